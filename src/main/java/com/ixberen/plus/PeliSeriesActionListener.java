/*
 * Routes button clicks to one of three static handlers in PeliSeriesNetflixActivity, passing the
 * stored activity and the clicked view.
 */
package com.ixberen.plus;

import android.view.View;

public final class PeliSeriesActionListener implements View.OnClickListener{
    public final PeliSeriesNetflixActivity activity;
    public final int kind;
    public PeliSeriesActionListener(PeliSeriesNetflixActivity activity, int kind) {
          this.kind = kind;
          this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        // Kind 0 goes to the primary handler and 1 to the secondary. Any other value, including
        // negatives, goes to the extra handler.
        switch (this.kind) {
            case 0:
                PeliSeriesNetflixActivity.onPrimaryButtonClick(activity, v); break;
            case 1:
                PeliSeriesNetflixActivity.onSecondaryButtonClick(activity, v); break;
            default:
                PeliSeriesNetflixActivity.onExtraButtonClick(activity, v); break;
        }
    }
}

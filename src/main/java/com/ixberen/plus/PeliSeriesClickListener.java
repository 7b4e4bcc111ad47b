/*
 * Sends a click to the item or option handler of PeliSeriesNetflixActivity, chosen by kind.
 */
package com.ixberen.plus;

import android.view.View;

public final class PeliSeriesClickListener  implements View.OnClickListener {
    public final int kind;
    public PeliSeriesClickListener(int kind) {
        this.kind = kind;
    }

    @Override public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                PeliSeriesNetflixActivity.onItemClick(view);
                break;
            case 1:
                PeliSeriesNetflixActivity.onOptionClick(view);
                break;
            // Any kind other than 0 or 1 makes the click do nothing.
            default:
                break;
        }
    }
}

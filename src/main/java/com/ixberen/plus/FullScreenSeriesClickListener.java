/*
 * Routes a click to the series player screen: kind 0 runs the resume action with the clicked view,
 * and any other kind runs the play-next-episode action with it.
 */
package com.ixberen.plus;

import android.view.View;

public final class FullScreenSeriesClickListener implements View.OnClickListener {

    public final int kind;
    public final FullScreenPlayerActivitySeries activity;

    public FullScreenSeriesClickListener(FullScreenPlayerActivitySeries activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                FullScreenPlayerActivitySeries.runResumeOnClick(activity, v);
                break;
            default:
                FullScreenPlayerActivitySeries.runPlayNextEpisodeOnClick(activity, v);
        }
    }
}

package com.ixberen.plus;

import android.view.View;

public final class FullScreenSeriesClickListener implements View.OnClickListener {

    public final int index;
    public final FullScreenPlayerActivitySeries activity;

    public FullScreenSeriesClickListener(FullScreenPlayerActivitySeries activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                FullScreenPlayerActivitySeries.runTogglePauseOnClick(activity, v);
                break;
            default:
                FullScreenPlayerActivitySeries.runPlayNextEpisodeOnClick(activity, v);
        }
    }
}

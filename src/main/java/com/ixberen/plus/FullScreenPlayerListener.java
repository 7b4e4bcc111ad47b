package com.ixberen.plus;

import android.view.View;

import P0.G0_2;
import P0.I_2;

public final class FullScreenPlayerListener implements G0_2 {

    public final FullScreenPlayerActivitySeries activity;

    public FullScreenPlayerListener(FullScreenPlayerActivitySeries activity) {
        this.activity = activity;
    }

    @Override
    public final void N(boolean isPlaying) {
        if (!isPlaying) {
            // 2 = buffering
            if (((I_2) FullScreenPlayerActivitySeries.getExoPlayer(activity)).J() == 2) {
                FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.GONE);
                FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.GONE);
                return;
            }
            FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.VISIBLE);
            FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.VISIBLE);
            FullScreenPlayerActivitySeries.getImageViewPause(activity).requestFocus();
        } else {
            FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.GONE);
            FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.GONE);
            FullScreenPlayerActivitySeries.getPlayerView(activity).requestFocus();
        }
    }

    @Override
    public final void v(int playbackState) {
        // 4 = reproducción terminada
        if (playbackState == 4) {
            FullScreenPlayerActivitySeries.runPlayNextEpisode(activity);
        }
    }
}

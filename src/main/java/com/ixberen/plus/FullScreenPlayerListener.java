package com.ixberen.plus;

import android.view.View;

import com.google.android.exoplayer2.Player;

public final class FullScreenPlayerListener implements Player.Listener {

    public final FullScreenPlayerActivitySeries activity;

    public FullScreenPlayerListener(FullScreenPlayerActivitySeries activity) {
        this.activity = activity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        if (!isPlaying) {
            // 2 = buffering
            if (FullScreenPlayerActivitySeries.getExoPlayer(activity).getPlaybackState() == 2) {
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
    public final void onPlaybackStateChanged(int playbackState) {
        // 4 = reproducción terminada
        if (playbackState == 4) {
            FullScreenPlayerActivitySeries.runPlayNextEpisode(activity);
        }
    }
}

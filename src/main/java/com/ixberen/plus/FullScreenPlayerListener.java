/*
 * Reacts to player events for two full-screen screens; the constructor used decides which of the
 * two activity fields is non-null. For the movie screen it only hides the pause icon once playback
 * starts and ignores state changes. For the series screen it shows the pause overlay and icon when
 * playback stops for any reason other than buffering, hides them and gives focus back to the
 * player view when playback resumes, and starts the next episode when playback ends.
 */
package com.ixberen.plus;

import android.view.View;

import com.google.android.exoplayer2.Player;

public final class FullScreenPlayerListener implements Player.Listener {

    public final FullScreenPlayerActivitySeries activity;
    /** Set only for the movie player (FullScreenPlayerActivity), which passes kind 1. */
    public final FullScreenPlayerActivity movieActivity;

    public FullScreenPlayerListener(FullScreenPlayerActivitySeries activity) {
        this.activity = activity;
        this.movieActivity = null;
    }

    public FullScreenPlayerListener(FullScreenPlayerActivity movieActivity, int kind) {
        this.activity = null;
        this.movieActivity = movieActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // The movie player shows its pause icon itself on OK; playback starting hides it.
        if (movieActivity != null) {
            if (isPlaying) FullScreenPlayerActivity.getImageViewPause(movieActivity).setVisibility(View.GONE);
            return;
        }
        if (!isPlaying) {
            // buffering
            if (FullScreenPlayerActivitySeries.getExoPlayer(activity).getPlaybackState() == Player.STATE_BUFFERING) {
                FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.GONE);
                FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.GONE);
                return;
            }
            FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.VISIBLE);
            FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.VISIBLE);
            // While paused, focus sits on the pause icon; the playing branch below moves it back
            // to the player view.
            FullScreenPlayerActivitySeries.getImageViewPause(activity).requestFocus();
        } else {
            FullScreenPlayerActivitySeries.getPauseOverlay(activity).setVisibility(View.GONE);
            FullScreenPlayerActivitySeries.getImageViewPause(activity).setVisibility(View.GONE);
            FullScreenPlayerActivitySeries.getPlayerView(activity).requestFocus();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        if (movieActivity != null) return;
        // reproducción terminada
        if (playbackState == Player.STATE_ENDED) {
            FullScreenPlayerActivitySeries.runPlayNextEpisode(activity);
        }
    }
}

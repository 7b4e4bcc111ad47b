package com.ixberen.plus;

import android.app.Activity;

import com.google.android.exoplayer2.ExoPlayer;

/**
 * The one movie player shared by MiniPlayerMovies and FullScreenPlayerActivity, so the full screen
 * goes on with what the small player was playing. It is built on the application context and
 * released when the detail screen is left.
 */
public final class ExoPlayerManagerMovies {
    private static ExoPlayer moviePlayer;

    private ExoPlayerManagerMovies() {}

    public static ExoPlayer getMoviePlayer(Activity activity) {
        if (moviePlayer == null) {
            moviePlayer = new ExoPlayer.Builder(activity.getApplicationContext()).build();
        }
        return moviePlayer;
    }

    public static void releaseMoviePlayer() {
        if (moviePlayer != null) {
            moviePlayer.release();
            moviePlayer = null;
        }
    }
}

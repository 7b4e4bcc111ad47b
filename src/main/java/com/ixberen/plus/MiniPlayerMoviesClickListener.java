/*
 * Routes clicks on the movie mini player: index 0 calls dispatchOverlayClick and any other index
 * calls dispatchFullScreenClick, each with the player and the clicked view.
 */
package com.ixberen.plus;

import android.view.View;

public final class MiniPlayerMoviesClickListener implements View.OnClickListener {

    public final int index;
    public final MiniPlayerMovies movies;

    public MiniPlayerMoviesClickListener(MiniPlayerMovies movies, int index) {
        this.index = index;
        this.movies = movies;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                MiniPlayerMovies.dispatchOverlayClick(movies, v);
                break;
            default:
                MiniPlayerMovies.dispatchFullScreenClick(movies, v);
                break;
        }
    }
}

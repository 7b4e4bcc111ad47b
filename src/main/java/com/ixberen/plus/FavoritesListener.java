package com.ixberen.plus;

/**
 * Click and long-click listener of the favorites list (FavoriteChannelAdapter): the listener classes cast
 * it back to reach the screen.
 */
public final class FavoritesListener implements ListMarker, ContentMarker {
    public final FavoritesActivity activity;

    public FavoritesListener(FavoritesActivity activity) {
        this.activity = activity;
    }
}

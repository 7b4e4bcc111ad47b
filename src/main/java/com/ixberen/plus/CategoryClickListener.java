package com.ixberen.plus;

/**
 * Listener of the side panel's category list: a click shows that category's channels, Right moves
 * focus to the channel list.
 */
public final class CategoryClickListener {
    public final PlayerActivity activity;

    public CategoryClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onCategoryClick(int position) {
        activity.showCategoryChannels(position);
    }

    public void onNavigateRight(int position) {
        activity.channelList.requestFocus();
    }
}

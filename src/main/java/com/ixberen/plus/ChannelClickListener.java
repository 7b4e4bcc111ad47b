package com.ixberen.plus;

/**
 * Listener of the side panel's channel list: a click plays that channel and closes the panel, Left
 * moves focus back to the category list.
 */
public final class ChannelClickListener {
    public final PlayerActivity activity;

    public ChannelClickListener(PlayerActivity activity) {
        this.activity = activity;
    }

    public void onChannelClick(int position) {
        ChannelItem channel = activity.channelsAdapter.channels.get(position);
        int index = activity.findChannelIndex(channel.getGlobalIndex());
        if (index != -1) {
            activity.channelIndex = index;
            activity.playCurrentChannel();
        }
        activity.hideChannelPanel();
    }

    public void onNavigateLeft() {
        activity.categoryList.requestFocus();
    }
}

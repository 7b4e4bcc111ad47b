/*
 * Handles a click on a channel row, with mode choosing the holder and listener types: mode 0 hands
 * the channel to a ChannelSelectListener, and any other mode opens it through FavoritesActivity. A
 * holder's selected flag is set by KeyActionListener on a key press. When it is set, this click
 * does nothing, and the flag is cleared.
 */
package com.ixberen.plus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final Object listener;
    public final ChannelItem channel;

    public ActionClickListener(RecyclerView.ViewHolder holder, Object listener, ChannelItem channel, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ChannelListViewHolder channelHolder = (ChannelListViewHolder) this.holder;
                // Skip the click if the key handler already handled this selection
                if (!channelHolder.selected) {
                    ChannelSelectListener channelSelectListener = (ChannelSelectListener) this.listener;
                    if (channelSelectListener != null) {
                        channelSelectListener.onChannelSelected(this.channel);
                    }
                }
                // The flag is cleared after every click, skipped or not, so a key press swallows
                // only the one click that follows it.
                channelHolder.selected = false;
                break;
            default:
                // Every mode other than 0 lands here, so the holder must be a FavoriteViewHolder
                // or the cast throws ClassCastException.
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) this.holder;
                if (!favoriteHolder.selected) {
                    FavoritesListener favoritesListener = (FavoritesListener) this.listener;
                    if (favoritesListener != null) {
                        FavoritesActivity.openChannel(favoritesListener.activity, this.channel);
                    }
                }
                favoriteHolder.selected = false;
                break;
        }
    }
}

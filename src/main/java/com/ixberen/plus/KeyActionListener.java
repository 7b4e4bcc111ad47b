package com.ixberen.plus;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * On an ENTER or DPAD_CENTER key down, it acts and sets the holder's selected flag. This makes
 * ActionClickListener skip the next click on that holder.
 */
public final class KeyActionListener implements View.OnKeyListener {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final Object listener;
    public final ChannelItem channel;

    public KeyActionListener(RecyclerView.ViewHolder holder, Object obj, ChannelItem channelItem, int i) {
        this.mode = i;
        this.holder = holder;
        this.listener = obj;
        this.channel = channelItem;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        switch (this.mode) {
            case 0:
                ChannelListViewHolder channelHolder = (ChannelListViewHolder) this.holder;
                channelHolder.getClass();
                // DPAD_CENTER or ENTER pressed
                if (keyEvent.getAction() == 0 && (i == 23 || i == 66)) {
                    channelHolder.selected = true;
                    ChannelSelectListener channelSelectListener = (ChannelSelectListener) this.listener;
                    if (channelSelectListener != null) {
                        channelSelectListener.onChannelSelected(this.channel);
                    }
                    // The key is consumed even when no listener is set.
                    return true;
                }
                return false;
            default:
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) this.holder;
                favoriteHolder.getClass();
                if (keyEvent.getAction() == 0 && (i == 23 || i == 66)) {
                    favoriteHolder.selected = true;
                    // The listener is cast through ListMarker to FavoritesListener to reach the
                    // activity.
                    ListMarker listMarker = (ListMarker) this.listener;
                    if (listMarker != null) {
                        FavoritesListener favoritesListener = (FavoritesListener) listMarker;
                        ChannelItem channelItem = this.channel;
                        FavoritesActivity.openChannel(favoritesListener.activity, channelItem);
                    }
                    return true;
                }
                return false;
        }
    }
}

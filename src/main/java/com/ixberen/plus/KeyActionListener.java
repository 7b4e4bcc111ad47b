/*
 * Turns a DPAD_CENTER or ENTER press on a channel row into the action a click would trigger. Mode
 * 0 expects a ChannelListViewHolder and a ChannelSelectListener, and any other mode expects a
 * FavoriteViewHolder and opens the channel through FavoritesActivity. Before acting it sets the
 * holder's selected flag, so ActionClickListener ignores the click the view may still fire on key
 * up.
 */
package com.ixberen.plus;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class KeyActionListener implements View.OnKeyListener {
    public final int mode;
    public final RecyclerView.ViewHolder holder;
    public final Object listener;
    public final ChannelItem channel;

    public KeyActionListener(RecyclerView.ViewHolder holder, Object listener, ChannelItem channel, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.listener = listener;
        this.channel = channel;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (this.mode) {
            case 0:
                ChannelListViewHolder channelHolder = (ChannelListViewHolder) this.holder;
                channelHolder.getClass();
                // DPAD_CENTER or ENTER pressed
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Set before the listener runs, so the click that follows is skipped even if
                    // the listener is null.
                    channelHolder.selected = true;
                    ChannelSelectListener channelSelectListener = (ChannelSelectListener) this.listener;
                    if (channelSelectListener != null) {
                        channelSelectListener.onChannelSelected(this.channel);
                    }
                    // Only the down event is consumed. The up event of the same key returns false
                    // and reaches the view's default handling.
                    return true;
                }
                // Other keys, and the up events of these keys, are left to the view.
                return false;
            default:
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) this.holder;
                favoriteHolder.getClass();
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
                    favoriteHolder.selected = true;
                    // The listener is cast to FavoritesListener to reach the
                    // activity.
                    FavoritesListener favoritesListener = (FavoritesListener) this.listener;
                    if (favoritesListener != null) {
                        FavoritesActivity.openChannel(favoritesListener.activity, this.channel);
                    }
                    return true;
                }
                return false;
        }
    }
}

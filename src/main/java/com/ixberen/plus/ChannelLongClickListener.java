/*
 * Turns a long press on a row into one of two actions, chosen by kind: adding the channel to
 * favorites, or handing it to the favorites screen's long-click handler. A row whose holder is
 * marked selected is left alone.
 */
package com.ixberen.plus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-click handler shared by two lists. Kind 0 expects a ChannelListViewHolder with an
 * EpisodeItemListener payload; any other kind expects a FavoriteViewHolder with a
 * FavoritesListener payload.
 */
public final class ChannelLongClickListener implements View.OnLongClickListener {
    /**
     * Only 0 is tested. Every other value takes the favorites branch, so holder and payload must
     * match the branch taken, or the casts throw ClassCastException.
     */
    public final int kind;



public final RecyclerView.ViewHolder holder;
    public final ChannelItem channel;
    public final Object payload;

    public ChannelLongClickListener(RecyclerView.ViewHolder holder, Object payload, ChannelItem channel, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                ChannelListViewHolder channelHolder = (ChannelListViewHolder) holder;
                if (!channelHolder.selected) {
                    EpisodeItemVertical.addChannelToFavorites(((EpisodeItemListener) payload).activity, channel);
                    return true;
                }
                // Returning false for a selected row leaves the long press unconsumed.
                return false;

            default:
                FavoriteViewHolder favoriteHolder = (FavoriteViewHolder) holder;
                if (!favoriteHolder.selected) {
                    // The position is read at press time and passed on without a check, so it can
                    // be RecyclerView.NO_POSITION if the row is no longer bound.
                    int position = favoriteHolder.getBindingAdapterPosition();
                    return FavoritesActivity.onFavoriteLongClick(((FavoritesListener) payload).activity, channel, position);
                }
                return false;
        }
    }
}

package com.ixberen.plus;

import android.view.View;

/**
 * Long-click handler shared by two lists. Kind 0 expects a ChannelListViewHolder with an
 * EpisodeItemListener payload; any other kind expects a FavoriteViewHolder with a
 * FavoritesListener payload.
 */
public final class ChannelLongClickListener implements View.OnLongClickListener {
    public final int kind;



public final androidx.recyclerview.widget.RecyclerView.ViewHolder holder;
    public final ChannelItem channel;
    public final Object payload;

    public ChannelLongClickListener(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, Object payload, ChannelItem channel, int kind) {
        this.kind = kind;
        this.holder = holder;
        this.payload = payload;
        this.channel = channel;
    }

    @Override
    public final boolean onLongClick(View v) {
        switch (this.kind) {
            case 0:
                ChannelListViewHolder h1 = (ChannelListViewHolder) holder;
                // A selected row does not consume the long click, so false is returned and the
                // view's default handling continues.
                if (!h1.selected) {
                    ChannelItem item1 = channel;
                    EpisodeItemVertical.addChannelToFavorites(((EpisodeItemListener) payload).episodeItem, item1);
                    return true;
                }
                return false;

            default:
                FavoriteViewHolder h2 = (FavoriteViewHolder) holder;
                if (!h2.selected) {
                    int pos2 = h2.getBindingAdapterPosition();
                    return FavoritesActivity.onFavoriteLongClick(((FavoritesListener) payload).activity, channel, pos2);
                }
                return false;
        }
    }
}

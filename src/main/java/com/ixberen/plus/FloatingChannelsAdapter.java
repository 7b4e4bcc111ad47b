/*
 * Binds a list of channels to side-panel rows, each showing the channel name and its icon, which
 * Glide loads with a gallery placeholder shown meanwhile. The list is replaced whole through
 * updateList, which redraws every row. Holders reach the click listener through the static
 * accessors.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Channel list of PlayerActivity's side panel: the channels of the chosen category.
 */
public final class FloatingChannelsAdapter extends RecyclerView.Adapter<FloatingChannelHolder> {
    /**
     * Public and swapped by reference in updateList; it is neither copied nor guarded, so changing
     * it in place without a notify call leaves the shown rows out of step with it.
     */
    public ArrayList<ChannelItem> channels;
    private final ChannelClickListener listener;

    public FloatingChannelsAdapter(ArrayList<ChannelItem> channels, ChannelClickListener listener) {
        this.channels = channels;
        this.listener = listener;
    }

    public static ChannelClickListener getClickListener(FloatingChannelsAdapter adapter) {
        return adapter.listener;
    }

    public static ChannelClickListener getListener(FloatingChannelsAdapter adapter) {
        return adapter.listener;
    }

    public void updateList(ArrayList<ChannelItem> channels) {
        this.channels = channels;
        // Every row is redrawn, because the new list may differ from the old one at any position
        // and in size.
        notifyDataSetChanged();
    }

    @Override
    public FloatingChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_player_adapter, parent, false);
        return new FloatingChannelHolder(this, view);
    }

    @Override
    public void onBindViewHolder(FloatingChannelHolder holder, int position) {
        ChannelItem channel = channels.get(position);
        holder.nameView.setText(channel.getName());
        Glide.with(holder.itemView.getContext()).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}

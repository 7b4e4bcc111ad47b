package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class FavoriteChannelAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    private final List<com.ixberen.plus.ChannelItem> channelList;
    private final com.ixberen.plus.ListMarker clickListener;
    private final com.ixberen.plus.ContentMarker longClickListener;

    /**
     * Without a ContentMarker no long-click listener is attached to any item.
     */
    public FavoriteChannelAdapter(List<com.ixberen.plus.ChannelItem> channelList, com.ixberen.plus.ListMarker clickListener) {
        this(channelList, clickListener, null);
    }

    public FavoriteChannelAdapter(List<com.ixberen.plus.ChannelItem> channelList, com.ixberen.plus.ListMarker clickListener, com.ixberen.plus.ContentMarker longClickListener) {
        this.channelList = channelList;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_player_adapter, parent, false);
        FavoriteViewHolder holder = new FavoriteViewHolder(view);
        // A new favorite holder starts unselected.
        holder.selected = false;
        holder.titleView = view.findViewById(R.id.text_view_channel_name);
        holder.imageView = view.findViewById(R.id.image_view_icon);
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only creates FavoriteViewHolder.
     */
    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((FavoriteViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        com.ixberen.plus.ChannelItem channel = channelList.get(position);
        com.ixberen.plus.ListMarker clickListener = this.clickListener;
        com.ixberen.plus.ContentMarker longClickListener = this.longClickListener;

        String name = channel.getName();
        holder.titleView.setText(name);
        View itemView = holder.itemView;
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView.getContext()).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery)).dontTransform()).into(holder.imageView);
        // Focusable so remote navigation reaches each item and its key listener.
        itemView.setFocusable(true);
        // Mode 1 marks a FavoriteViewHolder with ListMarker and ContentMarker listeners for the
        // shared listener classes. ChannelAdapter uses 0 for its own types.
        itemView.setOnKeyListener(new KeyActionListener(holder, clickListener, channel, 1));
        itemView.setOnClickListener(new ActionClickListener(holder, clickListener, channel, 1));
        // Attached only when a ContentMarker was supplied at construction.
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new ChannelLongClickListener(holder, longClickListener, channel, 1));
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }
}

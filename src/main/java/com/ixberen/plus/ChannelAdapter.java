package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class ChannelAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter {

    private final List<com.ixberen.plus.ChannelItem> channelList;
    private final com.ixberen.plus.ChannelSelectListener clickListener;
    private final com.ixberen.plus.ItemMarker longClickListener;
    private boolean isTvRemoteInput = false;

    /**
     * The two-argument form passes a null long-click listener, so items get no long-click
     * handling.
     */
    public ChannelAdapter(List<com.ixberen.plus.ChannelItem> channelList, com.ixberen.plus.ChannelSelectListener clickListener) {
        this(channelList, clickListener, null);
    }

    public ChannelAdapter(List<com.ixberen.plus.ChannelItem> channelList, com.ixberen.plus.ChannelSelectListener clickListener, com.ixberen.plus.ItemMarker longClickListener) {
        this.channelList = channelList;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item2, parent, false);
        ChannelListViewHolder holder = new ChannelListViewHolder(view);
        // A new holder starts unselected.
        holder.selected = false;
        holder.titleView = view.findViewById(R.id.text_view_channel_name);
        holder.imageView = view.findViewById(R.id.image_view_icon);
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only creates ChannelListViewHolder.
     */
    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ChannelListViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ChannelListViewHolder holder, int position) {
        com.ixberen.plus.ChannelItem channel = channelList.get(position);
        com.ixberen.plus.ChannelSelectListener clickListener = this.clickListener;
        com.ixberen.plus.ItemMarker longClickListener = this.longClickListener;

        String name = channel.getName();
        holder.titleView.setText(name);
        View itemView = holder.itemView;
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(itemView.getContext()).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery)).dontTransform()).into(holder.imageView);
        // Focusable so a remote or D-pad can move between items and the key listener receives
        // events.
        itemView.setFocusable(true);
        // Mode 0 tells the listener classes shared with FavoriteChannelAdapter that the holder is a
        // ChannelListViewHolder and the listener is a ChannelSelectListener. FavoriteChannelAdapter passes
        // 1.
        itemView.setOnKeyListener(new KeyActionListener(holder, clickListener, channel, 0));
        itemView.setOnClickListener(new ActionClickListener(holder, clickListener, channel, 0));
        // Set only when given. One adapter uses the same listener for every row, so recycled views
        // stay consistent.
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new ChannelLongClickListener(holder, longClickListener, channel, 0));
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }
}

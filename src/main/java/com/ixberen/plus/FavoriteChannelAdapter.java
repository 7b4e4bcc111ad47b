/*
 * Mirrors ChannelAdapter for the favorites list. It inflates the channel_player_adapter layout,
 * creates FavoriteViewHolder, and reports through ListMarker and ContentMarker listeners. It
 * passes mode 1 to the listener classes it shares with ChannelAdapter, so they treat the holder
 * and listener as these types. Like ChannelAdapter, it holds the caller's list by reference.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

@Keep
public class FavoriteChannelAdapter extends RecyclerView.Adapter {

    private final List<ChannelItem> channelList;
    private final ListMarker clickListener;
    private final ContentMarker longClickListener;

    public FavoriteChannelAdapter(List<ChannelItem> channelList, ListMarker clickListener) {
        // The short form leaves the long-click listener null, so tiles get no long-click handler.
        this(channelList, clickListener, null);
    }

    public FavoriteChannelAdapter(List<ChannelItem> channelList, ListMarker clickListener, ContentMarker longClickListener) {
        this.channelList = channelList;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public FavoriteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_player_adapter, parent, false);
        FavoriteViewHolder holder = new FavoriteViewHolder(view);
        // Each new holder starts unselected, and its title and icon views are looked up once, at
        // creation.
        holder.selected = false;
        holder.titleView = view.findViewById(R.id.text_view_channel_name);
        holder.imageView = view.findViewById(R.id.image_view_icon);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates FavoriteViewHolder.
        onBindViewHolder((FavoriteViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull FavoriteViewHolder holder, int position) {
        ChannelItem channel = channelList.get(position);
        ListMarker clickListener = this.clickListener;
        ContentMarker longClickListener = this.longClickListener;

        holder.titleView.setText(channel.getName());
        View itemView = holder.itemView;
        Glide.with(itemView.getContext()).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).dontTransform().into(holder.imageView);
        // The tile is focusable so remote or D-pad navigation can reach it and the key listener
        // can fire.
        itemView.setFocusable(true);
        // Mode 1 must go with a FavoriteViewHolder and a ListMarker. Passing 0 here would make the
        // shared listeners treat them as the ChannelAdapter types.
        itemView.setOnKeyListener(new KeyActionListener(holder, clickListener, channel, 1));
        itemView.setOnClickListener(new ActionClickListener(holder, clickListener, channel, 1));
        // When no long-click listener was given, nothing is installed and a long press keeps the
        // view's default behavior.
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new ChannelLongClickListener(holder, longClickListener, channel, 1));
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }
}

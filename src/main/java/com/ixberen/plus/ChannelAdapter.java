/*
 * Binds each ChannelItem to a channel_item2 tile showing its name and an icon loaded by Glide. It
 * wires key, click and optional long-click handlers that report to the ChannelSelectListener and
 * ItemMarker given at construction. The list is held by reference, not copied, so the adapter
 * always reads the caller's current contents. AdultosActivity uses it for its grid, and
 * CategoryAdapter uses it for each horizontal row.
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
public class ChannelAdapter extends RecyclerView.Adapter {

    private final List<ChannelItem> channelList;
    private final ChannelSelectListener clickListener;
    private final ItemMarker longClickListener;
    private boolean isTvRemoteInput = false;

    public ChannelAdapter(List<ChannelItem> channelList, ChannelSelectListener clickListener) {
        // The two-argument form passes a null long-click listener, so binding installs no
        // long-click handler.
        this(channelList, clickListener, null);
    }

    public ChannelAdapter(List<ChannelItem> channelList, ChannelSelectListener clickListener, ItemMarker longClickListener) {
        this.channelList = channelList;
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }

    @NonNull
    @Override
    public ChannelListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_item2, parent, false);
        ChannelListViewHolder holder = new ChannelListViewHolder(view);
        // Every newly created holder starts unselected, and its views are looked up once here
        // rather than on every bind.
        holder.selected = false;
        holder.titleView = view.findViewById(R.id.text_view_channel_name);
        holder.imageView = view.findViewById(R.id.image_view_icon);
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only creates ChannelListViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ChannelListViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull ChannelListViewHolder holder, int position) {
        ChannelItem channel = channelList.get(position);
        ChannelSelectListener clickListener = this.clickListener;
        ItemMarker longClickListener = this.longClickListener;

        holder.titleView.setText(channel.getName());
        View itemView = holder.itemView;
        Glide.with(itemView.getContext()).load(channel.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).dontTransform().into(holder.imageView);
        // Making the tile focusable lets a D-pad or remote move focus onto it, which the key
        // listener needs in order to receive presses.
        itemView.setFocusable(true);
        // Mode 0 tells the listener classes shared with FavoriteChannelAdapter that the holder is a
        // ChannelListViewHolder and the listener is a ChannelSelectListener. FavoriteChannelAdapter passes
        // 1.
        itemView.setOnKeyListener(new KeyActionListener(holder, clickListener, channel, 0));
        itemView.setOnClickListener(new ActionClickListener(holder, clickListener, channel, 0));
        // Without a long-click listener no handler is installed, so a long press falls through to
        // the view's default behavior.
        if (longClickListener != null) {
            itemView.setOnLongClickListener(new ChannelLongClickListener(holder, longClickListener, channel, 0));
        }
    }

    @Override
    public int getItemCount() {
        return channelList.size();
    }
}

package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Vertical list of categories, where each row holds its own horizontal channel list.
 */
@Keep
public class CategoryAdapter extends RecyclerView.Adapter {
    private List<com.ixberen.plus.CategoryItem> categoryList;
    private final com.ixberen.plus.ChannelSelectListener channelClickListener;
    private final com.ixberen.plus.ItemMarker channelLongClickListener;

    public CategoryAdapter(List<com.ixberen.plus.CategoryItem> categoryList,
                           com.ixberen.plus.ChannelSelectListener clickListener,
                           com.ixberen.plus.ItemMarker longClickListener) {
        this.categoryList = categoryList;
        this.channelClickListener = clickListener;
        this.channelLongClickListener = longClickListener;
    }

    @NonNull
    @Override
    public CategoryRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Row views are looked up once per holder, not on every bind.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, parent, false);
        CategoryRowViewHolder holder = new CategoryRowViewHolder(view);
        holder.titleText = view.findViewById(R.id.title_text);
        holder.list = view.findViewById(R.id.list);
        return holder;
    }

    /**
     * The cast holds because onCreateViewHolder only creates CategoryRowViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((CategoryRowViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull CategoryRowViewHolder holder, int position) {
        com.ixberen.plus.CategoryItem category = categoryList.get(position);
        com.ixberen.plus.ChannelSelectListener clickListener = this.channelClickListener;
        com.ixberen.plus.ItemMarker longClickListener = this.channelLongClickListener;
        String name = category.getName();
        holder.titleText.setText(name);
        holder.itemView.getContext();
        // Orientation 0 is horizontal, so each category scrolls sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), 0, false);
        RecyclerView list = holder.list;
        list.setLayoutManager(layoutManager);
        List<com.ixberen.plus.ChannelItem> samples = category.getSamples();
        // Each bind gives the recycled row a new layout manager and adapter, and both listeners
        // are handed to every channel in it.
        list.setAdapter(new ChannelAdapter(samples, clickListener, longClickListener));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}

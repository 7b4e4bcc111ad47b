/*
 * Renders one row per category, made of a title and a horizontal RecyclerView of that category's
 * channels. Every nested ChannelAdapter gets the same click and long-click listeners, so taps in
 * all rows report to one pair of callbacks supplied by the owner.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@Keep
public class CategoryAdapter extends RecyclerView.Adapter {
    private List<CategoryItem> categoryList;
    private final ChannelSelectListener channelClickListener;
    private final ItemMarker channelLongClickListener;

    public CategoryAdapter(List<CategoryItem> categoryList,
                           ChannelSelectListener clickListener,
                           ItemMarker longClickListener) {
        this.categoryList = categoryList;
        this.channelClickListener = clickListener;
        this.channelLongClickListener = longClickListener;
    }

    @NonNull
    @Override
    public CategoryRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_row, parent, false);
        CategoryRowViewHolder holder = new CategoryRowViewHolder(view);
        // Child views are looked up once, when the holder is created, and stored on it, so binding
        // does not repeat findViewById.
        holder.titleText = view.findViewById(R.id.title_text);
        holder.list = view.findViewById(R.id.list);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class extends the raw RecyclerView.Adapter, so the framework calls this untyped
        // override. The cast holds because onCreateViewHolder only creates CategoryRowViewHolder.
        onBindViewHolder((CategoryRowViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull CategoryRowViewHolder holder, int position) {
        CategoryItem category = categoryList.get(position);
        holder.titleText.setText(category.getName());
        // Each bind builds a new layout manager and a new adapter for the nested list. A recycled
        // row therefore drops the previous category's scroll position and items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        RecyclerView list = holder.list;
        list.setLayoutManager(layoutManager);
        list.setAdapter(new ChannelAdapter(category.getSamples(), channelClickListener, channelLongClickListener));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}

/*
 * Binds each category name from categories, which is public and kept by reference as given.
 * Holders are built with this adapter. Both static accessors return the same
 * CategoryClickListener, so a holder can reach the listener without a field of its own.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Category list of PlayerActivity's side panel.
 */
public final class FloatingCategoryAdapter extends RecyclerView.Adapter<FloatingCategoryViewHolder> {
    public final ArrayList<CategoryItem> categories;
    private final CategoryClickListener listener;

    public FloatingCategoryAdapter(ArrayList<CategoryItem> categories, CategoryClickListener listener) {
        this.categories = categories;
        this.listener = listener;
    }

    public static CategoryClickListener getClickListener(FloatingCategoryAdapter adapter) {
        return adapter.listener;
    }

    public static CategoryClickListener getListener(FloatingCategoryAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public FloatingCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_floating_category, parent, false);
        return new FloatingCategoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(FloatingCategoryViewHolder holder, int position) {
        // If the layout has no title view, the row is left unbound instead of throwing.
        if (holder.titleView != null) {
            holder.titleView.setText(categories.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        // Reads the current size, so any change to categories needs a notify call.
        return categories.size();
    }
}

/*
 * Holds a category row's title view and a link to its adapter, and gives the row click, focus and
 * key listeners that each receive this holder.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class FloatingCategoryViewHolder extends RecyclerView.ViewHolder {

    public final FloatingCategoryAdapter adapter;
    public final TextView titleView;


    public FloatingCategoryViewHolder(FloatingCategoryAdapter adapter, View view) {
        super(view);

        this.adapter = adapter;

        // Filled from the inflated row, so the layout must contain a view with this id.
        titleView = view.findViewById(R.id.categoryName);

        view.setOnClickListener(new ClickDispatcher(this,7));
        view.setOnFocusChangeListener(new FocusListener(this, 0));
        view.setOnKeyListener(new SwitchKeyListener(this, 0));
    }

}

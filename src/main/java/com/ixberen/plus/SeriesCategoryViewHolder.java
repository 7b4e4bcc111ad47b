/*
 * Holds a series category's title view and keeps its adapter. It hands itself to a FocusListener
 * and a ClickDispatcher, which handle focus and clicks on the whole item view.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

public final class SeriesCategoryViewHolder extends RecyclerView.ViewHolder {
    public final SeriesCategoryAdapter adapter;
    public final TextView titleText;

    public SeriesCategoryViewHolder(SeriesCategoryAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.titleText = view.findViewById(R.id.textViewCategoryTitle);
        view.setOnFocusChangeListener(new FocusListener(this, 6));
        view.setOnClickListener(new ClickDispatcher(this, 20));
    }
}

/*
 * Keeps the poster view of one horizontal row item and attaches focus and click listeners once per
 * inflated view; on focus, FocusListener code 3 reports the bound movie and its position to the
 * adapter.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;

import app.playback.ui.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for MovieListAdapterHorizontal. Focus and click go to listeners built with this holder.
 */
public final class HorizontalPosterViewHolder extends RecyclerView.ViewHolder {
    public final MovieListAdapterHorizontal adapter;
    public final ImageView posterImage;

    public HorizontalPosterViewHolder(MovieListAdapterHorizontal adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.posterImage = view.findViewById(R.id.item_image);
        view.setOnFocusChangeListener(new FocusListener(this, 3));
        view.setOnClickListener(new ClickDispatcher(this, 11));
    }
}

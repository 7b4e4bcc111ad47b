/*
 * Holds a movie list item's poster and title views and keeps its adapter. It hands itself to a
 * FocusListener and a ClickDispatcher, which handle focus and clicks on the whole item view.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieListViewHolder extends RecyclerView.ViewHolder {
    public final MovieListAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleText;

    public MovieListViewHolder(MovieListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.posterImage = view.findViewById(R.id.item_image);
        this.titleText = view.findViewById(R.id.item_title);
        view.setOnFocusChangeListener(new FocusListener(this, 2));
        view.setOnClickListener(new ClickDispatcher(this, 10));
    }
}

/*
 * Binds a series cell for SeriesListAdapter. It looks up the poster and title views and installs a
 * focus listener and a click dispatcher, each given this holder and a fixed kind number. Unlike
 * SeriesPosterViewHolder, it sets no key listener.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class SeriesViewHolder extends RecyclerView.ViewHolder {
    public final SeriesListAdapter adapter;
    public final ImageView imageView;
    public final TextView titleView;

    public SeriesViewHolder(SeriesListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.image_series_poster);
        this.titleView = view.findViewById(R.id.item_title);



        view.setOnFocusChangeListener(new FocusListener(this,8));


        view.setOnClickListener(new ClickDispatcher(this, 22));


    }
}

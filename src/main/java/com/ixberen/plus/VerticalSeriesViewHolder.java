/*
 * Binds a vertical series cell for SeriesListAdapterVertical. It looks up the poster and title
 * views and wires one focus listener and two click listeners.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSeriesViewHolder extends RecyclerView.ViewHolder {
    public final SeriesListAdapterVertical adapter;
    public final ImageView imageView;
    public final TextView titleView;

    public VerticalSeriesViewHolder(SeriesListAdapterVertical adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.image_series_poster);
        this.titleView = view.findViewById(R.id.item_title);



        view.setOnFocusChangeListener(new FocusListener(this,9));


        view.setOnClickListener(new VerticalSeriesClickListener(this, 0));

        // setOnClickListener makes the image clickable, so taps on the poster go to this listener
        // rather than the cell's.
        imageView.setOnClickListener(new VerticalSeriesClickListener(this, 1));

    }
}

/*
 * Holds the poster and title views of one category-row item for CategoryRowAdapter and attaches
 * its click listener when the view is inflated.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;
import app.playback.ui.CategoryRowAdapter;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieRowViewHolder extends RecyclerView.ViewHolder {
    public final CategoryRowAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleText;

    public MovieRowViewHolder(CategoryRowAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Cannot take focus, so DPAD navigation passes over it. It still reacts to clicks through
        // ClickDispatcher.
        view.setFocusable(false);
        view.setClickable(true);
        this.posterImage = view.findViewById(R.id.item_image);
        this.titleText = view.findViewById(R.id.item_title);
        // One listener per inflated view; it holds this holder, so rebinding a recycled view adds
        // no further listener.
        view.setOnClickListener(new ClickDispatcher(this, 12));
    }
}

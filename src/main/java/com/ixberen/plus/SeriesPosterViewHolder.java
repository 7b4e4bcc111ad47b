/*
 * Binds a series poster cell for CategoryRowAdapter. It keeps the adapter and the image view, then
 * installs focus, key and click listeners, each given this holder and a fixed kind number.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;
import app.playback.ui.CategoryRowAdapter;

public final class SeriesPosterViewHolder extends RecyclerView.ViewHolder {
    public final CategoryRowAdapter adapter;
    public final ImageView imageView;

    public SeriesPosterViewHolder(CategoryRowAdapter adapter, View view) {
        super(view);


        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.item_image);

        view.setOnFocusChangeListener(new FocusListener(this, 7));
        view.setOnKeyListener(new SwitchKeyListener(this, 6));
        view.setOnClickListener(new ClickDispatcher(this, 21));

    }
}

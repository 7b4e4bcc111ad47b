package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;

import app.playback.ui.ClickDispatcher;
import app.playback.ui.VerticalListState;

/**
 * Poster cell that holds only an image. Focus, key and click events go through shared dispatchers,
 * selected by the kinds passed.
 */
public final class PosterViewHolder3 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final VerticalListState adapter;
    public final ImageView imageView;

    public PosterViewHolder3(VerticalListState adapt, View view) {
        super(view);


        this.adapter = adapt;
        this.imageView = view.findViewById(2131362134);

        view.setOnFocusChangeListener(new FocusListener(this, 7));
        view.setOnKeyListener(new SwitchKeyListener(this, 6));
        view.setOnClickListener(new ClickDispatcher(this, 21));

    }
}

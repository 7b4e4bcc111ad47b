/*
 * Binds a poster cell for MovieAdapter and keeps only the image view. It hides the title, then
 * installs focus, key and click handlers, each given this holder and a fixed kind.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalItemViewHolder extends RecyclerView.ViewHolder {
    public final MovieAdapter adapter;
    public final ImageView imageView;

    public VerticalItemViewHolder(MovieAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.item_image);

       TextView  titulo = view.findViewById(R.id.item_title);
       // The null check lets layouts without item_title use this holder. GONE also removes the
       // title's space from the layout, not just its text.
       if(titulo != null) {
            titulo.setVisibility(View.GONE);
        }

        view.setOnFocusChangeListener(new FocusChangeHandler(this, view, 1));

        view.setOnKeyListener(new SwitchKeyListener(this, 3));

        view.setOnClickListener(new ClickDispatcher(this, 14));

    }
}

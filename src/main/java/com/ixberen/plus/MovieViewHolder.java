/*
 * Binds a movie card's backdrop and icon views and opens the card's movie when the card or its
 * play button is clicked. openItem reads the item at the holder's position from the adapter's
 * list. Unless the item is a series, it starts MiniPlayerMoviesVertical from the
 * PeliSeriesVertical target. The adapter's clickTarget must be an ItemSelectionListener whose
 * target is that activity.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.button.MaterialButton;
import com.google.gson.JsonObject;

import callbacks.ItemSelectionListener;
import androidx.recyclerview.widget.RecyclerView;

public final class MovieViewHolder extends RecyclerView.ViewHolder {
    public final MultiModeAdapter adapter;
    public final ImageView posterImage;
    public final ImageView favoriteIcon;

    public MovieViewHolder(MultiModeAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.posterImage = view.findViewById(R.id.image_card_backdrop);
        this.favoriteIcon = view.findViewById(R.id.image_card_icon);
        MaterialButton playButton = view.findViewById(R.id.btn_card_play);
        // Both listeners call openItem, so the card and its play button act the same.
        view.setOnClickListener(new ItemClickDelegate(this, 0));
        playButton.setOnClickListener(new ItemClickDelegate(this, 1));
    }

    public final void openItem() {
        int position = getBindingAdapterPosition();
        // NO_POSITION is ignored, and a null clickTarget also makes the click do nothing.
        if (position != RecyclerView.NO_POSITION) {
            MultiModeAdapter multiModeAdapter = this.adapter;
            ItemSelectionListener itemSelectionListener = (ItemSelectionListener) multiModeAdapter.clickTarget;
            if (itemSelectionListener != null) {
                // The cast requires items to hold MovieItem objects, as mode 0 of MultiModeAdapter
                // binds them.
                MovieItem movieItem = (MovieItem) multiModeAdapter.items.get(position);
                PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) itemSelectionListener.target;
                peliSeriesVertical.getClass();
                // SERIE in any letter case is ignored, so a series card does nothing here. A null
                // type does not match and is opened as a movie.
                if ("SERIE".equalsIgnoreCase(movieItem.getType())) {
                    return;
                }
                // The movie travels through the static ExoPlayerHelper.movieJson rather than
                // intent extras. It is written before startActivity, and every later click
                // overwrites it.
                JsonObject jsonObject = new JsonObject();
                // A null getter result makes addProperty store a JSON null under that key.
                jsonObject.addProperty("name", movieItem.getName());
                jsonObject.addProperty("descripcion", movieItem.getDescripcion());
                jsonObject.addProperty("url", movieItem.getUrl());
                jsonObject.addProperty("icono", movieItem.getIcono());
                ExoPlayerHelper.movieJson = jsonObject.toString();
                peliSeriesVertical.startActivity(new Intent(peliSeriesVertical, MiniPlayerMoviesVertical.class));
            }
        }
    }
}

/*
 * Holds the image view of one carousel page and attaches a ClickDispatcher built with this holder
 * once per inflated view, so a click can reach the adapter and its listener.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class RecommendedPageViewHolder extends RecyclerView.ViewHolder {
    public final RecomendadosPagerAdapter adapter;
    public final ImageView imageView;

    public RecommendedPageViewHolder(RecomendadosPagerAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.imageView = view.findViewById(R.id.imageRecommended);
        view.setOnClickListener(new ClickDispatcher(this, 16));
    }
}

package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The views (and, for EpisodesAdapter rows, the adapter) are not set by the constructor; whoever
 * creates the holder must assign them before binding.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public TextView titleView;
    public EpisodesAdapter adapter;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}

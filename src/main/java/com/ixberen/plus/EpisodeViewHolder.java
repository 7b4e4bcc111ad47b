package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The two views are not set by the constructor; whoever creates the holder must assign them before
 * binding.
 */
public final class EpisodeViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnailView;
    public TextView titleView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}

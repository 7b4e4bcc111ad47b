package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g0.a0_2;

/**
 * The two views are not set by the constructor; whoever creates the holder must assign them before
 * binding.
 */
public final class EpisodeViewHolder extends a0_2 {
    public ImageView thumbnailView;
    public TextView titleView;

    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Holds the title and image views of a favorites row and a selected flag; while the flag is set,
 * ChannelLongClickListener ignores long presses on the row.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder  {
    public TextView titleView;
    public ImageView imageView;

    public boolean selected;

    public FavoriteViewHolder(View view) { super(view);}
}

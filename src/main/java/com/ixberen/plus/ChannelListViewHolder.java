/*
 * Holds the image and title views of a channel row, plus a selected flag that
 * ChannelLongClickListener checks before acting on a long press.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChannelListViewHolder extends RecyclerView.ViewHolder {
    public boolean selected;

    public ImageView imageView;
    public TextView titleView;

    public ChannelListViewHolder(View view) { super(view);}
}

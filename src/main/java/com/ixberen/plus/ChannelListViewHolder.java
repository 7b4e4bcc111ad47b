package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelListViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * While true, ChannelLongClickListener returns false instead of handling the long click.
     */
    public boolean selected;

    public ImageView imageView;
    public TextView titleView;

    public ChannelListViewHolder(View p) { super(p);}
}

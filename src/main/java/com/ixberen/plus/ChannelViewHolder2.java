package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ChannelViewHolder2 extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * While true, ChannelLongClickListener returns false instead of handling the long click.
     */
    public boolean selected;

    public ImageView imageView;
    public TextView titleView;

    public ChannelViewHolder2(View p) { super(p);}
}

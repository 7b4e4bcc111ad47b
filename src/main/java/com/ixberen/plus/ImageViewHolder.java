package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}

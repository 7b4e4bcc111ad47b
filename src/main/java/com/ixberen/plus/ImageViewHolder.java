package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;

public final class ImageViewHolder extends g0.a0_2 {

    public ImageView imageView;

    public ImageViewHolder(View itemView) {
        super(itemView);
    }
}

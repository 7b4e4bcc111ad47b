package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import g0.a0_2;

public final class LabelViewHolder extends a0_2 {
    /**
     * Not set by the constructor, so whoever creates the holder must assign it.
     */
    public TextView labelText;

    public LabelViewHolder(View view) {
        super(view);
    }
}

package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import g0.a0_2;

public final class TitleViewHolder extends a0_2 {
    public TextView titleText;
    /**
     * Starts at 0, so a first focus on value 0 posts no callback in FocusChangeHandler.
     */
    public int lastFocusedIndex;

    public TitleViewHolder(View view) {
        super(view);
    }
}

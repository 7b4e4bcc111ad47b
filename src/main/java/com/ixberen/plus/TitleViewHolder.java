/*
 * Holds a title view and the last focused position, which FocusChangeHandler mode 0 compares
 * before posting. The position starts at 0.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public int lastFocusedIndex;

    public TitleViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds a row's title and nested list. Both fields stay null until some caller assigns them,
 * because the constructor sets neither.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


public final class CategoryRowViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText;
    public RecyclerView list;

    public CategoryRowViewHolder(View view) {
        super(view);
    }
}

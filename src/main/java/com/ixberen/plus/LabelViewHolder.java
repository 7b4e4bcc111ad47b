/*
 * Holds one TextView, left null by the constructor until some caller assigns it.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public TextView labelText;

    public LabelViewHolder(View view) {
        super(view);
    }
}

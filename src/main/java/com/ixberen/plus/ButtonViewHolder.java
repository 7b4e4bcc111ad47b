/*
 * Holds an episode row's label and icon views, and makes a click on the row play its item. The
 * itemSource must also be an ItemSelectionListener whose target is a RedirectSeries, because mode
 * 3 casts it to that.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final TextView labelText;
    public final ImageView iconImage;

    public ButtonViewHolder(View view, ItemSource itemSource) {
        super(view);
        this.labelText = view.findViewById(R.id.episode_label);
        this.iconImage = view.findViewById(R.id.episode_icon);
        // Mode 3 plays the item at this holder's adapter position through FullScreenPlayerActivity.
        view.setOnClickListener(new MultiActionClickListener(this, itemSource, 3));
    }
}

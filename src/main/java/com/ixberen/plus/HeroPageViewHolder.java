/*
 * Holds the item view and title of one hero page in the search results list; the constructor
 * registers a ClickDispatcher tagged 17 for clicks and a FocusEffectListener with argument 2 for
 * focus changes.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class HeroPageViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    public final View itemView;
    public final TextView titleText;

    public HeroPageViewHolder(final SearchResultsAdapter adapter, View view) {

        super(view);

        this.adapter = adapter;
        itemView = view;
        itemView.setOnClickListener(new ClickDispatcher(this, 17));
        itemView.setOnFocusChangeListener(new FocusEffectListener(2));

        titleText = itemView.findViewById(R.id.heroTitle);
    }
}

/*
 * Holds the poster, title and selection-highlight views of one poster in the search results list;
 * the constructor registers a ClickDispatcher tagged 18 for clicks and a FocusListener tagged 4
 * for focus changes.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class PosterViewHolder extends RecyclerView.ViewHolder {
    public final SearchResultsAdapter adapter;
    public final View highlightView;

    public final ImageView posterImage;

    public final TextView titleText;

    public PosterViewHolder(final SearchResultsAdapter adapter, View view) {

        super(view);

        this.adapter = adapter;
        posterImage = view.findViewById(R.id.rowIcon);
        titleText = view.findViewById(R.id.textViewName);
        view.setOnClickListener(new ClickDispatcher(this, 18));
        highlightView = view.findViewById(R.id.viewSelectionHighlight);
        // highlightView is assigned before the focus listener is attached, so it is already set
        // when the first focus change arrives.
        view.setOnFocusChangeListener(new FocusListener(this, 4));
    }
}

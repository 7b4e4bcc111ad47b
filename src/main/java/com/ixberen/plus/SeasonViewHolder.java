/*
 * Holds the tab label of one season in the season list and registers a ClickDispatcher tagged 19
 * that receives this holder on each click.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

public final class SeasonViewHolder extends RecyclerView.ViewHolder {
    public final SeasonListAdapter adapter;
    public final TextView titleText;

    public SeasonViewHolder(final SeasonListAdapter adapter, View view) {

        super(view);

        this.adapter = adapter;
        titleText = view.findViewById(R.id.seasonTabText);
        view.setOnClickListener(new ClickDispatcher(this, 19));
    }
}

package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;

public final class SeasonViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final SeasonListAdapter adapter;
    public final TextView titleText;

    public SeasonViewHolder(final SeasonListAdapter ad, View view) {

        super(view);

        adapter = ad;
        titleText = view.findViewById(R.id.seasonTabText);
        view.setOnClickListener(new ClickDispatcher(this, 19));
    }
}

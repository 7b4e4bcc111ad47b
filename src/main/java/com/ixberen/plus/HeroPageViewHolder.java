package com.ixberen.plus;

import android.view.View;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;

public final class HeroPageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final EpisodeListAdapter adapter;
    public final View itemView;
    public final TextView titleText;

    public HeroPageViewHolder(final EpisodeListAdapter ad, View view) {

        super(view);

        adapter = ad;
        itemView = view;
        itemView.setOnClickListener(new ClickDispatcher(this, 17));
        itemView.setOnFocusChangeListener(new FocusEffectListener(2));

        titleText = itemView.findViewById(R.id.heroTitle);
    }
}

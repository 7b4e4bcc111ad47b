package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.playback.ui.ClickDispatcher;
import app.playback.ui.VerticalListState;
import androidx.recyclerview.widget.RecyclerView;

public final class ChannelViewHolder extends RecyclerView.ViewHolder {
    public final VerticalListState adapter;
    public final ImageView posterImage;
    public final TextView titleText;

    public ChannelViewHolder(VerticalListState verticalListState, View view) {
        super(view);
        this.adapter = verticalListState;
        // Cannot take focus, so DPAD navigation passes over it. It still reacts to clicks through
        // ClickDispatcher.
        view.setFocusable(false);
        view.setClickable(true);
        this.posterImage = (ImageView) view.findViewById(2131362134);
        this.titleText = (TextView) view.findViewById(2131362481);
        view.setOnClickListener(new ClickDispatcher(this, 12));
    }
}

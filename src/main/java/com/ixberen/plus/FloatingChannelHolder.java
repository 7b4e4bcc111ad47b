/*
 * Caches the name and icon views of one side-panel channel row and wires its click and key
 * handling once per inflated view, so binding a row only sets its text and image.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.ClickDispatcher;

/**
 * A channel row of the side panel. Click and key listeners are attached once here.
 */
public final class FloatingChannelHolder extends RecyclerView.ViewHolder {
    public final FloatingChannelsAdapter adapter;
    public final TextView nameView;
    public final ImageView iconView;

    public FloatingChannelHolder(FloatingChannelsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameView = view.findViewById(R.id.text_view_channel_name);
        iconView = view.findViewById(R.id.image_view_icon);
        // Attached here rather than in onBindViewHolder, so a recycled row keeps one listener of
        // each kind instead of gaining new ones on every bind.
        view.setOnClickListener(new ClickDispatcher(this, 8));
        view.setOnKeyListener(new SwitchKeyListener(this, 1));
    }
}

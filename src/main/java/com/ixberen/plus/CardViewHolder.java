/*
 * Holds the poster and title views of one card row and wires its listeners in the constructor:
 * clicks on the whole row (index 0) and on the poster (index 1) both go to CardClickListener, and
 * focus changes go to FocusListener.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final MultiModeAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleText;

    public CardViewHolder(final MultiModeAdapter adapter, View view) {

        super(view);

        this.adapter = adapter;
        posterImage = view.findViewById(R.id.rowIcon);
        titleText = view.findViewById(R.id.textViewName);
        view.setOnClickListener(new CardClickListener(this, 0));
        posterImage.setOnClickListener(new CardClickListener(this, 1));
        view.setOnFocusChangeListener(new FocusListener(this, 5));
    }
}

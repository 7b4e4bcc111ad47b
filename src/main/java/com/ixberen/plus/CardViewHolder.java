package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class CardViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final MultiModeAdapter adapter;
    public final ImageView posterImage;
    public final TextView titleText;

    public CardViewHolder(final MultiModeAdapter ad, View view) {

        super(view);

        adapter = ad;
        posterImage = view.findViewById(R.id.rowIcon);
        titleText = view.findViewById(R.id.textViewName);
        view.setOnClickListener(new CardClickListener(this, 0));
        posterImage.setOnClickListener(new CardClickListener(this, 1));
        view.setOnFocusChangeListener(new FocusListener(this, 5));
    }
}

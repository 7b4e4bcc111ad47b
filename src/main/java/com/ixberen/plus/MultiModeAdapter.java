package com.ixberen.plus;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import g0.A_2;
import g0.a0_2;
import util.Helpers;

/**
 * One adapter for three row kinds, chosen by mode: 0 for MovieItem cards, 1 for SearchEntry cards,
 * anything else for the String keys of the search keyboard. items must hold the matching type, or
 * binding throws ClassCastException.
 */
public final class MultiModeAdapter extends A_2 {
    public final int mode;
    public final ArrayList items;
    /**
     * In mode 0 this is cast to ItemSelectionListener, for keys it is cast to
     * SearchActivityHolder, and mode 1 never reads it.
     */
    public final Object keyHandler;

    public MultiModeAdapter(ArrayList arrayList, Object obj, int mode) {
        super();
        this.mode = mode;
        this.items = arrayList;
        this.keyHandler = obj;
    }

    @Override
    public final a0_2 onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View movieView = Helpers.inflate(viewGroup, 2131558483, viewGroup, false);
                return new MovieViewHolder(this, movieView);
            case 1:
                View cardView = Helpers.inflate(viewGroup, 2131558494, viewGroup, false);
                return new CardViewHolder(this, cardView);
            default:
                View keyView = Helpers.inflate(viewGroup, 2131558505, viewGroup, false);
                EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(keyView);
                episodeViewHolder.titleView = (TextView) keyView.findViewById(2131362469);
                episodeViewHolder.thumbnailView = (ImageView) keyView.findViewById(2131362131);
                keyView.setOnFocusChangeListener(new FocusEffectListener(5));
                return episodeViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(a0_2 holder, int i) {
        switch (this.mode) {
            case 0:
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                MovieItem movieItem = (MovieItem) this.items.get(i);
                View view = movieViewHolder.a;
                com.bumptech.glide.k_2 posterRequest = (com.bumptech.glide.k_2) com.bumptech.glide.b_2.d(view.getContext())
                        .k(movieItem.getIconoHorizontal())
                        .r(A0.q_2.d, new A0.j_2());
                posterRequest.A(movieViewHolder.posterImage);
                // The icon loads only when iconpng is non-null and non-empty. Otherwise
                // favoriteIcon is left untouched.
                if (movieItem.getIconpng() != null && !movieItem.getIconpng().isEmpty()) {
                    com.bumptech.glide.k_2 iconRequest = (com.bumptech.glide.k_2) com.bumptech.glide.b_2.d(view.getContext())
                            .k(movieItem.getIconpng())
                            .m(A0.q_2.b, new A0.y_2(), true);
                    iconRequest.A(movieViewHolder.favoriteIcon);
                    return;
                }
                return;
            case 1:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                SearchEntry searchEntry = (SearchEntry) this.items.get(i);
                cardViewHolder.getClass();
                cardViewHolder.titleText.setText(searchEntry.title);
                ((com.bumptech.glide.k_2) com.bumptech.glide.b_2.d(cardViewHolder.a.getContext())
                        .k(searchEntry.imageUrl)
                        .k(android.R.drawable.ic_menu_gallery))
                        .A(cardViewHolder.posterImage);
                return;
            default:
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
                String str = (String) this.items.get(i);
                // "\\d" matches exactly one digit, so "5" gets 14sp text. Every other key, letter
                // or symbol, gets 18sp.
                boolean matches = str.matches("\\d");
                TextView textView = episodeViewHolder.titleView;
                if (matches) {
                    textView.setTextSize(14.0f);
                } else if (str.matches("[A-Z]")) {
                    textView.setTextSize(18.0f);
                } else {
                    textView.setTextSize(18.0f);
                }
                episodeViewHolder.getClass();
                // "<<" shows an icon together with its text. " " shows an icon and blank text.
                // Every other key shows text only, with the image hidden.
                boolean equals = "<<".equals(str);
                ImageView imageView = episodeViewHolder.thumbnailView;
                if (equals) {
                    textView.setText("<<");
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(2131230974);
                } else if (" ".equals(str)) {
                    textView.setText("");
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(2131231003);
                } else {
                    textView.setText(str);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, so a recycled view always sends the key it
                // currently shows.
                MultiActionClickListener multiActionClickListener = new MultiActionClickListener((SearchActivityHolder) this.keyHandler, str, 5);
                View itemView = episodeViewHolder.a;
                itemView.setOnClickListener(multiActionClickListener);
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }
}

package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
/**
 * One adapter for three row kinds, chosen by mode: 0 for MovieItem cards, 1 for SearchEntry cards,
 * anything else for the String keys of the search keyboard. items must hold the matching type, or
 * binding throws ClassCastException.
 */
public final class MultiModeAdapter extends RecyclerView.Adapter {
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
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.mode) {
            case 0:
                View movieView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_movie_card, viewGroup, false);
                return new MovieViewHolder(this, movieView);
            case 1:
                View cardView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_card, viewGroup, false);
                return new CardViewHolder(this, cardView);
            default:
                View keyView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_key, viewGroup, false);
                EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(keyView);
                episodeViewHolder.titleView = (TextView) keyView.findViewById(R.id.text_key_label);
                episodeViewHolder.thumbnailView = (ImageView) keyView.findViewById(R.id.image_card_icon);
                keyView.setOnFocusChangeListener(new FocusEffectListener(5));
                return episodeViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.mode) {
            case 0:
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                MovieItem movieItem = (MovieItem) this.items.get(i);
                View view = movieViewHolder.itemView;
                com.bumptech.glide.RequestBuilder posterRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(view.getContext())
                        .load(movieItem.getIconoHorizontal())
                        .centerCrop();
                posterRequest.into(movieViewHolder.posterImage);
                // The icon loads only when iconpng is non-null and non-empty. Otherwise
                // favoriteIcon is cleared, so a recycled card drops its previous item's icon.
                if (movieItem.getIconpng() != null && !movieItem.getIconpng().isEmpty()) {
                    com.bumptech.glide.RequestBuilder iconRequest = (com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(view.getContext())
                            .load(movieItem.getIconpng())
                            .fitCenter();
                    iconRequest.into(movieViewHolder.favoriteIcon);
                    return;
                }
                com.bumptech.glide.Glide.with(view.getContext()).clear(movieViewHolder.favoriteIcon);
                return;
            case 1:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                SearchEntry searchEntry = (SearchEntry) this.items.get(i);
                cardViewHolder.getClass();
                cardViewHolder.titleText.setText(searchEntry.title);
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(cardViewHolder.itemView.getContext())
                        .load(searchEntry.icon)
                        .placeholder(android.R.drawable.ic_menu_gallery))
                        .into(cardViewHolder.posterImage);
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
                    imageView.setImageResource(R.drawable.ic_key_backspace);
                } else if (" ".equals(str)) {
                    textView.setText("");
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_key_space);
                } else {
                    textView.setText(str);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                // A new listener is set on every bind, so a recycled view always sends the key it
                // currently shows.
                MultiActionClickListener multiActionClickListener = new MultiActionClickListener((SearchActivityHolder) this.keyHandler, str, 5);
                View itemView = episodeViewHolder.itemView;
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

/*
 * One RecyclerView adapter serves three lists, with mode fixing the layout, holder type and
 * element type. Mode 0 shows MovieItem cards with a backdrop and an optional icon. Mode 1 shows
 * SearchEntry cards with a title and an icon. Any other mode shows the String keys of the search
 * keyboard, each wired to a mode 5 MultiActionClickListener that edits the search query. The
 * caller's list is stored as it is, so later changes to it need a notify call.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
public final class MultiModeAdapter extends RecyclerView.Adapter {
    public final int mode;
    public final ArrayList items;
    /**
     * Its type must suit the mode: MovieViewHolder casts it to ItemSelectionListener, and keyboard
     * keys cast it to SearchActivityHolder.
     */
    public final Object clickTarget;

    public MultiModeAdapter(ArrayList items, Object clickTarget, int mode) {
        super();
        this.mode = mode;
        this.items = items;
        this.clickTarget = clickTarget;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                View movieView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_movie_card, parent, false);
                return new MovieViewHolder(this, movieView);
            case 1:
                View cardView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_card, parent, false);
                return new CardViewHolder(this, cardView);
            default:
                View keyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_key, parent, false);
                // The keyboard holder's views are assigned here rather than in its constructor,
                // and each key view gets its focus effect here.
                EpisodeViewHolder episodeViewHolder = new EpisodeViewHolder(keyView);
                episodeViewHolder.titleView = keyView.findViewById(R.id.text_key_label);
                episodeViewHolder.thumbnailView = keyView.findViewById(R.id.image_card_icon);
                keyView.setOnFocusChangeListener(new FocusEffectListener(5));
                return episodeViewHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                MovieViewHolder movieViewHolder = (MovieViewHolder) holder;
                MovieItem movieItem = (MovieItem) this.items.get(position);
                View view = movieViewHolder.itemView;
                // The horizontal icon is cropped to fill the backdrop view.
                Glide.with(view.getContext())
                        .load(movieItem.getIconoHorizontal())
                        .centerCrop()
                        .into(movieViewHolder.posterImage);
                // The icon loads only when iconpng is non-null and non-empty. Otherwise
                // favoriteIcon is cleared, so a recycled card drops its previous item's icon.
                if (movieItem.getIconpng() != null && !movieItem.getIconpng().isEmpty()) {
                    Glide.with(view.getContext())
                            .load(movieItem.getIconpng())
                            .fitCenter()
                            .into(movieViewHolder.favoriteIcon);
                    return;
                }
                Glide.with(view.getContext()).clear(movieViewHolder.favoriteIcon);
                return;
            case 1:
                CardViewHolder cardViewHolder = (CardViewHolder) holder;
                SearchEntry searchEntry = (SearchEntry) this.items.get(position);
                cardViewHolder.titleText.setText(searchEntry.title);
                // The gallery placeholder shows until the icon has loaded.
                Glide.with(cardViewHolder.itemView.getContext())
                        .load(searchEntry.icon)
                        .placeholder(android.R.drawable.ic_menu_gallery)
                        .into(cardViewHolder.posterImage);
                return;
            default:
                EpisodeViewHolder episodeViewHolder = (EpisodeViewHolder) holder;
                String key = (String) this.items.get(position);
                // A single digit key gets text size 14. Every other key, an A to Z letter or a
                // special key, gets 18.
                boolean isDigit = key.matches("\\d");
                TextView textView = episodeViewHolder.titleView;
                if (isDigit) {
                    textView.setTextSize(14.0f);
                } else if (key.matches("[A-Z]")) {
                    textView.setTextSize(18.0f);
                } else {
                    textView.setTextSize(18.0f);
                }
                episodeViewHolder.getClass();
                // The << and space keys show an icon, the space key with empty text. Other keys
                // show their text and set the icon to GONE, so a recycled key view keeps no
                // leftover icon.
                boolean isBackspace = "<<".equals(key);
                ImageView imageView = episodeViewHolder.thumbnailView;
                if (isBackspace) {
                    textView.setText("<<");
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_key_backspace);
                } else if (" ".equals(key)) {
                    textView.setText("");
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setImageResource(R.drawable.ic_key_space);
                } else {
                    textView.setText(key);
                    textView.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                }
                // The listener is replaced on every bind, so a recycled key view sends its current
                // key. Mode 5 reaches the keyboard branch of MultiActionClickListener.
                episodeViewHolder.itemView.setOnClickListener(new MultiActionClickListener((SearchActivityHolder) this.clickTarget, key, 5));
                return;
        }
    }

    @Override
    public final int getItemCount() {
        // All three modes count the whole list.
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

/*
 * Pages the results of SearchActivity, reached through searchHolder.activity. It shows poster
 * cards up to visibleCount and adds one "load more" row while results hold more. The view type
 * tells the two rows apart. Only poster rows get data, and the "load more" row stays as inflated.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * SearchActivity's results: the first visibleCount entries of activity.results, then one
 * "load more" row while more remain (ClickDispatcher cases 18 and 17).
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final SearchActivityHolder searchHolder;
    /**
     * Page size. The grid shows at most this many cards until the count is raised.
     */
    public int visibleCount = 20;

    public SearchResultsAdapter(SearchActivityHolder searchHolder) {
        this.searchHolder = searchHolder;
    }

    private int shownRows() {
        // For example, 45 results with visibleCount 20 show 20 cards, and 15 results show all 15.
        return Math.min(visibleCount, searchHolder.activity.results.size());
    }

    @Override
    public int getItemCount() {
        int shown = shownRows();
        // With 45 results and 20 shown, the count is 21, the last row being "load more". With 15
        // results it is 15 and there is no extra row.
        return searchHolder.activity.results.size() > shown ? shown + 1 : shown;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions before shownRows are cards (type 0). The single position at shownRows is the
        // "load more" row (type 1).
        return position < shownRows() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PosterViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_card, parent, false));
        }
        return new HeroPageViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The "load more" row has nothing to bind.
        if (holder instanceof PosterViewHolder) {
            PosterViewHolder poster = (PosterViewHolder) holder;
            SearchEntry entry = searchHolder.activity.results.get(position);
            poster.titleText.setText(entry.title);
            // The gallery placeholder shows while the poster loads or when the icon is empty.
            Glide.with(poster.itemView.getContext())
                    .load(entry.icon)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(poster.posterImage);
        }
    }
}

/*
 * Handles clicks for several screens, with mode fixing how first and second are cast. Modes 0 and
 * 2 pass a holder's position on to PeliSeries or MiniPlayerMovies. Mode 1 opens a full category
 * screen, mode 3 plays an episode and mode 4 opens a series. Any other mode handles a key of the
 * on-screen search keyboard: it edits SearchActivity.query, refilters allItems into results and
 * refreshes the adapter.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.Iterator;

import callbacks.ItemSelectionListener;
import androidx.recyclerview.widget.RecyclerView;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Stays -1 for any key other than space, backspace and OK, which sends it to the default
        // append branch.
        int action = -1;
        Object second = this.second;
        Object first = this.first;
        switch (this.mode) {
            case 0:
                RecyclerView.ViewHolder titleHolder = (TitleViewHolder) first;
                PagingCallback pagingCallback = (PagingCallback) second;
                // With no paging callback the click does nothing. Otherwise the holder's position
                // goes to PeliSeries.onTitleClicked, unless it is -1.
                if (pagingCallback != null) {
                    int position = titleHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    // The callback must be a CompositeCallbacks whose target is a PeliSeries.
                    CompositeCallbacks compositeCallbacks = (CompositeCallbacks) pagingCallback;
                    PeliSeries.onTitleClicked((PeliSeries) compositeCallbacks.target, position);
                    return;
                } else {
                    titleHolder.getClass();
                    return;
                }
            case 1:
                // Here first is the launching activity and second is the clicked category.
                PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) first;
                peliSeriesVertical.getClass();
                Intent intent = new Intent(peliSeriesVertical, FullCategoryVertical.class);
                MovieCategoryItem movieCategoryItem = (MovieCategoryItem) second;
                // The name and the category's samples, as JSON, go into the extras.
                intent.putExtra("categoryName", movieCategoryItem.getName());
                // Gson writes a null sample list as the string null.
                intent.putExtra("categorySamplesJson", new Gson().toJson(movieCategoryItem.getSamples()));
                peliSeriesVertical.startActivity(intent);
                return;
            case 2:
                RecyclerView.ViewHolder imageHolder = (ImageViewHolder) first;
                MovieItemHolder movieItemHolder = (MovieItemHolder) second;
                // Mode 2 mirrors mode 0: it does nothing without a callback or for -1, and
                // otherwise passes the position to MiniPlayerMovies.
                if (movieItemHolder != null) {
                    int position = imageHolder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    MiniPlayerMovies.dispatchRecommendationClick(
                            (MiniPlayerMovies) ((ItemSelectionListener) movieItemHolder).target, position);
                    return;
                }
                imageHolder.getClass();
                return;
            case 3:
                // Plays the MovieItem at this holder's adapter position, passing movieUrl and
                // movieTitle to FullScreenPlayerActivity. -1 is skipped, as in case 4.
                int episodePosition = ((ButtonViewHolder) first).getBindingAdapterPosition();
                if (episodePosition == RecyclerView.NO_POSITION) return;
                RedirectSeries redirectSeries = (RedirectSeries) ((ItemSelectionListener) second).target;
                // The position indexes redirectSeries.items directly, so that list must match the
                // episodes the adapter shows.
                MovieItem episode = redirectSeries.items.get(episodePosition);
                Intent playerIntent = new Intent(redirectSeries, FullScreenPlayerActivity.class);
                playerIntent.putExtra("movieUrl", episode.getUrl());
                playerIntent.putExtra("movieTitle", episode.getName());
                redirectSeries.startActivity(playerIntent);
                return;
            case 4:
                SeriesItemAdapter seriesItemAdapter = (SeriesItemAdapter) first;
                seriesItemAdapter.getClass();
                int seriesPosition = ((VerticalSeriesViewHolder) second).getBindingAdapterPosition();
                if (seriesPosition != RecyclerView.NO_POSITION) {
                    // The position indexes the adapter's seriesItems, and the item is opened
                    // through SeriesVertical.
                    SeriesItem seriesItem = (SeriesItem) seriesItemAdapter.seriesItems.get(seriesPosition);
                    SeriesVertical.openSeriesFromAdapter(seriesItemAdapter.vertical, seriesItem);
                    return;
                }
                return;
            default:
                SearchActivityHolder searchActivityHolder = (SearchActivityHolder) first;
                if (searchActivityHolder != null) {
                    SearchActivity searchActivity = searchActivityHolder.activity;
                    searchActivity.getClass();
                    String key = (String) second;
                    // Each case value is the hashCode of the string its equals check compares. The
                    // equals check keeps other keys with the same hash out of these branches.
                    switch (key.hashCode()) {
                        case 32:
                            if (key.equals(" ")) {
                                action = 0;
                                break;
                            }
                            break;
                        case 1920:
                            if (key.equals("<<")) {
                                action = 1;
                                break;
                            }
                            break;
                        case 2524:
                            if (key.equals("OK")) {
                                action = 2;
                                break;
                            }
                            break;
                    }
                    switch (action) {
                        case 0:
                            // Space appends one blank, so query AB becomes AB followed by a space.
                            searchActivity.query = searchActivity.query + " ";
                            break;
                        case 1:
                            // Backspace drops the last character, so ABC becomes AB. On an empty
                            // or null query it does nothing.
                            String query = searchActivity.query;
                            if (!TextUtils.isEmpty(query)) {
                                searchActivity.query = query.substring(0, query.length() - 1);
                                break;
                            }
                            break;
                        case 2:
                            // OK leaves the query as it is but still goes through the refilter and
                            // refresh below.
                            break;
                        default:
                            // Any other key text is appended as it is, so query AB plus key C
                            // gives ABC.
                            searchActivity.query = searchActivity.query + key;
                            break;
                    }
                    searchActivity.searchLabel.setText("Buscar: " + searchActivity.query);
                    String query = searchActivity.query;
                    // results is rebuilt from scratch on every key, OK included.
                    searchActivity.results.clear();
                    if (!TextUtils.isEmpty(query)) {
                        String lowerQuery = query.toLowerCase();
                        Iterator it = searchActivity.allItems.iterator();
                        while (it.hasNext()) {
                            SearchEntry searchEntry = (SearchEntry) it.next();
                            // Both sides are lowercased, so query ma matches Matrix and Summary.
                            if (searchEntry.title.toLowerCase().contains(lowerQuery)) {
                                searchActivity.results.add(searchEntry);
                            }
                        }
                        // A new result set resets both the activity's and the adapter's visible
                        // count to 20.
                        searchActivity.shownCount = 20;
                        SearchResultsAdapter resultsAdapter = searchActivity.adapter;
                        resultsAdapter.visibleCount = 20;
                        resultsAdapter.notifyDataSetChanged();
                        return;
                    }
                    // An empty query leaves results empty and only refreshes the adapter. The
                    // visible counts keep their old values.
                    searchActivity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}

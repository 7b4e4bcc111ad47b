package com.ixberen.plus;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import callbacks.ItemSelectionListener;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One click listener for several screens. The mode selects the case and fixes which types first
 * and second are cast to, so a wrong pairing throws ClassCastException on click.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(Object obj, Object obj2, int i) {
        this.mode = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        // -1 means none of the special keys matched, so the label is appended to the query as
        // typed.
        int i = -1;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.mode) {
            case 0:
                RecyclerView.ViewHolder titleHolder = (TitleViewHolder) obj2;
                PagingCallback pagingCallback = (PagingCallback) obj;
                // With no paging callback the click does nothing. Otherwise the holder's b() value
                // goes to PeliSeries.onTitleClicked, unless it is -1.
                if (pagingCallback != null) {
                    int position = titleHolder.getBindingAdapterPosition();
                    if (position == -1) return;
                    CompositeCallbacks compositeCallbacks = (CompositeCallbacks) pagingCallback;
                    PeliSeries.onTitleClicked((PeliSeries) compositeCallbacks.target, position);
                    return;
                } else {
                    titleHolder.getClass();
                    return;
                }
            case 1:
                PeliSeriesVertical peliSeriesVertical = (PeliSeriesVertical) obj2;
                peliSeriesVertical.getClass();
                Intent intent = new Intent(peliSeriesVertical, FullCategoryVertical.class);
                MovieCategoryItem movieCategoryItem = (MovieCategoryItem) obj;
                // The name and the category's samples, as JSON, go into the extras.
                intent.putExtra("categoryName", movieCategoryItem.getName());
                intent.putExtra("categorySamplesJson", new Gson().toJson(movieCategoryItem.getSamples()));
                peliSeriesVertical.startActivity(intent);
                return;
            case 2:
                RecyclerView.ViewHolder imageHolder = (ImageViewHolder) obj2;
                MovieItemHolder movieItemHolder = (MovieItemHolder) obj;
                if (movieItemHolder != null) {
                    int position2 = imageHolder.getBindingAdapterPosition();
                    if (position2 == -1) return;
                    MiniPlayerMovies.dispatchRecommendationClick(
                            (MiniPlayerMovies) ((ItemSelectionListener) movieItemHolder).target, position2);
                    return;
                }
                imageHolder.getClass();
                return;
            case 3:
                // Plays the MovieItem found at this holder's b() value, passing movieUrl and
                // movieTitle to FullScreenPlayerActivity. -1 is skipped, as in case 4.
                int position3 = ((ButtonViewHolder) obj2).getBindingAdapterPosition();
                if (position3 == -1) return;
                RedirectSeries redirectSeries = (RedirectSeries) ((ItemSelectionListener) (ItemSource) obj).target;
                MovieItem movieItem2 = (MovieItem) redirectSeries.items.get(position3);
                Intent intent3 = new Intent(redirectSeries, FullScreenPlayerActivity.class);
                intent3.putExtra("movieUrl", movieItem2.getUrl());
                intent3.putExtra("movieTitle", movieItem2.getName());
                redirectSeries.startActivity(intent3);
                return;
            case 4:
                SeriesItemAdapter seriesItemAdapter = (SeriesItemAdapter) obj2;
                seriesItemAdapter.getClass();
                int position4 = ((VerticalSeriesViewHolder) obj).getBindingAdapterPosition();
                // -1 is skipped, so seriesItems.get is never called with it.
                if (position4 != -1) {
                    SeriesItem seriesItem = (SeriesItem) seriesItemAdapter.seriesItems.get(position4);
                    SeriesVertical.openSeriesFromAdapter(seriesItemAdapter.vertical, seriesItem);
                    return;
                }
                return;
            default:
                // Handles one key of the on-screen search keyboard, then rebuilds the label and
                // the results from the new query.
                SearchActivityHolder searchActivityHolder = (SearchActivityHolder) obj2;
                if (searchActivityHolder != null) {
                    SearchActivity searchActivity = searchActivityHolder.activity;
                    searchActivity.getClass();
                    String str = (String) obj;
                    str.getClass();
                    // Switches on the hash, then checks equals. " " hashes to 32, "<<" to 60*31+60
                    // = 1920, and "OK" to 79*31+75 = 2524. The equals checks stop other strings
                    // with the same hash from matching.
                    switch (str.hashCode()) {
                        case 32:
                            if (str.equals(" ")) {
                                i = 0;
                                break;
                            }
                            break;
                        case 1920:
                            if (str.equals("<<")) {
                                i = 1;
                                break;
                            }
                            break;
                        case 2524:
                            if (str.equals("OK")) {
                                i = 2;
                                break;
                            }
                            break;
                    }
                    switch (i) {
                        case 0:
                            searchActivity.query = searchActivity.query + " ";
                            break;
                        case 1:
                            String str2 = searchActivity.query;
                            // Backspace on an empty query leaves it empty, so substring is never
                            // called with end -1.
                            if (!TextUtils.isEmpty(str2)) {
                                searchActivity.query = str2.substring(0, str2.length() - 1);
                                break;
                            }
                            break;
                        // OK leaves the query unchanged, but the label and results below are still
                        // refreshed.
                        case 2:
                            break;
                        default:
                            searchActivity.query = searchActivity.query + str;
                            break;
                    }
                    searchActivity.searchLabel.setText("Buscar: " + searchActivity.query);
                    String str3 = searchActivity.query;
                    // The results are rebuilt from scratch on every key, so they always reflect
                    // the whole current query.
                    searchActivity.results.clear();
                    if (!TextUtils.isEmpty(str3)) {
                        // Case-insensitive substring match using the default-locale lowercasing.
                        // For example, "ma" matches a title "Magma".
                        String lowerCase = str3.toLowerCase();
                        Iterator it = ((ArrayList) searchActivity.allItems).iterator();
                        while (it.hasNext()) {
                            SearchEntry searchEntry = (SearchEntry) it.next();
                            if (searchEntry.title.toLowerCase().contains(lowerCase)) {
                                searchActivity.results.add(searchEntry);
                            }
                        }
                        // A non-empty query resets the limit to 20 on both the activity and the
                        // adapter.
                        searchActivity.shownCount = 20;
                        EpisodeListAdapter episodeListAdapter = searchActivity.adapter;
                        episodeListAdapter.visibleCount = 20;
                        episodeListAdapter.notifyDataSetChanged();
                        return;
                    }
                    // An empty query leaves the list empty and keeps the previous limit.
                    searchActivity.adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}

/*
 * Feeds a RecyclerView with one row per SeriesCategory. Each holder is inflated from
 * item_series_category, and binding writes only the category name into the holder's title text.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@Keep
public class SeriesCategoryAdapter extends RecyclerView.Adapter<SeriesCategoryViewHolder> {

    /**
     * Held by reference rather than copied, so getItemCount reports the list's current size on
     * each call.
     */
    private final List<SeriesCategory> categoryList;
    private SelectionMarker listener;

    public SeriesCategoryAdapter(List<SeriesCategory> categoryList, SelectionMarker listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    @Override
    public SeriesCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_category, parent, false);
        // The holder gets this adapter as well as the inflated view.
        return new SeriesCategoryViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SeriesCategoryViewHolder holder, int position) {
        SeriesCategory category = categoryList.get(position);
        holder.titleText.setText(category.getNombre());
    }


}

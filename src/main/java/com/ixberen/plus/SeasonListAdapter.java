/*
 * Lists the seasons of a series as tabs, labelled with each season's name. Each view holder gets
 * this adapter, which lets it reach the IndexSelectionListener through the static getter and
 * report the tapped index.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Season tabs of a series; a click reports the season index (ClickDispatcher case 19). */
public class SeasonListAdapter extends RecyclerView.Adapter<SeasonViewHolder> {
    private final ArrayList<SeasonItem> seasons;
    private final IndexSelectionListener clickListener;

    public SeasonListAdapter(ArrayList<SeasonItem> seasons, IndexSelectionListener clickListener) {
        this.seasons = seasons;
        this.clickListener = clickListener;
    }

    /**
     * Static accessor, so that code holding only the adapter, such as the holder built in
     * onCreateViewHolder, can reach the listener.
     */
    public static IndexSelectionListener getClickListener(SeasonListAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return seasons.size();
    }

    @Override
    public SeasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_season, parent, false);
        // Passing this ties the holder to this adapter's listener.
        return new SeasonViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SeasonViewHolder holder, int position) {
        // The label is the season's nombre from the feed.
        holder.titleText.setText(seasons.get(position).getNombre());
    }
}

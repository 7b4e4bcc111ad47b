/*
 * Shows MovieItem episodes as text rows inflated from item_episode, each bound to the item's name.
 * Every bind attaches a PositionClickListener built from this adapter, the row position and the
 * constant 1. The static dispatchClick lets code outside the class forward a position and view to
 * the private onItemClick of a given adapter.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import app.playback.ui.PositionClickListener;

import java.util.ArrayList;

@Keep
public class SeriesEpisodeAdapter extends RecyclerView.Adapter<LabelViewHolder> {
    private ArrayList<MovieItem> episodesList;
    private ChannelListener onEpisodeClickListener;

    public SeriesEpisodeAdapter(ArrayList<MovieItem> episodesList, ChannelListener onEpisodeClickListener) {
        this.episodesList = episodesList;
        this.onEpisodeClickListener = onEpisodeClickListener;
    }
    
    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        LabelViewHolder holder = new LabelViewHolder(view);
        // labelText is filled in here from the inflated view, so onBindViewHolder relies on this
        // lookup having run first.
        holder.labelText = view.findViewById(R.id.labelText);
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelViewHolder holder, int position) {
        MovieItem movie = episodesList.get(position);
        holder.labelText.setText(movie.getName());
        // A new listener replaces the old one on every bind, so a recycled row carries the
        // position it was last bound to.
        PositionClickListener listener = new PositionClickListener(this, position, 1);
        holder.itemView.setOnClickListener(listener);
    }

    private void onItemClick(int position, View view) {
    }

    public static void dispatchClick(SeriesEpisodeAdapter adapter, int position, View view) {
        adapter.onItemClick(position, view);
    }
}

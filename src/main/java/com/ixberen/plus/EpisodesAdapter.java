/*
 * Lists episode names by position from the list given at construction. Each holder keeps a
 * reference back to this adapter. The holder's click listener is a ClickDispatcher with case 6,
 * and it can reach clickListener through the static getClickListener.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.playback.ui.ClickDispatcher;
/** Episodes of the chosen season; a click reports the episode index (ClickDispatcher case 6). */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodeViewHolder> {
    private final ArrayList<EpisodeItem> episodes;
    private final PlaybackCallback clickListener;

    public EpisodesAdapter(ArrayList<EpisodeItem> episodes, PlaybackCallback clickListener) {
        this.episodes = episodes;
        this.clickListener = clickListener;
    }

    public static PlaybackCallback getClickListener(EpisodesAdapter adapter) {
        return adapter.clickListener;
    }

    @Override
    public int getItemCount() {
        return episodes.size();
    }

    @Override
    public EpisodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode, parent, false);
        EpisodeViewHolder holder = new EpisodeViewHolder(view);
        // This back-reference gives click handling on the holder a path to this adapter's
        // listener.
        holder.adapter = this;
        holder.titleView = view.findViewById(R.id.labelText);
        // Attached once, when the holder is created; binding only changes the text.
        view.setOnClickListener(new ClickDispatcher(holder, 6));
        return holder;
    }

    @Override
    public void onBindViewHolder(EpisodeViewHolder holder, int position) {
        holder.titleView.setText(episodes.get(position).getNombre());
    }
}

/*
 * Lists MovieItem episodes vertically using item_episode_vertical, showing each item's name and
 * loading its icono with Glide. The click callback is handed to each ButtonViewHolder when it is
 * created, not when it is bound, so every row shares the same callback.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

@Keep
public class SeriesEpisodeAdapterVertical extends RecyclerView.Adapter<ButtonViewHolder> {
    private final ArrayList<MovieItem> episodesList;
    private final ItemSource clickListener;

    public SeriesEpisodeAdapterVertical(ArrayList<MovieItem> episodes, ItemSource listener) {
        this.episodesList = episodes;
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return episodesList.size();
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_episode_vertical, parent, false);
        return new ButtonViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        MovieItem item = episodesList.get(position);
        holder.labelText.setText(item.getName());
        String icon = item.getIcono();
        // Glide is tied to the row's context, and loading into the same image view on rebind
        // replaces that view's earlier request.
        Glide.with(holder.itemView.getContext()).load(icon).into(holder.iconImage);
    }
}

/*
 * Shows each movie of a list as a single poster image, taking the portrait icon and falling back
 * to the horizontal one. The caller's listener is passed, together with the holder, to a
 * MultiActionClickListener built once for each inflated view.
 */
package com.ixberen.plus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Posters of the other movies of the category in MiniPlayerMovies. A click goes through
 * MultiActionClickListener mode 2, which opens the clicked movie.
 */
public final class RecommendationAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    private final ArrayList<MovieItem> items;
    private final MovieItemHolder listener;

    public RecommendationAdapter(ArrayList<MovieItem> items, MovieItemHolder listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommendation, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        // The inflated layout root is itself the ImageView, so this cast holds only while
        // item_recommendation has an ImageView as its root.
        holder.imageView = (ImageView) view;
        view.setOnClickListener(new MultiActionClickListener(holder, listener, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        MovieItem movie = items.get(position);
        // For example, an empty icono with a non-empty iconoHorizontal loads the horizontal image;
        // if both are empty, the placeholder shows.
        String imageUrl = !TextUtils.isEmpty(movie.getIcono()) ? movie.getIcono() : movie.getIconoHorizontal();
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

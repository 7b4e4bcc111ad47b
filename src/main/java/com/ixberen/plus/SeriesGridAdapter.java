/*
 * Fills a grid of MovieCategoryItem entries, one item_series_grid cell each. Binding shows the
 * item name and loads its icono with Glide, using the system gallery drawable as a placeholder
 * while the image loads. Each cell is then given a PeliSeriesClickListener built with the constant
 * 2.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;

import java.util.List;

@Keep
public class SeriesGridAdapter extends RecyclerView.Adapter<GridItemViewHolder> {
    private static final int ANIM_DURATION = 200;
    private static final float FOCUS_SCALE = 1.1f;
    private static final float NORMAL_SCALE = 1.0f;
    private ClickCallback listener;
    private final List<MovieCategoryItem> seriesList;

    public SeriesGridAdapter(List<MovieCategoryItem> seriesList, ClickCallback listener) {
        this.seriesList = seriesList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.seriesList.size();
    }

    @Override
    public GridItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series_grid, parent, false);
        return new GridItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridItemViewHolder holder, int position) {
        MovieCategoryItem serie = this.seriesList.get(position);
        String name = serie.getName();
        holder.titleView.setText(name);
        View holderView = holder.itemView;
        Glide.with(holderView.getContext()).load(serie.getIcono())
                .placeholder(android.R.drawable.ic_menu_gallery).into(holder.imageView);
        // A new click listener is attached on every bind, replacing whatever the recycled view
        // held; it gets only the constant 2, not the position or the item.
        holderView.setOnClickListener(new PeliSeriesClickListener(2));
    }
}

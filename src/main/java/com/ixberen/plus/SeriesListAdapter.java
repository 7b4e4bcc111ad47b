/*
 * Binds SeriesItem entries into item_series rows, setting the name and loading icono through Glide
 * with data disk caching and no animation. If icono is null or empty, the image view gets a plain
 * dark gray color instead. Each holder receives this adapter, and the static getSeriesList exposes
 * the backing list to code that has an adapter.
 */
package com.ixberen.plus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

@Keep
public class SeriesListAdapter extends RecyclerView.Adapter<SeriesViewHolder> {

    private final List<SeriesItem> seriesList;
    private SeriesMarker clickListener;

    public SeriesListAdapter(List<SeriesItem> seriesList, SeriesMarker clickListener) {
        this.seriesList = seriesList;
    }
    public static List getSeriesList(SeriesListAdapter adapter) {
        return adapter.seriesList;
    }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public SeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series, parent, false);
        return new SeriesViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(SeriesViewHolder holder, int position) {
        SeriesItem serie = seriesList.get(position);
        String name = serie.getNombre();
        holder.titleView.setText(name);
        String iconUrl = serie.getIcono();
        // TextUtils.isEmpty covers both null and "", so either one skips Glide; the explicit gray
        // fill also replaces any image left from the row's previous binding.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(holder.itemView.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(android.R.color.darker_gray);
        }
    }

    public void onViewFocusChanged(SeriesItem item) {
    }
}

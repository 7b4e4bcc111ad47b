/*
 * Shows series as item_series rows in a vertical list, in a random order chosen once at
 * construction and capped at 20000 entries. Binding works as in SeriesListAdapter: the name as
 * text, icono loaded by Glide with data disk caching, or a gray fill when icono is empty. Static
 * accessors and getSeriesList expose the shuffled list and the click marker to other code.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class SeriesListAdapterVertical extends RecyclerView.Adapter<VerticalSeriesViewHolder> {

    private final List<SeriesItem> seriesList;
    private final SeriesClickMarker clickListener;

    public SeriesListAdapterVertical(List<SeriesItem> seriesList, SeriesClickMarker clickListener) {
        // Copying before shuffling leaves the caller's list in its original order.
        ArrayList<SeriesItem> shuffled = new ArrayList<>(seriesList);
        Collections.shuffle(shuffled);
        // Example: 25000 items are shuffled, and then the first 20000 are copied into a new list,
        // which drops a random 5000; 300 items keep the shuffled list itself. Copying the subList
        // detaches it from the larger list.
        this.seriesList = shuffled.size() > 20000 ? new ArrayList<>(shuffled.subList(0, 20000)) : shuffled;
        this.clickListener = clickListener;
    }

    public static SeriesClickMarker getClickListenerFrom(SeriesListAdapterVertical adapter) {
        return adapter.clickListener;
    }
    public static List getSeriesListFrom(SeriesListAdapterVertical adapter) {
        return adapter.seriesList;
    }
    public List<SeriesItem> getSeriesList() { return seriesList; }

    @Override
    public int getItemCount() {
        return seriesList.size();
    }

    @Override
    public VerticalSeriesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_series, parent, false);
        return new VerticalSeriesViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(VerticalSeriesViewHolder holder, int position) {
        SeriesItem serie = seriesList.get(position);
        String name = serie.getNombre();
        holder.titleView.setText(name);
        String iconUrl = serie.getIcono();
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(holder.itemView.getContext()).load(iconUrl).diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate().into(holder.imageView);
        } else {
            holder.imageView.setImageResource(android.R.color.darker_gray);
        }
    }

    public void onViewFocusChanged(SeriesItem item) {
    }
}

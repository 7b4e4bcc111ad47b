/*
 * Supplies one page per series to a ViewPager2 carousel, each page showing the series' PNG icon
 * loaded by Glide. The static accessors expose the list and the click listener to code that holds
 * only the adapter, such as a page's click handler.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/** Pages of SeriesVertical's recommended carousel; a click opens the series (ClickDispatcher case 16). */
public class RecomendadosPagerAdapter extends RecyclerView.Adapter<RecommendedPageViewHolder> {
    /**
     * Held by reference, not copied: changes to the caller's list show after a notify call, and
     * position lookups read it directly.
     */
    private final ArrayList<SeriesItem> items;
    private final RecommendedClickListener clickListener;

    public RecomendadosPagerAdapter(ArrayList<SeriesItem> items, ViewPager2 viewPager, RecommendedClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public static RecommendedClickListener getClickListener(RecomendadosPagerAdapter adapter) {
        return adapter.clickListener;
    }

    public static List getItems(RecomendadosPagerAdapter adapter) {
        return adapter.items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecommendedPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommended_page, parent, false);
        return new RecommendedPageViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecommendedPageViewHolder holder, int position) {
        // No placeholder is set, so a page stays empty until the image arrives, and stays empty if
        // loading fails.
        Glide.with(holder.itemView.getContext())
                .load(items.get(position).getIconPng())
                .into(holder.imageView);
    }
}

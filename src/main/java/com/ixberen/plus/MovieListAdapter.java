/*
 * Binds movies to poster cards. Each card loads an image with Glide and sets the movie's title
 * when the card has a title view. Each holder gets a reference to this adapter, and the static
 * accessors give the movie list and click listener to code that holds only the adapter.
 */
package com.ixberen.plus;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

@Keep
public class MovieListAdapter extends RecyclerView.Adapter<MovieListViewHolder> {

    /**
     * Held by reference; the owner must call a notify method after changing it.
     */
    private final List<MovieItem> movieList;
    private final IndexListener clickListener;

    public MovieListAdapter(List<MovieItem> movieList, IndexListener clickListener) {
        this.movieList = movieList;
        this.clickListener = clickListener;
    }

    /**
     * Static accessor, so code that holds only the adapter can reach the click callback.
     */
    public static IndexListener getClickListener(MovieListAdapter adapter) {
        return adapter.clickListener;
    }

    public static List getMovieList(MovieListAdapter adapter) {
        return adapter.movieList;
    }

    @Override
    public MovieListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_poster_180x300, parent, false);
        return new MovieListViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(MovieListViewHolder holder, int position) {
        MovieItem movie = movieList.get(position);

        // The icon is preferred and the horizontal image is the fallback; for example, an empty
        // icon loads iconoHorizontal instead.
        String imageUrl = !TextUtils.isEmpty(movie.getIcono()) ? movie.getIcono() : movie.getIconoHorizontal();

        // Downloaded source data is cached on disk, and the gallery placeholder shows while the
        // image loads or when it can't be loaded.
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .dontTransform()
                .dontAnimate()
                .into(holder.posterImage);

        TextView titleText = holder.titleText;
        // The title view is checked for null before use, so a card without one shows only the
        // poster.
        if (titleText != null) {
            titleText.setText(movie.getName());
        }
    }

    public void onViewFocusChanged(MovieItem movie){

    }

    @Override
    public int getItemCount() {
        // Size is read live from the shared list on each call.
        return movieList.size();
    }
}

/*
 * Abstract poster adapter that binds each movie's image, preferring the icon and falling back to
 * the horizontal image. Subclasses must implement onViewFocusChanged to react to a focused poster,
 * and holders are built with a reference to this adapter.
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
public abstract class MovieListAdapterHorizontal extends RecyclerView.Adapter<HorizontalPosterViewHolder> {

    private List<MovieItem> movieList;
    private OptionsCallback clickListener;

    public MovieListAdapterHorizontal(List<MovieItem> movieList, OptionsCallback clickListener) {
        this.movieList = movieList;
    }

    /**
     * Static accessor for code that holds only the adapter, such as its holders.
     */
    public static List getMovieList(MovieListAdapterHorizontal adapter) {
        return adapter.movieList;
    }

    @Override
    public HorizontalPosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_item_poster_180x300, parent, false);
        return new HorizontalPosterViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(HorizontalPosterViewHolder holder, int position) {

        MovieItem movie = movieList.get(position);

        // A null or empty icon falls back to iconoHorizontal; for example, an icon of "" loads the
        // horizontal image.
        String imageUrl = (movie.getIcono() != null && !movie.getIcono().isEmpty()) ? movie.getIcono() : movie.getIconoHorizontal();

        // Uses Glide's default caching, with the gallery placeholder shown until the image loads.
        Glide.with(holder.itemView.getContext())
                .load(imageUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(holder.posterImage);



    }

    /**
     * Hook for subclasses, called with the focused movie and its adapter position.
     */
    public abstract void onViewFocusChanged(MovieItem movie,int position);

    @Override
    public int getItemCount() {
        // Reads the size live from the list passed to the constructor.
        return movieList.size();
    }
}

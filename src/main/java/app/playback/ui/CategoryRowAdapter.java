/*
 * Shows one category row in one of two modes, picked by the constructor used: a non-null activity
 * means movie rows, a null one means series posters. onCreateViewHolder and onBindViewHolder both
 * branch on that same test, so the holder type created and the item type cast always match. The
 * items list is kept by reference as given and read by position. getItemCount reads its size at
 * each call, so callers that change the list must notify the adapter.
 */
package app.playback.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixberen.plus.MovieRowViewHolder;
import com.ixberen.plus.FocusChangeHandler;
import com.ixberen.plus.MovieItem;
import com.ixberen.plus.PositionListener;
import com.ixberen.plus.SeriesPosterViewHolder;
import com.ixberen.plus.R;
import com.ixberen.plus.SeriesItem;

import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Row adapter of the category rows. Movie rows (built with an activity) show poster and title in
 * MovieRowViewHolder and report clicks to listener. Series rows (built with consumers) show posters
 * in SeriesPosterViewHolder: a click goes to consumer, a focus to selectConsumer (the item) and
 * focusConsumer (the view).
 */
public final class CategoryRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Also the mode switch: every branch in this class tests it against null.
     */
    public final Activity activity;
    public final ArrayList items;
    public final PositionListener listener;
    public final Consumer consumer;
    public final Consumer selectConsumer;
    public final Consumer focusConsumer;

    public CategoryRowAdapter(Activity activity, ArrayList items, PositionListener listener) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.consumer = null;
        this.selectConsumer = null;
        this.focusConsumer = null;
    }

    /**
     * Series mode: activity and listener stay null, which selects the poster layout below.
     */
    public CategoryRowAdapter(ArrayList items, Consumer selectConsumer, Consumer focusConsumer, Consumer consumer) {
        this.activity = null;
        this.items = items;
        this.listener = null;
        this.consumer = consumer;
        this.selectConsumer = selectConsumer;
        this.focusConsumer = focusConsumer;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Must agree with the test in onBindViewHolder, because the casts there assume the holder
        // type chosen here.
        if (this.activity == null) {
            return new SeriesPosterViewHolder(this, inflater.inflate(R.layout.ui_item_poster_180x300, parent, false));
        }
        View view = inflater.inflate(R.layout.item_movie_row, parent, false);
        MovieRowViewHolder holder = new MovieRowViewHolder(this, view);
        // Only movie rows get a focus handler from this adapter; FocusChangeHandler receives code
        // 2 with this adapter and the holder.
        view.setOnFocusChangeListener(new FocusChangeHandler(this, holder, 2));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.activity == null) {
            SeriesItem serie = (SeriesItem) this.items.get(position);
            // The gallery icon shows while the poster loads.
            Glide.with(holder.itemView.getContext()).load(serie.getIcono())
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(((SeriesPosterViewHolder) holder).imageView);
            return;
        }
        MovieRowViewHolder movieHolder = (MovieRowViewHolder) holder;
        MovieItem movie = (MovieItem) this.items.get(position);
        // TextUtils.isEmpty is true for both null and "", and either one falls back to the
        // horizontal image; for example, an icono of "" loads getIconoHorizontal() instead.
        String imageUrl = !TextUtils.isEmpty(movie.getIcono()) ? movie.getIcono() : movie.getIconoHorizontal();
        Glide.with(holder.itemView.getContext()).load(imageUrl)
                .placeholder(android.R.drawable.ic_menu_gallery)
                .into(movieHolder.posterImage);
        movieHolder.titleText.setText(movie.getName());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}

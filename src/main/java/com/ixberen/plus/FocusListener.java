package com.ixberen.plus;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Focus listener of the poster and title holders; the code names the holder type. Every code scales
 * the focused view to 108% over 120 ms and back to 100% when focus leaves. On gaining focus, codes
 * 2, 3, 8 and 9 tell their adapter which item is focused, 7 hands the item and the view to the
 * series row's consumers, and 4 shows the holder's highlight while focused.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    public final int code;
    public final Object holder;

    public FocusListener(Object holder, int code) {
        this.code = code;
        this.holder = holder;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
        if (this.code == 4) {
            ((PosterViewHolder) this.holder).highlightView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
            return;
        }
        if (!hasFocus) {
            return;
        }
        switch (this.code) {
            case 2: {
                MovieListViewHolder holder = (MovieListViewHolder) this.holder;
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    holder.adapter.onViewFocusChanged((MovieItem) MovieListAdapter.getMovieList(holder.adapter).get(position));
                }
                return;
            }
            case 3: {
                HorizontalPosterViewHolder holder = (HorizontalPosterViewHolder) this.holder;
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    holder.adapter.onViewFocusChanged((MovieItem) MovieListAdapterHorizontal.getMovieList(holder.adapter).get(position), position);
                }
                return;
            }
            case 7: {
                SeriesPosterViewHolder holder = (SeriesPosterViewHolder) this.holder;
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    holder.adapter.selectConsumer.accept(holder.adapter.items.get(position));
                    holder.adapter.focusConsumer.accept(view);
                }
                return;
            }
            case 8: {
                SeriesViewHolder holder = (SeriesViewHolder) this.holder;
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    holder.adapter.onViewFocusChanged((SeriesItem) SeriesListAdapter.getSeriesList(holder.adapter).get(position));
                }
                return;
            }
            case 9: {
                VerticalSeriesViewHolder holder = (VerticalSeriesViewHolder) this.holder;
                int position = holder.getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    holder.adapter.onViewFocusChanged((SeriesItem) SeriesListAdapterVertical.getSeriesListFrom(holder.adapter).get(position));
                }
                return;
            }
            default:
                // Codes 0, 5 and 6 only scale.
                return;
        }
    }
}

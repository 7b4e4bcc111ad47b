/*
 * Handles clicks on a vertical series cell and on its poster image. Both kinds run the same checks
 * against the holder's SeriesListAdapterVertical before marking the clicked view pressed.
 */
package com.ixberen.plus;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public final class VerticalSeriesClickListener implements View.OnClickListener {
    public final int kind;
    public final VerticalSeriesViewHolder holder;


    public VerticalSeriesClickListener(VerticalSeriesViewHolder holder, int kind)  {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 selects the cell branch. Every other value takes the image branch, which runs the
        // same steps but is installed on the poster image.
        switch (this.kind) {
            case 0:
                VerticalSeriesViewHolder cellHolder = this.holder;
                SeriesListAdapterVertical cellAdapter = cellHolder.adapter;
                // The click is skipped when the adapter has no click listener or the position is
                // -1.
                if (SeriesListAdapterVertical.getClickListenerFrom(cellAdapter) != null) {
                    if (cellHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        // The position is read at click time, so a holder that was recycled or
                        // removed is caught here. setPressed marks whichever view fired: the cell
                        // for kind 0, the image otherwise.
                        view.setPressed(true);
                        SeriesListAdapterVertical.getClickListenerFrom(cellAdapter).getClass();
                    }
                }
                break;
            default:
                VerticalSeriesViewHolder imageHolder = this.holder;
                SeriesListAdapterVertical imageAdapter = imageHolder.adapter;
                if (SeriesListAdapterVertical.getClickListenerFrom(imageAdapter) != null) {
                    if (imageHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        view.setPressed(true);
                        SeriesListAdapterVertical.getClickListenerFrom(imageAdapter).getClass();
                    }
                }
                break;
        }
    }
}

package com.ixberen.plus;

import android.view.View;

/**
 * Kind 0 is set on the whole cell and kind 1 on its image; both branches run the same steps.
 */
public final class VerticalSeriesClickListener implements View.OnClickListener {
    public final int kind;
    public final VerticalSeriesViewHolder holder;


    public VerticalSeriesClickListener(VerticalSeriesViewHolder holder, int kind)  {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                VerticalSeriesViewHolder key1 = this.holder;
                SeriesListAdapterVertical key2 = key1.adapter;
                // The click is skipped when the adapter has no click listener or when b() returns
                // -1.
                if (SeriesListAdapterVertical.getClickListenerFrom(key2) != null) {
                    if (key1.getBindingAdapterPosition() != -1) {
                        // The view is marked pressed only after both checks pass.
                        view.setPressed(true);
                        SeriesListAdapterVertical.getClickListenerFrom(key2).getClass();
                    }
                }
                break;
            default:
                VerticalSeriesViewHolder key3 = this.holder;
                SeriesListAdapterVertical key4 = key3.adapter;
                if (SeriesListAdapterVertical.getClickListenerFrom(key4) != null) {
                    if (key3.getBindingAdapterPosition() != -1) {
                        view.setPressed(true);
                        SeriesListAdapterVertical.getClickListenerFrom(key4).getClass();
                    }
                }
                break;
        }
    }
}

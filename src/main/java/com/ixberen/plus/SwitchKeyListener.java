/*
 * Handles D-pad key events for several list rows and screens in one listener class, picking the
 * behaviour from the kind code given at construction. For each kind the target is cast to the type
 * that branch expects, so pairing a kind with the wrong target throws ClassCastException when a
 * key arrives. Returning true consumes the key; returning false lets the view's default focus
 * search move on. The branches written inline act only on ACTION_DOWN, so the matching key-up
 * passes through.
 */
package com.ixberen.plus;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SwitchKeyListener implements View.OnKeyListener {

    /**
     * Chooses the switch branch: 0 category row, 1 channel row, 2 menu keys handed off, 3 first
     * vertical item, 4 search box, 5 series menu, and any other value a series poster.
     */
    public final int kind;
    public final Object target;

    public SwitchKeyListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = true;

        Object target = this.target;

        switch (this.kind) {
            case 0: {
                FloatingCategoryViewHolder holder = (FloatingCategoryViewHolder) target;

                // Right on a category row reports the holder's position to the adapter's listener;
                // with no listener set, the key is left to default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    FloatingCategoryAdapter adapter = holder.adapter;
                    if (FloatingCategoryAdapter.getListener(adapter) != null) {
                        FloatingCategoryAdapter.getListener(adapter).onNavigateRight(holder.getBindingAdapterPosition());
                        return handled;
                    }
                }
                return false;
            }

            case 1: {
                FloatingChannelHolder holder = (FloatingChannelHolder) target;

                // Left is handled only while the holder still has an adapter position, so a row
                // that is being removed returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && holder.getBindingAdapterPosition() != RecyclerView.NO_POSITION
                        && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    FloatingChannelsAdapter adapter = holder.adapter;
                    if (FloatingChannelsAdapter.getListener(adapter) != null) {
                        FloatingChannelsAdapter.getListener(adapter).onNavigateLeft();
                        return handled;
                    }
                }
                return false;
            }

            case 2:
                // All handling for this kind is done in PeliSeriesNetflixActivity.handleMenuKey,
                // and its result is returned as is.
                return PeliSeriesNetflixActivity.handleMenuKey(
                        (PeliSeriesNetflixActivity) target, v, keyCode, event);

            case 3: {
                VerticalItemViewHolder holder = (VerticalItemViewHolder) target;

                // Left on the item at position 0 opens the side menu and moves focus to its first
                // option. With the menu already open, or on any other position, normal focus
                // movement applies.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                        && holder.getBindingAdapterPosition() == 0) {
                    MovieAdapter adapter = holder.adapter;
                    if (!PeliSeriesNetflixActivity.isMenuExpanded(adapter.activity)) {
                        PeliSeriesNetflixActivity activity = adapter.activity;
                        PeliSeriesNetflixActivity.expandMenu(activity);
                        PeliSeriesNetflixActivity.getLayoutMenuOpcion1(activity).requestFocus();
                        return handled;
                    }
                }
                return false;
            }

            case 4: {
                SearchActivityVertical activity = (SearchActivityVertical) target;

                // Down moves focus to the first result. The key is consumed even when there are no
                // results, so focus stays in the search box.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    if (activity.resultsView.getChildCount() > 0) {
                        activity.resultsView.getChildAt(0).requestFocus();
                    }
                    return handled;
                }
                return false;
            }

            case 5: {
                Series series = (Series) target;

                // Right collapses the series menu and focuses the saved content view when there is
                // one. The key is consumed in both cases.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    series.setMenuExpanded(false);
                    View focusView = series.contentFocusView;
                    if (focusView != null) {
                        focusView.requestFocus();
                    }
                    return true;
                }
                return false;
            }

            // Every kind not listed above lands here, and this branch returns false for all keys.
            default: {
                RecyclerView.ViewHolder holder = (SeriesPosterViewHolder) target;

                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    holder.getBindingAdapterPosition();
                }
                return false;
            }
        }
    }
}

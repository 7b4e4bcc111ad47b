/*
 * Forwards a click on a card row to the adapter's click target as an item position. Both index
 * values take the same path: nothing happens when there is no target or no bound position;
 * otherwise the view is marked pressed and the target, cast to ItemClickListener, receives the
 * position.
 */
package com.ixberen.plus;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.ItemClickListener;

public final class CardClickListener implements View.OnClickListener {
    public final int index;
    public final CardViewHolder holder;

    public CardClickListener(CardViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (index) {
            case 0:
                if (holder.adapter.clickTarget != null) {
                    // getBindingAdapterPosition returns NO_POSITION when the holder is unbound or
                    // its item was removed, so this check keeps a stale position from reaching the
                    // target.
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        v.setPressed(true);
                        ((ItemClickListener) holder.adapter.clickTarget).onItemClick(position);
                    }
                }
                break;
            default:
                if (holder.adapter.clickTarget != null) {
                    int position = holder.getBindingAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        v.setPressed(true);
                        ((ItemClickListener) holder.adapter.clickTarget).onItemClick(position);
                    }
                }
                break;
        }
    }
}

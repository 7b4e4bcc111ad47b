/*
 * Routes a click to the holder's openItem. Both modes do the same, so the card and its play button
 * behave alike.
 */
package com.ixberen.plus;

import android.view.View;

public final class ItemClickDelegate implements View.OnClickListener {
    public final int mode;
    public final MovieViewHolder holder;

    public ItemClickDelegate(MovieViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.holder.openItem();
                break;
            default:
                this.holder.openItem();
                break;
        }
    }
}

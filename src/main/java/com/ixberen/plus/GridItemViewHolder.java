/*
 * Binds a grid poster cell. It looks up the image and title views once and gives the cell the kind
 * 4 focus effect, which scales it to 1.1 and lifts it over 200 ms.
 */
package com.ixberen.plus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemViewHolder extends RecyclerView.ViewHolder {

    public static final int DEFAULT_CODE;
    public final ImageView imageView;
    public final TextView  titleView;

    static {
        DEFAULT_CODE = 0;
    }

    public GridItemViewHolder(View view) { super(view);

       imageView =  view.findViewById(R.id.image_grid_poster);
       titleView  =  view.findViewById(R.id.text_grid_title);
       view.setOnFocusChangeListener(new FocusEffectListener(4));

    }
}

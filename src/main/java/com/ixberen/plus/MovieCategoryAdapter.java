/*
 * Binds movie categories to title rows, showing each category's name and giving each row click and
 * focus listeners built from the holder and the shared paging callback. Rows are created from one
 * layout, and the category list is read by position at bind time.
 */
package com.ixberen.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

@Keep
public class MovieCategoryAdapter extends RecyclerView.Adapter<TitleViewHolder> {

    private final List<MovieCategoryItem> categoryList;
    private final PagingCallback listener;

    public MovieCategoryAdapter(List<MovieCategoryItem> categoryList, PagingCallback listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }


    @Override
    public TitleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ui_title_370x60, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view);
        // A new holder starts with no remembered focused index (NO_POSITION, which is -1).
        holder.lastFocusedIndex = RecyclerView.NO_POSITION;
        holder.titleText = view.findViewById(R.id.titleText);
        return holder;
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        MovieCategoryItem item = categoryList.get(position);
        PagingCallback currentListener = this.listener;

        holder.titleText.setText(item.getName());


        // The listeners are rebuilt on each bind, so a recycled row gets the holder and callback
        // for its current position.
        holder.itemView.setOnClickListener(new MultiActionClickListener(holder, currentListener, 0));


        holder.itemView.setOnFocusChangeListener(new FocusChangeHandler(holder, currentListener, 0));
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so changes made by its owner show up only after a notify
        // call.
        return categoryList.size();
    }
}

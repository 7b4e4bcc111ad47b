/*
 * Lists playback speed choices. Each label at an index pairs with the speed value at the same
 * index in values. Rows are bound with a check mark on the selected index, and a
 * PositionClickListener of type 0 applies the clicked speed.
 */
package app.playback.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.R;

public final class OptionsAdapter extends RecyclerView.Adapter {

    /**
     * Index of the checked row. No row is checked if it matches no position.
     */
    public int selected;

    public final StyledPlayerControlViewMembers owner;

    public final String[] labels;

    public final float[] values;

    public OptionsAdapter(StyledPlayerControlViewMembers playerControlView, String[] labels, float[] values) {
        this.owner = playerControlView;
        this.labels = labels;
        this.values = values;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SubSettingViewHolder holder = (SubSettingViewHolder) viewHolder;
        String[] labels = this.labels;
        // A row with no label keeps whatever text it had, but still gets its check state and
        // listener.
        if (position < labels.length) {
            holder.textView.setText(labels[position]);
        }
        if (position == this.selected) {
            holder.itemView.setSelected(true);
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setSelected(false);
            holder.checkView.setVisibility(View.INVISIBLE);
        }
        // A new listener is made on each bind, fixed to this position, so a click reports the
        // position from the last bind.
        holder.itemView.setOnClickListener(new PositionClickListener(this, position, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubSettingViewHolder(LayoutInflater.from(this.owner.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, parent, false));
    }
}

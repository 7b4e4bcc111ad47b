package app.playback.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import com.google.android.exoplayer2.ui.R;

/**
 * Count comes from labels, and a click indexes values at the same position, so values needs at
 * least as many entries as labels.
 */
public final class OptionsAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first row is marked until something sets this field.
     */
    public int selected;

    public final StyledPlayerControlViewMembers owner;

    public final String[] labels;

    public final float[] values;

    public OptionsAdapter(StyledPlayerControlViewMembers playerSettingsDialog, String[] strArr, float[] fArr) {
        this.owner = playerSettingsDialog;
        this.labels = strArr;
        this.values = fArr;
    }

    @Override
    public final int getItemCount() {
        return this.labels.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubSettingViewHolder rowHolder = (SubSettingViewHolder) viewHolder;
        String[] strArr = this.labels;
        if (i < strArr.length) {
            rowHolder.textView.setText(strArr[i]);
        }
        if (i == this.selected) {
            rowHolder.itemView.setSelected(true);
            rowHolder.checkView.setVisibility(0);
        } else {
            rowHolder.itemView.setSelected(false);
            rowHolder.checkView.setVisibility(4);
        }
        // A new listener is attached on every bind so that it carries the position of the current
        // row.
        rowHolder.itemView.setOnClickListener(new PositionClickListener(this, i, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SubSettingViewHolder(LayoutInflater.from(this.owner.getContext()).inflate(R.layout.exo_styled_sub_settings_list_item, viewGroup, false));
    }
}

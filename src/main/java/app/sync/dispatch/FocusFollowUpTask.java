package app.sync.dispatch;

import android.view.View;

import com.ixberen.plus.CompositeCallbacks;
import com.ixberen.plus.PeliSeries;
import com.ixberen.plus.PlayerActivity;

/**
 * Focus follow-up posted after a focus change. Code 3: a PeliSeries category title at position got
 * focus (target is the title list's CompositeCallbacks), so its posters are shown. Any other code:
 * target is PlayerActivity, and the category row at position takes focus once it is laid out.
 */
public final class FocusFollowUpTask implements Runnable {
    public final int position;
    public final int code;
    public final Object target;

    public FocusFollowUpTask(int position, int code, Object target) {
        this.position = position;
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.code) {
            case 3:
                PeliSeries.onTitleFocused((PeliSeries) ((CompositeCallbacks) this.target).target, this.position);
                return;
            default: {
                PlayerActivity activity = (PlayerActivity) this.target;
                View row = activity.categoryList.getLayoutManager().findViewByPosition(this.position);
                if (row != null) {
                    row.requestFocus();
                }
                return;
            }
        }
    }
}

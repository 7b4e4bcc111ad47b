package runnables;

import com.ixberen.plus.PeliSeriesVertical;

/**
 * Code 8: moves the PeliSeriesVertical hero carousel to the next page, wrapping after the last,
 * and posts itself again. Once the screen is gone its pager is detached and the post never runs.
 */
public final class IndexedRunnable implements Runnable {
    private static final long SLIDE_DELAY_MS = 2000L;

    public final int code;
    public final Object target;

    public IndexedRunnable(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void run() {
        PeliSeriesVertical activity = (PeliSeriesVertical) this.target;
        int count = activity.featured.size();
        if (count == 0) {
            return;
        }
        activity.heroPager.setCurrentItem((activity.heroPager.getCurrentItem() + 1) % count, true);
        activity.heroPager.postDelayed(this, SLIDE_DELAY_MS);
    }
}

package tasks;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.ixberen.plus.FullScreenPlayerActivity;
import com.ixberen.plus.SeriesVertical;

/**
 * Code 6 hides the seek indicator of FullScreenPlayerActivity; code 9 moves the SeriesVertical
 * carousel to the next page (back to the first after the last) and posts itself again.
 */
public final class AutoSlideTask implements Runnable {
    public final Object target;
    public final int code;

    public AutoSlideTask(Object target, int code) {
        this.target = target;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 6: {
                ImageView charge = FullScreenPlayerActivity.getImageViewCharge((FullScreenPlayerActivity) target);
                charge.clearAnimation();
                charge.setVisibility(View.GONE);
                return;
            }
            default: {
                SeriesVertical vertical = (SeriesVertical) target;
                ViewPager2 pager = SeriesVertical.getViewPagerRecomendados(vertical);
                int size = SeriesVertical.getRecomendadosList(vertical).size();
                if (size > 0) {
                    pager.setCurrentItem((pager.getCurrentItem() + 1) % size, true);
                }
                SeriesVertical.getHandler(vertical).postDelayed(this, 2000);
            }
        }
    }
}

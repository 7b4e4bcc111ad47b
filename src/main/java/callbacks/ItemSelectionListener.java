package callbacks;

import com.ixberen.plus.IndexListener;
import com.ixberen.plus.ItemSource;
import com.ixberen.plus.MiniPlayerMovies;
import com.ixberen.plus.MovieItemHolder;
import com.ixberen.plus.PeliSeries;

/**
 * Carries the screen a movie list belongs to; the code tells which screen. Click listeners read
 * target, and as an IndexListener a chosen index opens that item: 20 on MiniPlayerMovies, 21 on
 * PeliSeries.
 */
public final class ItemSelectionListener implements IndexListener, ItemSource, MovieItemHolder {
    public final int code;
    public final Object target;

    public ItemSelectionListener(Object target, int code) {
        this.code = code;
        this.target = target;
    }

    @Override
    public final void onIndexChanged(int index) {
        switch (this.code) {
            case 20:
                MiniPlayerMovies.dispatchRecommendationClick((MiniPlayerMovies) this.target, index);
                return;
            case 21:
                PeliSeries.openMovie((PeliSeries) this.target, index);
                return;
            default:
                return;
        }
    }
}

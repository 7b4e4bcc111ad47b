/*
 * Opens a movie from a portrait row once a position is reported. The constructor fixes the row's
 * list and code. onPositionChanged casts the entry at that position to MovieItem and branches on
 * code. Code 10 passes the movie's title, URL and icons as Intent extras to
 * FullScreenPlayerActivity. Other codes skip series and hand a JSON movie payload to
 * MiniPlayerMoviesVertical through a static field.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.ixberen.plus.ExoPlayerHelper;
import com.ixberen.plus.FullScreenPlayerActivity;
import com.ixberen.plus.MiniPlayerMoviesVertical;
import com.ixberen.plus.MovieCategoryItem;
import com.ixberen.plus.MovieItem;
import com.ixberen.plus.PositionListener;

import java.util.ArrayList;

/**
 * Click on a portrait movie row. Code 10 ("CONTINUAR VIENDO") opens the full-screen player, which
 * resumes from the position saved under the title; any other code opens MiniPlayerMoviesVertical
 * through ExoPlayerHelper.movieJson, as the hero cards do.
 */
public final class ItemClickHandler implements PositionListener {
    public final int code;
    public final Activity activity;
    /**
     * Raw list. Each entry is cast to MovieItem on click, so the list must hold only MovieItem
     * objects.
     */
    public final ArrayList items;

    public ItemClickHandler(Activity activity, ArrayList items, int code) {
        this.code = code;
        this.activity = activity;
        this.items = items;
    }

    public ItemClickHandler(Activity activity, ArrayList items, MovieCategoryItem category, int code) {
        this(activity, items, code);
    }

    @Override
    public final void onPositionChanged(int position) {
        // The position must be a valid index of items, and the entry at it must be a MovieItem.
        MovieItem movie = (MovieItem) this.items.get(position);
        switch (this.code) {
            // Only this code goes straight to the full-screen player.
            case 10: {
                Intent intent = new Intent(this.activity, FullScreenPlayerActivity.class);
                // The full-screen player gets the title, URL and both icons as extras. The
                // description is not sent.
                intent.putExtra("movieTitle", movie.getName());
                intent.putExtra("movieUrl", movie.getUrl());
                intent.putExtra("movieIcon", movie.getIcono());
                intent.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
                this.activity.startActivity(intent);
                return;
            }
            default: {
                // Items whose type is SERIE are not opened here, as in MovieViewHolder.
                if ("SERIE".equalsIgnoreCase(movie.getType())) {
                    return;
                }
                // The keys are name, descripcion, url and icono, the same payload that
                // SearchActivityVertical builds for a movie.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", movie.getName());
                jsonObject.addProperty("descripcion", movie.getDescripcion());
                jsonObject.addProperty("url", movie.getUrl());
                jsonObject.addProperty("icono", movie.getIcono());
                // The payload goes through a static field, not the Intent, so it must be set
                // before startActivity.
                ExoPlayerHelper.movieJson = jsonObject.toString();
                this.activity.startActivity(new Intent(this.activity, MiniPlayerMoviesVertical.class));
                return;
            }
        }
    }
}

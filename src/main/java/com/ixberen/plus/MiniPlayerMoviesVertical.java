/*
 * Shows a simple movie detail screen (poster, title, synopsis and play controls) built from the
 * JSON string held in ExoPlayerHelper.movieJson. The "name", "url", "descripcion" and "icono" keys
 * fill the fields, and each missing key becomes an empty string; an empty or null JSON string
 * makes all four empty. The play text, the play button and the D-pad center or enter key are the
 * routes that lead to launchExoPlayer, which opens FullScreenPlayerActivity with the URL, title
 * and icon.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import androidx.appcompat.app.AppCompatActivity;

public class MiniPlayerMoviesVertical extends AppCompatActivity {

    public TextView titleView, synopsisView, playTextView;
    public ImageView posterView;
    public Button playButton;
    public String title, description, videoUrl, iconUrl;
    public boolean isSynopsisExpanded = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.movies_mini_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        String jsonString;

        // TextUtils.isEmpty is true for both null and "", so either one takes the else branch.
        if (!TextUtils.isEmpty(ExoPlayerHelper.movieJson)) {

            jsonString = ExoPlayerHelper.movieJson;

            JsonObject json = new Gson().fromJson(jsonString, JsonObject.class);
            title       = json.has("name")        ? json.get("name").getAsString()        : "";
            videoUrl    = json.has("url")         ? json.get("url").getAsString()         : "";
            description = json.has("descripcion") ? json.get("descripcion").getAsString() : "";
            iconUrl     = json.has("icono")       ? json.get("icono").getAsString()       : "";

        } else {
            title       = "";
            videoUrl    = "";
            description = "";
            iconUrl     = "";
        }

        ScrollView scrollView = findViewById(R.id.mini_vertical_scroll);
        posterView    = findViewById(R.id.mini_vertical_poster);
        titleView     = findViewById(R.id.mini_vertical_title);
        TextView titleLabel = findViewById(R.id.mini_vertical_title_label);
        synopsisView  = findViewById(R.id.movies_miniplayer_sinopsis);
        playTextView  = findViewById(R.id.mini_vertical_playtext);
        playButton    = findViewById(R.id.mini_vertical_play);

        // Both listeners take this activity and a different kind code.
        playTextView.setOnClickListener(new MoviesVerticalClickListener(this, 0));
        playButton.setOnClickListener(new MoviesVerticalClickListener(this, 1));

        // Glide is asked for the poster only when an icon URL is present; otherwise the poster
        // view keeps its layout content.
        if (!TextUtils.isEmpty(iconUrl)) {
            Glide.with(this)
                    .load(iconUrl)
                    .into(posterView);
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(description)) {
            synopsisView.setText(description);
        }
    }

    /**
     * Only the URL, title and icon are sent; the description and the horizontal icon are not.
     */
    public final void launchExoPlayer() {
        Intent intent = new Intent(this, FullScreenPlayerActivity.class);
        intent.putExtra("movieUrl", videoUrl);
        intent.putExtra("movieTitle", title);
        intent.putExtra("movieIcon", iconUrl);
        startActivity(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Center or enter starts the player no matter which view has focus, and the key is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            launchExoPlayer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static final int defaultValue = 0;
}

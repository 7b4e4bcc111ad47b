/*
 * Shows a movie detail screen with a small preview player, a poster, a wide background image, the
 * title, the synopsis and a horizontal row of recommendations. The movie comes from intent extras,
 * and the recommendations come from a JSON list in the extras, minus the current title. The player
 * is obtained from ExoPlayerManagerMovies and attached to this screen's PlayerView; the view is
 * detached when the full-screen player opens or the screen stops, and it is attached again in
 * onResume. Watch progress is saved in onStop and on back, but onStop skips it while going full
 * screen. Back and recommendation clicks stop and release the player before leaving.
 */
package com.ixberen.plus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import callbacks.ItemSelectionListener;
import androidx.appcompat.app.AppCompatActivity;
import tasks.DeferredScreenTask;

@Keep
public class MiniPlayerMovies extends AppCompatActivity {

    private View clickOverlay;

    private PlayerView playerView;
    private ExoPlayer exoPlayer;

    private Button btnFullScreen;

    private ImageView imageViewBackgroundWide;
    private ImageView imageViewPoster;
    private TextView textViewTitle;
    private TextView textViewSinopsis;

    private RecyclerView recyclerViewRecommendations;
    private TextView textViewRecsTitle;
    private RecommendationAdapter recommendationAdapter;
    /**
     * This same list instance is handed to the adapter, so it is only changed in place (clear,
     * then addAll) and never replaced.
     */
    private ArrayList<MovieItem> recommendationList = new ArrayList<>();
    private String movieIcon, movieIconHorizontal, movieTitle, movieUrl, movieDescription;

    /**
     * Set by launchFullScreenPlayer so that the onStop which follows skips saving progress, and
     * reset in onResume when the user comes back.
     */
    private boolean goingFullScreen = false;

    /**
     * Bound to the main looper; onDestroy clears everything queued on it.
     */
    private final Handler focusHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_player_movies);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // Order matters here. The adapter must exist before handleIntentData, because
        // parseRecommendations calls notifyDataSetChanged on it. movieUrl must be read before
        // setupPlayer uses it.
        initializeViews();
        setupRecyclerView();
        handleIntentData();
        setupPlayer();
        setupFullScreenButton();

        // Runs 300 ms after creation; onDestroy removes it if the screen closes first.
        focusHandler.postDelayed(new DeferredScreenTask(this, 18), 300);
    }

    // Static entry points for the callback classes
    public static void dispatchFullScreenClick(MiniPlayerMovies movies, View v) {
        movies.onFullScreenButtonClicked(v);
    }

    public static void dispatchRecommendationClick(MiniPlayerMovies movies, int position) {
        movies.handleRecommendationClick(position);
    }

    public static void dispatchOverlayClick(MiniPlayerMovies movies, View v) {
        movies.onOverlayClicked(v);
    }

    public static void dispatchOverlayFocus(MiniPlayerMovies movies) {
        movies.requestOverlayFocus();
    }

    /**
     * Each text and image is set only when its extra is non-empty, so a missing extra leaves the
     * layout's default in place. The images show a gallery placeholder while Glide loads them.
     */
    private void handleIntentData() {
        Intent intent = getIntent();

        movieTitle        = intent.getStringExtra("movieTitle");
        movieUrl          = intent.getStringExtra("movieUrl");
        movieIcon         = intent.getStringExtra("movieIcon");
        movieIconHorizontal = intent.getStringExtra("movieIconHorizontal");
        movieDescription  = intent.getStringExtra("movieDescription");

        if (!TextUtils.isEmpty(movieTitle)) {
            textViewTitle.setText("Título: " + movieTitle);
        }
        if (!TextUtils.isEmpty(movieDescription)) {
            textViewSinopsis.setText("Sinopsis: " + movieDescription);
        }

        if (!TextUtils.isEmpty(movieIcon)) {
            Glide.with(this)
                    .load(movieIcon)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(imageViewPoster);
        }

        if (!TextUtils.isEmpty(movieIconHorizontal)) {
            Glide.with(this)
                    .load(movieIconHorizontal)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .into(imageViewBackgroundWide);
        }

        String samplesJson = intent.getStringExtra("categorySamplesJson");
        parseRecommendations(samplesJson, movieTitle);
    }

    /**
     * The position indexes the same list the adapter shows. The original JSON extra is forwarded,
     * so the next screen shows the same set minus its own title.
     */
    private void handleRecommendationClick(int position) {
        MovieItem clickedMovie = recommendationList.get(position);

        Intent intent = new Intent(this, MiniPlayerMovies.class);
        intent.putExtra("movieTitle", clickedMovie.getName());
        intent.putExtra("movieUrl", clickedMovie.getUrl());
        intent.putExtra("movieIcon", clickedMovie.getIcono());
        intent.putExtra("movieIconHorizontal", clickedMovie.getIconoHorizontal());
        intent.putExtra("movieDescription", clickedMovie.getDescripcion());

        intent.putExtra("categorySamplesJson", getIntent().getStringExtra("categorySamplesJson"));

        // The player is stopped and released before the new instance starts, and this screen
        // finishes, so recommendation hops do not pile up on the back stack.
        if (exoPlayer != null) {
            exoPlayer.stop();
            ExoPlayerManagerMovies.releaseMoviePlayer();
        }

        startActivity(intent);
        finish();
    }

    private void initializeViews() {
        imageViewBackgroundWide = findViewById(R.id.movies_miniplayer_icon_landscape);
        textViewTitle           = findViewById(R.id.movies_miniplayer_titulo);
        textViewSinopsis        = findViewById(R.id.movies_miniplayer_sinopsis);
        imageViewPoster         = findViewById(R.id.movies_miniplayer_icon);
        playerView              = findViewById(R.id.movies_miniplayer);

        clickOverlay = findViewById(R.id.movies_miniplayer_overlay);
        btnFullScreen = findViewById(R.id.btn_fullscreen);

        textViewRecsTitle = findViewById(R.id.movies_label_recommendations);
        recyclerViewRecommendations = findViewById(R.id.movies_recycler_recommendations);

        // Click listener en overlay
        if (clickOverlay != null) {
            clickOverlay.setOnClickListener(new MiniPlayerMoviesClickListener(this, 0));
            // The overlay is made focusable in both modes so it can take D-pad focus and the
            // requestFocus calls in onResume and requestOverlayFocus.
            clickOverlay.setFocusable(true);
            clickOverlay.setFocusableInTouchMode(true);
        }

        // The list itself takes no focus, which leaves focus to its items and to the overlay.
        recyclerViewRecommendations.setFocusable(false);
        recyclerViewRecommendations.setFocusableInTouchMode(false);
    }

    private void onOverlayClicked(View v) {
        launchFullScreenPlayer();
    }

    private void requestOverlayFocus() {
        if (clickOverlay != null) {
            clickOverlay.requestFocus();
        }
    }

    private void onFullScreenButtonClicked(View v) {
        launchFullScreenPlayer();
    }

    /**
     * The view lets go of the player before the full-screen activity starts. This screen is not
     * finished, so back returns here and onResume attaches the player again. The description is
     * not forwarded.
     */
    private void launchFullScreenPlayer() {
        goingFullScreen = true;
        playerView.setPlayer(null);

        Intent fullScreenIntent = new Intent(this, FullScreenPlayerActivity.class);
        fullScreenIntent.putExtra("movieTitle", movieTitle);
        fullScreenIntent.putExtra("movieUrl", movieUrl);
        fullScreenIntent.putExtra("movieIcon", movieIcon);
        fullScreenIntent.putExtra("movieIconHorizontal", movieIconHorizontal);

        startActivity(fullScreenIntent);
    }

    /**
     * Replaces the recommendations with every parsed item whose name differs from the current
     * title. For example, items A, B, C with current title B leave A, C. A null or empty JSON
     * string changes nothing. A parse error, or an item with a null name, throws, the exception is
     * caught, and the list stays as it was.
     */
    private void parseRecommendations(String samplesJson, String currentTitle) {
        if (TextUtils.isEmpty(samplesJson)) return;
        try {
            Type listType = new TypeToken<ArrayList<MovieItem>>() {}.getType();
            ArrayList<MovieItem> allItems = new Gson().fromJson(samplesJson, listType);
            if (allItems != null) {
                ArrayList<MovieItem> filtered = new ArrayList<>();
                for (MovieItem item : allItems) {
                    if (!item.getName().equals(currentTitle)) {
                        filtered.add(item);
                    }
                }
                recommendationList.clear();
                recommendationList.addAll(filtered);
                recommendationAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when there is no player, no title or no URL, or when the duration is unknown or
     * zero.
     */
    private void saveWatchProgress() {
        if (exoPlayer == null || TextUtils.isEmpty(movieTitle) || TextUtils.isEmpty(movieUrl)) {
            return;
        }
        long currentPosition = exoPlayer.getCurrentPosition();
        long totalDuration   = exoPlayer.getDuration();
        if (totalDuration <= 0) return;

        // Past 95% the movie counts as finished and its entry, keyed by title, is removed. With a
        // 100-minute movie, stopping at minute 96 removes the entry, while stopping at minute 90
        // saves the position through ExoPlayerHelper.
        if (currentPosition > (totalDuration * 0.95)) {
            SharedPreferences prefs = this.getSharedPreferences(
                    "WatchProgressPrefs",
                    Context.MODE_PRIVATE
            );
            prefs.edit().remove(movieTitle).apply();
        } else {
            ExoPlayerHelper.saveWatchProgress(
                    this,
                    movieTitle,
                    currentPosition,
                    totalDuration,
                    movieUrl,
                    movieIcon,
                    movieIconHorizontal
            );
        }
    }

    private void setupFullScreenButton() {
        btnFullScreen.setOnClickListener(new MiniPlayerMoviesClickListener(this, 1));
    }

    private void setupPlayer() {
        // Gets the player from ExoPlayerManagerMovies rather than building one here.
        exoPlayer = ExoPlayerManagerMovies.getMoviePlayer(this);

        // The view is cleared before the player is set, so the view is detached from any earlier
        // binding first.
        playerView.setPlayer(null);
        playerView.setPlayer(exoPlayer);
        playerView.setUseController(false);

        if (!TextUtils.isEmpty(movieUrl)) {
            MediaItem mediaItem = exoPlayer.getCurrentMediaItem();

            if (mediaItem != null) {
                MediaItem.LocalConfiguration localConfiguration = mediaItem.localConfiguration;
                // If the player already holds this movie's URL, or its current item has no local
                // configuration, playback is left as it is, so returning to the same movie does
                // not restart it.
                if (localConfiguration == null || localConfiguration.uri.toString().equals(movieUrl)) {
                    return;
                }
            }

            // Any other URL replaces the current item and starts playing from the beginning.
            exoPlayer.setMediaItem(MediaItem.fromUri(movieUrl));
            exoPlayer.prepare();
            exoPlayer.play();
        }
    }

    private void setupRecyclerView() {
        recyclerViewRecommendations.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendationAdapter = new RecommendationAdapter(recommendationList, new ItemSelectionListener(this, 20));
        recyclerViewRecommendations.setAdapter(recommendationAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();

        // When the stop comes from opening the full-screen player, saving is left out here.
        if (!goingFullScreen) {
            saveWatchProgress();
        }

        // The view always lets go of the player on stop, whichever path led here.
        if (playerView != null) {
            playerView.setPlayer(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        focusHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a D-pad, center or enter opens full screen only while the overlay or the full-screen
        // button has focus; other keys and focus targets get the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (clickOverlay.isFocused() || btnFullScreen.isFocused()) {
                launchFullScreenPlayer();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the full-screen flag so a later ordinary stop saves progress again.
        goingFullScreen = false;

        if (playerView != null && exoPlayer != null) {
            // Clearing the player and then setting it again attaches the shared player to this
            // screen's view after another screen may have used it.
            playerView.setPlayer(null);
            playerView.setPlayer(exoPlayer);
        }

        if (clickOverlay != null) {
            clickOverlay.requestFocus();
        }
    }

    /**
     * Progress is saved before the player is stopped and released, because the saved position is
     * read from the player. finish is called directly instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        saveWatchProgress();
        if (exoPlayer != null) {
            exoPlayer.stop();
            ExoPlayerManagerMovies.releaseMoviePlayer();
        }
        finish();
    }
}

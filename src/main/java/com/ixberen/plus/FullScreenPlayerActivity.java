/*
 * Plays one movie full screen on the shared player returned by ExoPlayerManagerMovies, using
 * Intent extras and remote-control keys. onCreate checks for a VPN, sets immersive full screen,
 * inflates the layout and registers a network callback. It then reads the title, URL and icon
 * extras, and initializePlayer binds the view, replaces the media item only when the URL differs,
 * and restores saved progress before playing. Progress is saved under the title on stop and on
 * Back, or removed once playback passes 95% of the duration. Public static wrappers expose private
 * members to code outside the class.
 */
package com.ixberen.plus;

import tasks.AutoSlideTask;
import tasks.DeferredScreenTask;
import network.NetworkChangeCallback;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import java.util.Map;

@Keep
public class FullScreenPlayerActivity extends AppCompatActivity {

    /**
     * Seek step for the left and right D-pad keys: 10,000 ms, so a left press at 4,000 ms clamps
     * to 0.
     */
    private static final long SEEK_STEP_MS = 10_000L;

    private PlayerView playerViewFull;
    private ImageView imageViewPause;
    private ExoPlayer exoPlayer;

    private ImageView imageViewCharge;

    // ⏳ Для ротации иконки
    private final Handler chargeHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once per activity so this same instance can be removed from chargeHandler before it
     * is posted again in showAndSpinChargeIcon; a new object on each press would leave earlier
     * posts in the queue.
     */
    private final Runnable hideChargeRunnable = new AutoSlideTask(this, 6);

    private String movieTitle;
    private String movieUrl;
    private String movieIcon;

    private String movieIconHorizontal;

    // 🔒 VPN callback
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Reached through runVpnCheckFromCallback; when a VPN is found, the DeferredScreenTask is
     * handed to runOnUiThread rather than run inline, because network callbacks are not delivered
     * on the UI thread.
     */
    private void checkVpnAndExitFromCallback() {
        if (isVpnActive()) {
            runOnUiThread(new DeferredScreenTask(this, 16));
        }
    }

    /**
     * finishAffinity closes the task's activities and System.exit then ends the process, so with a
     * VPN present nothing after this call runs.
     */
    private void checkVpnAndExitImmediately() {
        if (isVpnActive()) {
            finishAffinity();
            System.exit(0);
        }
    }

    public static void runVpnCheckFromCallback(FullScreenPlayerActivity activity) {
        activity.checkVpnAndExitFromCallback();
    }

    public static ImageView getImageViewCharge(FullScreenPlayerActivity activity) {
        return activity.imageViewCharge;
    }

    public static void runExitApp(FullScreenPlayerActivity activity) {
        activity.exitApp();
    }

    public static ImageView getImageViewPause(FullScreenPlayerActivity activity) {
        return activity.imageViewPause;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so with a VPN present the process ends before any window,
        // layout or player setup.
        checkVpnAndExitImmediately();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemUI();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play);

        // Registered after setContentView; onDestroy unregisters the same callback object.
        setupVpnDetection();

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        // Any extra may be null: a null URL leaves the player's current item in place, and a null
        // title turns off both restoring and saving progress.
        movieTitle = getIntent().getStringExtra("movieTitle");
        movieUrl = getIntent().getStringExtra("movieUrl");
        movieIcon = getIntent().getStringExtra("movieIcon");
        movieIconHorizontal = getIntent().getStringExtra("movieIconHorizontal");

        initializePlayer();
    }

    private void hideSystemUI() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    private void initializePlayer() {
        playerViewFull = findViewById(R.id.player_view_full);
        imageViewPause = findViewById(R.id.imageViewPause);
        imageViewCharge = findViewById(R.id.imageViewCharge);

        exoPlayer = ExoPlayerManagerMovies.getMoviePlayer(this);
        // Detaching first makes the view rebind to the shared player even if it already held that
        // instance.
        playerViewFull.setPlayer(null); // сброс
        playerViewFull.setPlayer(exoPlayer);
        playerViewFull.setUseController(true);
        playerViewFull.requestFocus();


        // setOrCheckMediaItem returns false only after replacing the item, so prepare() runs here
        // only for a new item.
        if (!setOrCheckMediaItem()) {
            exoPlayer.prepare();
        }

        // This call also starts playback: it calls play() in every path, and prepare() again when
        // a title is present.
        loadLastPositionIfAny();

        exoPlayer.addListener(new FullScreenPlayerListener(this, 1));

    }

    /**
     * Walks every network ConnectivityManager reports and returns true at the first one with the
     * VPN transport. The manager is looked up lazily and cached in the field that
     * setupVpnDetection also uses.
     */
    private boolean isVpnActive() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return false;

        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    private void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    /**
     * With no title there is no progress key, so only play() is called.
     */
    private void loadLastPositionIfAny() {
        if (movieTitle == null) {
            exoPlayer.play();
            return;
        }

        // Progress is stored per title as a JSON string. Gson reads untyped numbers into a Map as
        // Double, hence the round trip through String and the cast to long, e.g. 125000.0 becomes
        // 125000.
        String json = (String) ExoPlayerHelper.loadWatchProgress(this).get(movieTitle);
        if (json != null) {
            Gson gson = new Gson();
            Map<String, Object> data = gson.fromJson(json, Map.class);
            try {
                long position = (long) Double.parseDouble(String.valueOf(data.get("position")));
                long duration = (long) Double.parseDouble(String.valueOf(data.get("duration")));
                // Seeks only to a position strictly inside the item, e.g. 60,000 of 3,600,000
                // seeks; 0, or a value at or past the duration, leaves the start position
                // unchanged.
                if (position > 0 && position < duration) {
                    exoPlayer.seekTo(position);
                }
            } catch (Exception e) {
                // A malformed or missing field only skips the seek; prepare() and play() below
                // still run.
                e.printStackTrace();
            }
        }
        exoPlayer.prepare();
        exoPlayer.play();
    }

    private void saveWatchProgress() {
        if (exoPlayer == null || movieTitle == null) return;
        long position = exoPlayer.getCurrentPosition();
        long duration = exoPlayer.getDuration();
        // ExoPlayer reports an unset duration as a negative time, so an unknown or zero duration
        // skips saving and the 95% test never runs on it.
        if (duration <= 0) return;

        // Past 95% the movie counts as finished: with a duration of 3,600,000 ms, any position
        // above 3,420,000 ms removes the entry instead of saving it.
        if (position > duration * 0.95) {
            // This clears the entry, as ExoPlayerHelper keeps progress in
            // "WatchProgressPrefs" keyed by title.
            SharedPreferences sharedPref = getSharedPreferences("WatchProgressPrefs", Context.MODE_PRIVATE);
            sharedPref.edit().remove(movieTitle).apply();
        } else {
            ExoPlayerHelper.saveWatchProgress(this, movieTitle, position, duration, movieUrl, movieIcon, movieIconHorizontal);
        }
    }

    /**
     * Returns true when nothing was changed: either there is no URL, or the current item already
     * has the same URI string.
     */
    private boolean setOrCheckMediaItem() {
        if (movieUrl == null) return true;

        // Текущий элемент плеера, если он есть
        MediaItem currentItem = exoPlayer.getCurrentMediaItem();
        // localConfiguration is null for items without playback properties, so it is checked
        // before its uri is read.
        if (currentItem != null
                && currentItem.localConfiguration != null
                && currentItem.localConfiguration.uri.toString().equals(movieUrl)) {
            return true;
        }

        exoPlayer.setMediaItem(MediaItem.fromUri(movieUrl));
        return false;
    }

    private void setupVpnDetection() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return;

        networkCallback = new NetworkChangeCallback(this, 2);

        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved before the view is detached, while exoPlayer still reports the current position;
        // the shared player is not released here.
        saveWatchProgress();
        if (playerViewFull != null) {
            playerViewFull.setPlayer(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (exoPlayer != null) {
            // Pairs with onResume, which reattaches the view and calls play().
            exoPlayer.pause();
        }
        if (playerViewFull != null) {
            playerViewFull.setPlayer(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every return to the foreground, because a VPN may have started while the
        // activity was hidden.
        checkVpnAndExitImmediately();

        hideSystemUI();
        // Both fields are set only by initializePlayer, so a resume before it ran skips the
        // rebind.
        if (playerViewFull != null && exoPlayer != null) {
            playerViewFull.setPlayer(null);
            playerViewFull.setPlayer(exoPlayer);
            exoPlayer.play();
        }
    }

    @Override
    public void onDestroy() {
        // networkCallback stays null when no ConnectivityManager was found, so the unregister call
        // is guarded.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Before the player exists, every key falls through to the default handling.
        if (exoPlayer == null) return super.onKeyDown(keyCode, event);

        // Read once, so both seek branches step from the position at the moment of the key press.
        long currentPos = exoPlayer.getCurrentPosition();

        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // onBackPressed runs the same steps: save, pause(), detach, finish.
                saveWatchProgress();
                if (exoPlayer != null) {
                    exoPlayer.pause();
                }
                playerViewFull.setPlayer(null);
                finish();
                return true;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // The pause icon shows in the branch where isPlaying() was true and hides otherwise.
                if (exoPlayer.isPlaying()) {
                    exoPlayer.pause();
                    imageViewPause.setVisibility(View.VISIBLE);
                } else {
                    exoPlayer.play();
                    imageViewPause.setVisibility(View.GONE);
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                exoPlayer.seekTo(Math.max(currentPos - SEEK_STEP_MS, 0));
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                // Forward seeks are not clamped to the duration; the sum goes to the player as it
                // is.
                exoPlayer.seekTo(currentPos + SEEK_STEP_MS);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Each press cancels the pending runnable, starts an endless 700 ms rotation about the icon's
     * centre and reposts the runnable for 1000 ms later. Holding a seek key therefore keeps
     * restarting that one-second delay from the last press.
     */
    private void showAndSpinChargeIcon() {
        chargeHandler.removeCallbacks(hideChargeRunnable);
        imageViewCharge.setVisibility(View.VISIBLE);

        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(700); // скорость вращения (мс)
        rotate.setRepeatCount(Animation.INFINITE);
        imageViewCharge.startAnimation(rotate);

        chargeHandler.postDelayed(hideChargeRunnable, 1000); // скрыть через 1 секунду
    }


    @Override
    public void onBackPressed() {
        // Saving comes before pause() and finish(), so the stored position is the one shown when
        // Back was pressed.
        saveWatchProgress();
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
        playerViewFull.setPlayer(null);
        finish();
    }
}

/*
 * Plays a series episode by episode full screen on its own ExoPlayer, built in setupPlayer and
 * released in onDestroy. onCreate checks for a VPN, inflates the layout and registers a network
 * callback. initializeViews then reads the episode list as JSON, the start index, the poster and
 * the title from the Intent, and setupPlayer starts the chosen episode. playEpisode and
 * playNextEpisode share currentEpisodeIndex and episodesList; after the last episode the activity
 * finishes. Remote keys seek by ten seconds, toggle playback or close the screen, and public
 * static wrappers expose private members to code outside the class.
 */
package com.ixberen.plus;

import network.NetworkChangeCallback;

import android.content.Context;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

@Keep
public class FullScreenPlayerActivitySeries extends AppCompatActivity {


    private PlayerView playerView;
    private ExoPlayer exoPlayer;

    private ImageView imageViewPause;
    private View pauseOverlay;
    private Button buttonNextEpisode;
    private ImageView imageViewPoster;
    private TextView textViewSeriesName;

    private ArrayList<EpisodeItem> episodesList = new ArrayList<>();
    private int currentEpisodeIndex = 0;
    private String seriesPoster;
    private String seriesTitle;

    // ⏳ Для ротации иконки
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so showAndSpinChargeIcon can remove it from handler before posting it
     * again.
     */
    private final Runnable hideChargeRunnable = new SeriesRunnable(this, 0);

    /**
     * Seek step for the D-pad: from 7,000 ms a left press clamps to 0, and a right press moves to
     * 17,000 ms.
     */
    private static final long SEEK_STEP_MS = 10_000L;

    // для ротациии
    private ImageView imageViewCharge;   // ⬅️ поле для иконки заряда


    @Override
    public void onCreate(Bundle savedInstanceState){
        // Runs before super.onCreate, so with a VPN present the process ends before any layout or
        // player work.
        checkVpnAndExitImmediately();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play_series);

        setupVpnDetection(); // VPN проверка

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        initializeViews();
        setupPlayer();
    }

    private void initializeViews() {
        playerView = findViewById(R.id.player_view_series_full);
        pauseOverlay = findViewById(R.id.pauseOverlay);
        imageViewPoster = findViewById(R.id.imageViewPoster);
        textViewSeriesName = findViewById(R.id.textViewSeriesName);
        buttonNextEpisode = findViewById(R.id.buttonNextEpisode);
        imageViewPause = findViewById(R.id.imageViewPause);
        imageViewCharge = findViewById(R.id.imageViewCharge);


        // The overlay, pause icon and charge icon start hidden, whatever the layout sets.
        pauseOverlay.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.GONE);
        imageViewCharge.setVisibility(View.GONE);

        // Получение данных из Intent
        String episodesJson = getIntent().getStringExtra("episodesJson");
        // Defaults to 0 when the extra is absent; an index outside the list makes playEpisode
        // return without loading anything.
        currentEpisodeIndex = getIntent().getIntExtra("currentEpisodeIndex", 0);

        // Получение постера и названия сериала
        String posterUrl = getIntent().getStringExtra("seriesPoster");
        this.seriesPoster = posterUrl;
        String seriesName = getIntent().getStringExtra("seriesTitle");
        this.seriesTitle = seriesName;

        // Установка постера
        if (posterUrl != null) {
            // Glide loads the poster asynchronously; a missing extra leaves the view as the layout
            // defines it.
            Glide.with(this).load(posterUrl).into(imageViewPoster);
        }
        if (seriesName != null) {
            textViewSeriesName.setText(seriesName);
        }

        // Without the extra, episodesList keeps the empty list from its initializer; Gson returns
        // null for a JSON null, which playEpisode checks for.
        if (episodesJson != null) {
            Gson gson = new Gson();
            episodesList = gson.fromJson(episodesJson,
                    new TypeToken<ArrayList<EpisodeItem>>(){}.getType());
        }

        buttonNextEpisode.setOnClickListener(new FullScreenSeriesClickListener(this, 1));
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Returns true at the first network with the VPN transport, caching the manager in the field
     * setupVpnDetection also uses.
     */
    private boolean isVpnActive() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return false;

        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        return false;
    }

    private void checkVpnAndExitFromCallback() {
        // Network callbacks arrive off the UI thread, so the SeriesRunnable is handed to
        // runOnUiThread.
        if (isVpnActive()) runOnUiThread(new SeriesRunnable(this, 1));
    }

    private void checkVpnAndExitImmediately() {
        // finishAffinity closes the task's activities and System.exit ends the process, so nothing
        // after this call runs.
        if (isVpnActive()) {
            finishAffinity(); // Завершаем все Activity приложения
            System.exit(0);   // Убиваем процесс
        }
    }

    private void exitApp() {
        finishAffinity();
        System.exit(0);
    }

    private void playNextEpisodeOnClick(View v) {
        playNextEpisode();
    }

    private void hideChargeIndicator() {
        if (imageViewCharge != null) {
            // Stops the endless rotation started in showAndSpinChargeIcon before the icon is
            // hidden.
            imageViewCharge.clearAnimation();
            imageViewCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when isPlaying() is false; otherwise the click does nothing.
     */
    private void resumeOnClick(View v) {
        if (exoPlayer != null) {
            if (!exoPlayer.isPlaying()) exoPlayer.play();
        }
    }

    private void playEpisode(int index) {
        // Returns without touching the player for a null or empty list or an index outside
        // 0..size-1.
        if (episodesList == null || episodesList.isEmpty() || index < 0 || index >= episodesList.size()) return;

        currentEpisodeIndex = index;
        EpisodeItem currentEpisode = episodesList.get(index);

        // stop() and clearMediaItems() drop the previous episode before the new URL is loaded,
        // prepared and played.
        exoPlayer.stop();

        // Очистка списка медиа плеера
        exoPlayer.clearMediaItems();

        MediaItem mediaItem = MediaItem.fromUri(currentEpisode.getUrl());
        exoPlayer.setMediaItem(mediaItem);
        exoPlayer.prepare();
        exoPlayer.play();
    }

    private void playNextEpisode() {
        // Increments first: at index 2 of 3 episodes it becomes 3 and the activity finishes,
        // leaving the index past the end.
        currentEpisodeIndex++;
        if (currentEpisodeIndex < episodesList.size()) {
            playEpisode(currentEpisodeIndex);
        } else {
            finish();
        }
    }

    private void setupPlayer() {
        // A new player per activity; it must exist before playEpisode, which uses exoPlayer
        // without a null check.
        exoPlayer = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(exoPlayer);
        playerView.setUseController(true);
        playerView.requestFocus();
        exoPlayer.addListener(new FullScreenPlayerListener(this));
        playEpisode(currentEpisodeIndex);

        imageViewPause.setOnClickListener(new FullScreenSeriesClickListener(this, 0));
    }


    private void setupVpnDetection() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return;

        networkCallback = new NetworkChangeCallback(this, 3);

        NetworkRequest request = new NetworkRequest.Builder().build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }


    @Override
    public void onResume() {
        super.onResume();
        // A VPN ends the process here, before the play() call below.
        checkVpnAndExitImmediately();
        // Возобновляем воспроизведение при возврате в Activity
        if (exoPlayer != null) {
            exoPlayer.play();
        }
    }

    @Override
    public void onPause() {
        // Pairs with onResume, which calls play() when the activity comes back.
        super.onPause();
        // Ставим на паузу при уходе из Activity
        if (exoPlayer != null) {
            exoPlayer.pause();
        }
    }

    @Override
    public void onDestroy() {
        // networkCallback is null when no ConnectivityManager was found, so the unregister call is
        // guarded.
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
        // The field is nulled after release(), so later key events take the early return in onKeyDown.
        if (exoPlayer != null) {
            exoPlayer.release();
            exoPlayer = null;
        }
        // Passing null removes every pending post on this handler, including a queued hide
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Before setupPlayer and after onDestroy the field is null, and keys go to the default
        // handling.
        if (exoPlayer == null) return super.onKeyDown(keyCode, event);

        // Read once, so both seek branches step from the position at the moment of the key press.
        long currentPos = exoPlayer.getCurrentPosition();

        switch (keyCode) {
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                // Finishes directly: nothing is saved for series, and onDestroy releases the
                // player.
                finish();
                return true;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Toggles playback only; this branch leaves the pause icon and overlay as they
                // are.
                if (exoPlayer.isPlaying()) exoPlayer.pause();
                else exoPlayer.play();
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                exoPlayer.seekTo(Math.max(currentPos - SEEK_STEP_MS, 0));
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                // Forward seeks are not clamped to the duration.
                exoPlayer.seekTo(currentPos + SEEK_STEP_MS);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void showAndSpinChargeIcon() {
        // Each press cancels the pending runnable, restarts an endless 700 ms rotation about the
        // icon's centre and reposts the runnable for 1000 ms later, so repeated presses keep
        // pushing that delay back.
        handler.removeCallbacks(hideChargeRunnable);
        imageViewCharge.setVisibility(View.VISIBLE);

        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotate.setDuration(700); // скорость вращения (мс)
        rotate.setRepeatCount(Animation.INFINITE);
        imageViewCharge.startAnimation(rotate);

        handler.postDelayed(hideChargeRunnable, 1000); // скрыть через 1 секунду
    }

    public static void runVpnCheckFromCallback(FullScreenPlayerActivitySeries activity) {
        activity.checkVpnAndExitFromCallback();
    }

    public static void runPlayNextEpisode(FullScreenPlayerActivitySeries activity) {
        activity.playNextEpisode();
    }

    public static void runHideChargeIndicator(FullScreenPlayerActivitySeries activity) {
        activity.hideChargeIndicator();
    }

    public static void runExitApp(FullScreenPlayerActivitySeries activity) {
        activity.exitApp();
    }

    public static void runResumeOnClick(FullScreenPlayerActivitySeries activity, View v) {
        activity.resumeOnClick(v);
    }

    public static void runPlayNextEpisodeOnClick(FullScreenPlayerActivitySeries activity, View v) {
        activity.playNextEpisodeOnClick(v);
    }

    /**
     * Returns null once onDestroy has released the player.
     */
    public static ExoPlayer getExoPlayer(FullScreenPlayerActivitySeries activity) {
        return activity.exoPlayer;
    }

    public static ImageView getImageViewPause(FullScreenPlayerActivitySeries activity) {
        return activity.imageViewPause;
    }

    public static View getPauseOverlay(FullScreenPlayerActivitySeries activity) {
        return activity.pauseOverlay;
    }

    public static PlayerView getPlayerView(FullScreenPlayerActivitySeries activity) {
        return activity.playerView;
    }



}

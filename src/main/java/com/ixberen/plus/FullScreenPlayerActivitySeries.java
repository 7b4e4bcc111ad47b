package com.ixberen.plus;

import P0.C0_2;
import P0.I_2;
import P0.M0_2;
import P0.O_2;
import P0.T0_2;
import P0.U0_2;
import P0.V0_2;
import P0.d_2;
import P0.i0_2;
import P0.s_2;
import P0.t_2;

import Q1.B;
import Q1.C_2;

import s1.Z_2;

import network.NetworkChangeCallback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Series player. It builds its own player in setupPlayer and releases it in onDestroy. Episodes
 * come from intent JSON, and currentEpisodeIndex selects one.
 */
@Keep
public class FullScreenPlayerActivitySeries extends f.k_2 {


    private PlayerView playerView;
    private t_2 exoPlayer;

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
     * Pending runs are dropped in onDestroy by removeCallbacksAndMessages(null).
     */
    private final Runnable hideChargeRunnable = new SeriesRunnable(this, 0);

    private static final long SEEK_STEP_MS = 10_000L;

    // для ротациии
    private ImageView imageViewCharge;   // ⬅️ поле для иконки заряда


    @Override
    public void onCreate(Bundle savedInstanceState){
        // Checked before super.onCreate, so with a VPN active no layout or player is created.
        checkVpnAndExitImmediately();

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_play_series);

        setupVpnDetection(); // VPN проверка

        if (getSupportActionBar() != null) getSupportActionBar().f();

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


        pauseOverlay.setVisibility(View.GONE);
        imageViewPause.setVisibility(View.GONE);
        imageViewCharge.setVisibility(View.GONE);

        // Получение данных из Intent
        String episodesJson = getIntent().getStringExtra("episodesJson");
        // Defaults to 0. An out-of-range index makes playEpisode return without touching the
        // player.
        currentEpisodeIndex = getIntent().getIntExtra("currentEpisodeIndex", 0);

        // Получение постера и названия сериала
        String posterUrl = getIntent().getStringExtra("seriesPoster");
        this.seriesPoster = posterUrl;
        String seriesName = getIntent().getStringExtra("seriesTitle");
        this.seriesTitle = seriesName;

        // Установка постера
        if (posterUrl != null) {
            com.bumptech.glide.b_2.b(this).c(this).k(posterUrl).A(imageViewPoster);
        }
        if (seriesName != null) {
            textViewSeriesName.setText(seriesName);
        }

        // A missing extra keeps the empty list from the field initializer, so playEpisode returns
        // at once.
        if (episodesJson != null) {
            Gson gson = new Gson();
            episodesList = gson.fromJson(episodesJson,
                    new TypeToken<ArrayList<EpisodeItem>>(){}.getType());
        }

        buttonNextEpisode.setOnClickListener(new FullScreenSeriesClickListener(this, 1));
    }

    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;

    private boolean isVpnActive() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return false;

        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
            if (nc != null && nc.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
        }
        return false;
    }

    private void checkVpnAndExitFromCallback() {
        // The network callback may arrive off the main thread, so the exit is posted to the UI
        // thread.
        if (isVpnActive()) runOnUiThread(new SeriesRunnable(this, 1));
    }

    private void checkVpnAndExitImmediately() {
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
            imageViewCharge.clearAnimation();
            imageViewCharge.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when f() is false; otherwise the click does nothing.
     */
    private void togglePauseOnClick(View v) {
        if (exoPlayer != null) {
            if (!((d_2) exoPlayer).f()) ((d_2) exoPlayer).i();
        }
    }

    private void playEpisode(int index) {
        // currentEpisodeIndex changes only after the index passes these checks.
        if (episodesList == null || episodesList.isEmpty() || index < 0 || index >= episodesList.size()) return;

        currentEpisodeIndex = index;
        EpisodeItem currentEpisode = episodesList.get(index);

        ((I_2) exoPlayer).h0();

        // Очистка списка медиа плеера
        I_2 player = (I_2) exoPlayer;
        player.n0();
        ArrayList holders = player.w;
        int playlistSize = holders.size();
        // Taking the minimum with Integer.MAX_VALUE always gives playlistSize, so the range covers
        // the whole list, and the block runs only when the list holds items. For example, 3 items
        // give toIndex 3.
        int toIndex = Math.min(Integer.MAX_VALUE, playlistSize);
        if (playlistSize > 0 && toIndex != 0) {
            // Index, position and old timeline are captured before T(toIndex) changes holders,
            // because the new timeline built from holders is compared against them.
            C0_2 oldInfo = player.p0;
            int oldIndex = player.G(oldInfo);
            long oldPosition = player.x(oldInfo);
            int oldSize = holders.size();
            player.O++;
            player.T(toIndex);
            M0_2 newTimeline = new M0_2(holders, player.T);
            V0_2 oldTimeline = oldInfo.a;
            Pair pair;
            // There are three outcomes. If the old period still exists in the new timeline, the
            // pair stands. If it is gone, the pair is looked up through O_2.F, or falls back to
            // (-1, -9223372036854775807). If either timeline is empty, that same fallback is used
            // when the list became empty, and the old index and position are used otherwise.
            if (!oldTimeline.p() && !newTimeline.p()) {
                long positionUs = Q1.H_2.N(oldPosition);
                pair = oldTimeline.i((U0_2) player.i, player.v, oldIndex, positionUs);
                Object periodUid = pair.first;
                if (newTimeline.b(periodUid) == -1) {
                    Object nextUid = O_2.F((U0_2) player.i, player.v, player.M, player.N,
                            periodUid, oldTimeline, newTimeline);
                    if (nextUid != null) {
                        T0_2 period = player.v;
                        newTimeline.g(nextUid, period);
                        int windowIndex = period.k;
                        U0_2 window = (U0_2) player.i;
                        newTimeline.m(windowIndex, window, 0L);
                        pair = player.O(newTimeline, windowIndex, Q1.H_2.a0(window.u));
                    } else {
                        pair = player.O(newTimeline, -1, -9223372036854775807L);
                    }
                }
            } else {
                boolean becameEmpty = !oldTimeline.p() && newTimeline.p();
                pair = player.O(newTimeline, becameEmpty ? -1 : oldIndex,
                        becameEmpty ? -9223372036854775807L : oldPosition);
            }
            C0_2 newInfo = player.N(oldInfo, newTimeline, pair);
            int state = newInfo.e;
            // toIndex equals oldSize here, so only the state and index checks decide whether g(4)
            // is applied.
            C0_2 finalInfo = state != 1 && state != 4 && toIndex > 0 && toIndex == oldSize
                    && oldIndex >= newInfo.a.o() ? newInfo.g(4) : newInfo;
            Z_2 shuffleOrder = player.T;
            C_2 playbackHandler = player.s.p;
            B message = C_2.b();
            message.a = playbackHandler.a.obtainMessage(20, 0, toIndex, shuffleOrder);
            message.b();
            player.l0(finalInfo, 0, 1, !finalInfo.b.a.equals(player.p0.b.a), 4,
                    player.D(finalInfo), -1, false);
        }

        // Reached whether or not the list was empty, so the first call from setupPlayer also loads
        // an item.
        i0_2 mediaItem = i0_2.b(currentEpisode.getUrl());
        ((d_2) exoPlayer).r(mediaItem);
        ((I_2) exoPlayer).Q();
        ((d_2) exoPlayer).i();
    }

    private void playNextEpisode() {
        // The index increments before the bounds check. After the last episode the activity
        // finishes with currentEpisodeIndex equal to the list size.
        currentEpisodeIndex++;
        if (currentEpisodeIndex < episodesList.size()) {
            playEpisode(currentEpisodeIndex);
        } else {
            finish();
        }
    }

    private void setupPlayer() {
        // Each activity gets its own player, released in onDestroy.
        exoPlayer = new s_2(this).a();
        playerView.setPlayer(exoPlayer);
        playerView.setUseController(true);
        playerView.requestFocus();
        ((I_2) exoPlayer).t.a(new SeriesPlayerListener(this));
        // The listener goes in before playEpisode, so it is in place for the first episode.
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
        // A VPN ends the process here, before the i() call below.
        checkVpnAndExitImmediately();
        // Возобновляем воспроизведение при возврате в Activity
        if (exoPlayer != null) {
            ((d_2) exoPlayer).i();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ставим на паузу при уходе из Activity
        if (exoPlayer != null) {
            ((d_2) exoPlayer).h();
        }
    }

    @Override
    public void onDestroy() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
        // The field is nulled after R(), so later key events take the early return in onKeyDown.
        if (exoPlayer != null) {
            ((I_2) exoPlayer).R();
            exoPlayer = null;
        }
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (exoPlayer == null) return super.onKeyDown(keyCode, event);

        long currentPos = ((I_2) exoPlayer).C();

        switch (keyCode) {
            // Back only finishes; this screen stores no watch progress.
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if (((d_2) exoPlayer).f()) ((d_2) exoPlayer).h();
                else ((d_2) exoPlayer).i();
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                ((d_2) exoPlayer).n(5, Math.max(currentPos - SEEK_STEP_MS, 0));
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                showAndSpinChargeIcon(); // ⏳ показать иконку зарядки
                ((d_2) exoPlayer).n(5, currentPos + SEEK_STEP_MS);
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    private void showAndSpinChargeIcon() {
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

    /**
     * Static entry points let helper classes built with this activity reach its private members.
     */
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

    public static void runTogglePauseOnClick(FullScreenPlayerActivitySeries activity, View v) {
        activity.togglePauseOnClick(v);
    }

    public static void runPlayNextEpisodeOnClick(FullScreenPlayerActivitySeries activity, View v) {
        activity.playNextEpisodeOnClick(v);
    }

    public static t_2 getExoPlayer(FullScreenPlayerActivitySeries activity) {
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

/*
 * Shows one series decoded from the "seriesJson" intent extra: a background image, a horizontal
 * row of seasons and a vertical list of that season's episodes. A season click goes through
 * selectSeason, which reloads the episodes and keeps focus on the chosen season card. An episode
 * click goes through openFullScreen, which passes the whole current episode list as JSON, plus the
 * tapped index, to the full-screen series player. currentEpisodes is the same list object the
 * episode adapter shows, so it is changed in place and followed by a change notification.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;

@Keep
public class MiniPlayerSeries extends AppCompatActivity {

    private RecyclerView recyclerViewSeasons;
    private RecyclerView recyclerViewEpisodes;

    private ImageView imageViewSeriesBackground;

    private View viewDarkOverlay;


    /**
     * Filled once in onCreate; the season indexes from the adapter callback index into this list.
     */
    private ArrayList<SeasonItem> seasonList = new ArrayList<>();
    private SeasonListAdapter seasonListAdapter;

    /**
     * Shared by reference with episodesAdapter, so it must be cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old list.
     */
    private ArrayList<EpisodeItem> currentEpisodes = new ArrayList<>();
    private EpisodesAdapter episodesAdapter;

    private String seriesPoster;
    private SeriesItem currentSeries;

    private String seriesTitle;
    private int currentSeasonIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_player_sereis);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        imageViewSeriesBackground = findViewById(R.id.imageViewSeriesBackground);
        viewDarkOverlay = findViewById(R.id.viewDarkOverlay);
        recyclerViewSeasons = findViewById(R.id.recyclerViewSeasons);
        recyclerViewEpisodes = findViewById(R.id.recyclerViewEpisodes);

        // With no extra, currentSeries stays null, so the season list is empty, the background is
        // black and no episodes are loaded.
        String seriesJson = getIntent().getStringExtra("seriesJson");
        if (seriesJson != null) {
            Gson gson = new Gson();
            currentSeries = gson.fromJson(seriesJson, SeriesItem.class);
        }

        if (currentSeries != null) {
            if (currentSeries.getTemporadas() != null) {
                seasonList.addAll(currentSeries.getTemporadas());
            }
            seriesPoster = currentSeries.getIcono();
            seriesTitle = currentSeries.getNombre();
        }

        // Background choice: horizontal logo first, then the icon, else plain black; for example,
        // an empty logo with an icon set loads the icon.
        if (currentSeries != null && !TextUtils.isEmpty(currentSeries.getLogoHorizontal())) {
            Glide.with(this)
                    .load(currentSeries.getLogoHorizontal())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageViewSeriesBackground);
        } else if (currentSeries != null && !TextUtils.isEmpty(currentSeries.getIcono())) {
            Glide.with(this)
                    .load(currentSeries.getIcono())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageViewSeriesBackground);
        } else {
            imageViewSeriesBackground.setImageResource(android.R.color.black);
        }

        recyclerViewSeasons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        seasonListAdapter = new SeasonListAdapter(seasonList, seasonIndex -> selectSeason(seasonIndex));
        recyclerViewSeasons.setAdapter(seasonListAdapter);

        recyclerViewEpisodes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        episodesAdapter = new EpisodesAdapter(currentEpisodes, episodeIndex -> openFullScreen(episodeIndex));
        recyclerViewEpisodes.setAdapter(episodesAdapter);

        // With at least one season, the first season's episodes are shown and its card is focused;
        // with none, both lists stay empty.
        if (!seasonList.isEmpty()) {
            loadEpisodes(0);

            forceSeasonFocusWithRetry(0);
        }
    }
    private void loadEpisodes(int seasonIndex) {
        // An out-of-range index is ignored, leaving the previous season's episodes and
        // currentSeasonIndex as they were.
        if (seasonIndex < 0 || seasonIndex >= seasonList.size()) return;

        currentSeasonIndex = seasonIndex;

        SeasonItem season = seasonList.get(seasonIndex);
        currentEpisodes.clear();

        if (season.getCapitulos() != null) {
            currentEpisodes.addAll(season.getCapitulos());
        }

        episodesAdapter.notifyDataSetChanged();
        recyclerViewEpisodes.scrollToPosition(0);

        // Da el foco al primer capítulo cuando la lista ya está dibujada
        recyclerViewEpisodes.postDelayed(() -> {
            if (recyclerViewEpisodes.getChildCount() > 0) {
                recyclerViewEpisodes.getChildAt(0).requestFocus();
            }
        }, 300);
    }

    private void selectSeason(int seasonIndex) {
        loadEpisodes(seasonIndex);

        forceSeasonFocusWithRetry(seasonIndex);
    }

    /**
     * The first try runs after 300 ms; while the card at seasonIndex has no view holder yet, it
     * retries every 100 ms on the same Handler, and once found it asks for focus only if the card
     * lacks it.
     */
    private void forceSeasonFocusWithRetry(int seasonIndex) {
        Handler handler = new Handler();
        Runnable focusCommand = new Runnable() {
            @Override
            public void run() {
                // Returns null until that adapter position has been laid out, for example before
                // the first layout pass.
                RecyclerView.ViewHolder holder = recyclerViewSeasons.findViewHolderForAdapterPosition(seasonIndex);

                if (holder != null) {
                    View view = holder.itemView;
                    if (!view.hasFocus()) {
                        view.requestFocus();
                    }
                } else {
                    handler.postDelayed(this, 100);
                }
            }
        };
        handler.postDelayed(focusCommand, 300);
    }

    private void openFullScreen(int episodeIndex) {
        // Indexes outside the current season's episodes are ignored, so no player is started.
        if (episodeIndex < 0 || episodeIndex >= currentEpisodes.size()) return;

        Gson gson = new Gson();
        // The whole current season is sent, not one episode; for example, tapping the third of ten
        // episodes sends all ten with index 2.
        String episodesJson = gson.toJson(currentEpisodes);

        Intent intent = new Intent(this, FullScreenPlayerActivitySeries.class);

        intent.putExtra("episodesJson", episodesJson);
        intent.putExtra("currentEpisodeIndex", episodeIndex);
        intent.putExtra("seriesPoster", seriesPoster);

        intent.putExtra("seriesTitle", seriesTitle);

        startActivity(intent);
    }

    /** Static entry points for MiniPlayerSeriesListener and FocusRetryRunnable. */
    public static void openFullScreenFromCallback(MiniPlayerSeries activity, int episodeIndex) {
        activity.openFullScreen(episodeIndex);
    }

    public static void selectSeasonFromCallback(MiniPlayerSeries activity, int seasonIndex) {
        activity.selectSeason(seasonIndex);
    }

    /**
     * Returns null if called before onCreate has assigned the seasons list.
     */
    public static RecyclerView getSeasonsList(MiniPlayerSeries activity) {
        return activity.recyclerViewSeasons;
    }
}

/*
 * Decodes a series from JSON, lists its seasons horizontally and the chosen season's episodes
 * vertically, and opens the full-screen series player for a tapped episode. A season click refills
 * currentEpisodes in place and notifies the episode adapter. An episode click serializes that same
 * list together with the tapped index. The screen starts on the first season when there is at
 * least one.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Reads the series from ExoPlayerHelper.seriesJson rather than from an intent extra. It
 * uses only the icon as background and does not force focus.
 */
@Keep
public class MiniPlayerSeriesVertical extends AppCompatActivity {

    private RecyclerView recyclerViewSeasons;
    private RecyclerView recyclerViewEpisodes;

    private ImageView imageViewSeriesBackground;



    private ArrayList<SeasonItem> seasonList = new ArrayList<>();
    private SeasonListAdapter seasonListAdapter;

    /**
     * Shared by reference with episodesAdapter, so loadEpisodes clears and refills it instead of
     * assigning a new list.
     */
    private ArrayList<EpisodeItem> currentEpisodes = new ArrayList<>();
    private EpisodesAdapter episodesAdapter;

    private String seriesPoster;
    private SeriesItem currentSeries;

    private String seriesTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mini_player_sereis_vertical);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        imageViewSeriesBackground = findViewById(R.id.imageViewSeriesBackground);

        recyclerViewSeasons = findViewById(R.id.recyclerViewSeasons);
        recyclerViewEpisodes = findViewById(R.id.recyclerViewEpisodes);

        // Read once when the screen is created; a null or empty value leaves currentSeries null,
        // so both lists stay empty.
        String json = ExoPlayerHelper.seriesJson;

        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            currentSeries = gson.fromJson(json, SeriesItem.class);
        }

        if (currentSeries != null) {
            if (currentSeries.getTemporadas() != null) {
                seasonList.addAll(currentSeries.getTemporadas());
            }
            seriesPoster = currentSeries.getIcono();
            seriesTitle = currentSeries.getNombre();
        }

        // There is no fallback branch, so without an icon the background keeps whatever the layout
        // gives it.
        if (currentSeries != null && !TextUtils.isEmpty(currentSeries.getIcono())) {
            Glide.with(this)
                    .load(currentSeries.getIcono())
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageViewSeriesBackground);
        }



        recyclerViewSeasons.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        seasonListAdapter = new SeasonListAdapter(seasonList, seasonIndex -> selectSeason(seasonIndex));
        recyclerViewSeasons.setAdapter(seasonListAdapter);

        recyclerViewEpisodes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        episodesAdapter = new EpisodesAdapter(currentEpisodes, episodeIndex -> openFullScreen(episodeIndex));
        recyclerViewEpisodes.setAdapter(episodesAdapter);

        // With no seasons, loadEpisodes is never called and the episode list stays empty.
        if (!seasonList.isEmpty()) {
            loadEpisodes(0);
        }
    }
    private void loadEpisodes(int seasonIndex) {
        // An out-of-range index is ignored and the previous season's episodes stay shown.
        if (seasonIndex < 0 || seasonIndex >= seasonList.size()) return;

        SeasonItem season = seasonList.get(seasonIndex);
        currentEpisodes.clear();

        if (season.getCapitulos() != null) {
            currentEpisodes.addAll(season.getCapitulos());
        }

        // Neither scroll position nor focus is reset here, unlike a full reload of the list.
        episodesAdapter.notifyDataSetChanged();

    }

    private void selectSeason(int seasonIndex) {
        loadEpisodes(seasonIndex);

    }


    /**
     * The index must lie within currentEpisodes; get throws IndexOutOfBoundsException for any
     * other value.
     */
    private void openFullScreen(int episodeIndex) {

        EpisodeItem selectedEpisode = currentEpisodes.get(episodeIndex);
        Gson gson = new Gson();
        // The whole current season is sent with the index; for example, tapping the first of eight
        // episodes sends all eight with index 0.
        String episodesJson = gson.toJson(currentEpisodes);

        Intent intent = new Intent(this, FullScreenPlayerActivitySeries.class);

        intent.putExtra("episodesJson", episodesJson);
        intent.putExtra("currentEpisodeIndex", episodeIndex);
        intent.putExtra("seriesPoster", seriesPoster);

        intent.putExtra("seriesTitle", seriesTitle);

        startActivity(intent);
    }

    /** Static entry points for VerticalSeriesCallback. */
    public static void openFullScreenFromCallback(MiniPlayerSeriesVertical activity, int episodeIndex) {
        // Delegates to the private method, so callers outside the activity can start the player
        // for a given episode.
        activity.openFullScreen(episodeIndex);
    }

    public static void selectSeasonFromCallback(MiniPlayerSeriesVertical activity, int seasonIndex) {
        activity.selectSeason(seasonIndex);
    }
}

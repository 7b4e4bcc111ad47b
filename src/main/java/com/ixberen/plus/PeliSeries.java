/*
 * Fetches remote config, then downloads and parses the movie feed on a worker thread and fills a
 * category list and a four-column poster grid on the UI thread. Most work runs through static
 * entry points that listener and task objects call with this activity: runLoadTask loads the feed,
 * showCategories fills the titles, focusing or clicking a title sets selectedCategory and posts
 * the poster refresh, and openMovie starts the player. categoryList and movieList belong to this
 * activity and are handed to the adapters, so they are changed in place and followed by a notify
 * call.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import app.playback.ui.ClickDispatcher;
import app.sync.dispatch.DispatchTask;
import callbacks.ItemSelectionListener;

/**
 * Older landscape movie browser: category titles on the left, the posters of the focused category
 * on the right, and a backdrop that follows the focused poster. Same feed and decryption as
 * PeliSeriesNetflixActivity.
 */
@Keep
public class PeliSeries extends AppCompatActivity {

    private ImageView imageBackdrop;
    private RecyclerView recyclerCategories;
    private RecyclerView recyclerMovies;

    /**
     * Both lists are final and shared with their adapters, so they are cleared and refilled, never
     * replaced.
     */
    private final ArrayList<MovieCategoryItem> categoryList = new ArrayList<>();
    private final ArrayList<MovieItem> movieList = new ArrayList<>();
    private MovieCategoryAdapter categoryAdapter;
    private PeliSeriesFocusAdapter movieAdapter;
    /**
     * Index into categoryList of the category whose posters are shown; it can point past the end
     * of the list, which runUpdateTask checks.
     */
    private int selectedCategory = 0;

    private String jsonUrl;
    private String aesKey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peli_series);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        imageBackdrop      = findViewById(R.id.peli_series_backdrop);
        recyclerCategories = findViewById(R.id.peli_series_categories);
        recyclerMovies     = findViewById(R.id.peli_series_movies);
        TextView textSearch = findViewById(R.id.peli_series_search);
        textSearch.setOnClickListener(new ClickDispatcher(this, 13));

        recyclerCategories.setLayoutManager(new LinearLayoutManager(this));
        categoryAdapter = new MovieCategoryAdapter(categoryList, new CompositeCallbacks(this, 0));
        recyclerCategories.setAdapter(categoryAdapter);

        recyclerMovies.setLayoutManager(new GridLayoutManager(this, 4));
        movieAdapter = new PeliSeriesFocusAdapter(this, movieList, new ItemSelectionListener(this, 21));
        recyclerMovies.setAdapter(movieAdapter);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Runs when the fetch completes, successful or not, and reads whatever values are active;
        // tied to this activity, so the listener is dropped if the activity stops first.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            jsonUrl = remoteConfig.getString("json_pelis_url");
            aesKey = remoteConfig.getString("claveapp");
            new Thread(new PeliSeriesTask(this, 0)).start();
        });
    }

    // Static entry points for the listener and task classes

    /** The search button opens the search screen. */
    public static void dispatchViewClick(PeliSeries series, View v) {
        series.startActivity(new Intent(series, SearchActivity.class));
    }

    /** Background load: downloads the feed, decrypts each url and hands the list to DispatchTask 14. */
    public static void runLoadTask(PeliSeries series) {
        String json = PeliSeriesNetflixActivity.loadJsonFromUrl(series.jsonUrl);
        // A null result means the download failed; showToast posts the message to the UI thread
        // because this runs on the worker.
        if (json == null) {
            series.showToast("No se pudo descargar el JSON");
            return;
        }
        try {
            ArrayList<MovieCategoryItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<MovieCategoryItem>>() {}.getType());
            // Gson gives null for an empty or "null" body; the screen then stays empty with no
            // message.
            if (list == null) return;
            for (MovieCategoryItem category : list) {
                // Null entries are dropped before the decrypt loop, so the poster grid and
                // openMovie never receive a null movie.
                category.getSamples().removeAll(Collections.singleton(null));
                for (MovieItem movie : category.getSamples()) {
                    if (movie != null && movie.getUrl() != null)
                        movie.setUrl(PeliSeriesNetflixActivity.smartDecrypt(movie.getUrl(), series.aesKey));
                }
            }
            // The parsed list crosses to the UI thread here, since adapters and views may only be
            // touched there.
            series.runOnUiThread(new DispatchTask(series, list, 14));
        } catch (Exception e) {
            // Any exception from parsing or decrypting ends the load with its message in a toast,
            // and no categories are shown.
            series.showToast("Error parseando JSON: " + e.getMessage());
        }
    }

    public static void showCategories(PeliSeries series, ArrayList list) {
        series.categoryList.clear();
        series.categoryList.addAll(list);
        series.categoryAdapter.notifyDataSetChanged();
        // Selects the first category so its posters show at once; with an empty list the bounds
        // check in runUpdateTask leaves the grid empty.
        onTitleFocused(series, 0);
        series.recyclerCategories.post(new RecyclerFocusRunnable(series.recyclerCategories, 2));
    }

    /** Shows the posters of the selected category. */
    public static void runUpdateTask(PeliSeries series) {
        series.movieList.clear();
        // Guards an index past the end, such as 0 when the feed had no categories.
        if (series.selectedCategory < series.categoryList.size()) {
            series.movieList.addAll(series.categoryList.get(series.selectedCategory).getSamples());
        }
        series.movieAdapter.notifyDataSetChanged();
    }

    /** Moves focus to the first poster. */
    public static void runRefreshTask(PeliSeries series) {
        // Only rows the grid has already laid out can take focus; with none, focus stays where it
        // was.
        if (series.recyclerMovies.getChildCount() > 0) {
            series.recyclerMovies.getChildAt(0).requestFocus();
        }
    }

    public static void onTitleFocused(PeliSeries series, int position) {
        series.selectedCategory = position;
        // Posted to the grid rather than run at once, so each focus change queues one refresh that
        // runs after the current frame.
        series.recyclerMovies.post(new PeliSeriesTask(series, 1));
    }

    public static void onTitleClicked(PeliSeries series, int position) {
        onTitleFocused(series, position);
        // Queued after the refresh posted by onTitleFocused, so it runs once the poster list has
        // been refilled.
        series.recyclerMovies.post(new PeliSeriesTask(series, 2));
    }

    public static void updateBackdrop(PeliSeries series, String url) {
        // An empty or null url shows black instead, so the previous movie's backdrop does not stay
        // behind.
        if (!TextUtils.isEmpty(url))
            Glide.with(series).load(url).into(series.imageBackdrop);
        else
            series.imageBackdrop.setImageResource(android.R.color.black);
    }

    private void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(this, message, Toast.LENGTH_LONG).show());
    }

    /** Opens the movie in MiniPlayerMovies with the shown category as its recommendations. */
    public static void openMovie(PeliSeries series, int index) {
        MovieItem movie = series.movieList.get(index);
        Intent intent = new Intent(series, MiniPlayerMovies.class);
        intent.putExtra("movieTitle", movie.getName());
        intent.putExtra("movieUrl", movie.getUrl());
        intent.putExtra("movieIcon", movie.getIcono());
        intent.putExtra("movieIconHorizontal", movie.getIconoHorizontal());
        intent.putExtra("movieDescription", movie.getDescripcion());
        // Serialized at click time, so it carries the category shown now, the clicked movie
        // included.
        intent.putExtra("categorySamplesJson", new Gson().toJson(series.movieList));
        series.startActivity(intent);
    }
}

/*
 * Builds a 39-key on-screen keyboard and a four-column results grid, then loads the catalogues of
 * both feeds into allItems in the background. query, results and shownCount are public and start
 * as an empty query, no results and 20 shown rows; the keyboard and result listeners work on them
 * through a SearchActivityHolder. loadCatalogues is static and depends only on its arguments, not
 * on this activity's fields.
 */
package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Landscape search over movies and series. The on-screen keyboard (MultiModeAdapter keys with a
 * SearchActivityHolder) edits query and rebuilds results (MultiActionClickListener); the results
 * show 20 at a time with a "load more" row (SearchResultsAdapter, ClickDispatcher cases 17 and 18).
 */
@Keep
public class SearchActivity extends AppCompatActivity {

    private static final String TAG = "SearchActivity";

    public String query = "";
    public TextView searchLabel;
    /** Every movie and series of both feeds. */
    public final ArrayList<SearchEntry> allItems = new ArrayList<>();
    /** The entries whose title matches query; the result rows index into it. */
    public final ArrayList<SearchEntry> results = new ArrayList<>();
    public int shownCount = 20;
    public SearchResultsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        searchLabel = findViewById(R.id.searchLabel);
        searchLabel.setText("Buscar: " + query);

        ArrayList<String> keys = new ArrayList<>();
        // 26 letters, then 10 digits, then " ", "<<" and "OK": 39 keys in six columns, which makes
        // seven rows with three keys in the last.
        for (char c = 'A'; c <= 'Z'; c++) keys.add(String.valueOf(c));
        for (char c = '0'; c <= '9'; c++) keys.add(String.valueOf(c));
        keys.add(" ");
        keys.add("<<");
        keys.add("OK");
        RecyclerView keyboard = findViewById(R.id.recyclerKeyboard);
        keyboard.setLayoutManager(new GridLayoutManager(this, 6));
        keyboard.setAdapter(new MultiModeAdapter(keys, new SearchActivityHolder(this), 2));

        RecyclerView resultsList = findViewById(R.id.recyclerResults);
        resultsList.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new SearchResultsAdapter(new SearchActivityHolder(this));
        resultsList.setAdapter(adapter);

        // allItems stays empty until both feeds have been read and the worker posts its entries.
        loadCatalogues(this, allItems);
    }

    /**
     * Reads json_pelis_url, json_series_url and claveapp, then downloads both feeds off the UI
     * thread and adds their entries, one per title, to allItems on the UI thread.
     */
    static void loadCatalogues(AppCompatActivity activity, ArrayList<SearchEntry> allItems) {
        FirebaseRemoteConfig rc = FirebaseRemoteConfig.getInstance();
        // Runs when the fetch completes, successful or not, so a failed fetch still loads with the
        // active or default values.
        rc.fetchAndActivate().addOnCompleteListener(activity, task -> {
            String key = rc.getString("claveapp");
            // A blank feed url falls back to a built-in default; the key has no such fallback.
            String pelisUrl = TextUtils.isEmpty(rc.getString("json_pelis_url"))
                    ? "https://json.example/pelis4.json" : rc.getString("json_pelis_url");
            String seriesUrl = TextUtils.isEmpty(rc.getString("json_series_url"))
                    ? "https://content.example/series4.json" : rc.getString("json_series_url");
            new Thread(() -> {
                ArrayList<SearchEntry> entries = new ArrayList<>();
                addMovies(entries, pelisUrl, key);
                addSeries(entries, Series.loadSeriesRoot(seriesUrl, key));
                // Each title once, under a category of its own rather than "⚡Recomendados⚡".
                entries.sort(Comparator.comparing(e -> "⚡Recomendados⚡".equalsIgnoreCase(e.category)));
                // Sorting on a boolean puts false first, so entries outside "⚡Recomendados⚡" come
                // first, and the stable sort keeps feed order within each group; a movie listed
                // under both "⚡Recomendados⚡" and "Acción" therefore meets the set first as its
                // "Acción" entry.
                HashSet<String> seen = new HashSet<>();
                // HashSet.add returns false on a repeat, so only the first entry per type and
                // title survives; titles compare exactly, so case variants both stay, as do a
                // movie and a series with the same title.
                entries.removeIf(e -> !seen.add(e.type + e.title));
                // The finished list is added on the UI thread in one step, so allItems changes
                // only there.
                activity.runOnUiThread(() -> allItems.addAll(entries));
            }).start();
        });
    }

    // Movies feed: categories of samples, urls decrypted as PeliSeriesNetflixActivity does.
    private static void addMovies(ArrayList<SearchEntry> entries, String url, String key) {
        // The movies feed uses SeriesVertical's downloader; a null result means no movies are
        // added.
        String json = SeriesVertical.downloadJson(url);
        if (json == null) return;
        try {
            ArrayList<MovieCategoryItem> categories = new Gson().fromJson(json,
                    new TypeToken<ArrayList<MovieCategoryItem>>(){}.getType());
            if (categories == null) return;
            for (MovieCategoryItem cat : categories) {
                if (cat.getSamples() == null) continue;
                for (MovieItem movie : cat.getSamples()) {
                    // Unnamed movies are skipped because the title is both what is searched and
                    // the duplicate key.
                    if (movie == null || movie.getName() == null) continue;
                    SearchEntry entry = new SearchEntry();
                    entry.type = "PELICULA";
                    entry.title = movie.getName();
                    entry.url = PeliSeriesNetflixActivity.smartDecrypt(movie.getUrl(), key);
                    entry.icon = movie.getIcono();
                    entry.iconHorizontal = movie.getIconoHorizontal();
                    entry.description = movie.getDescripcion();
                    entry.category = cat.getName();
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            // A failure drops the rest of the movies feed but keeps the entries already added, and
            // the series feed still loads.
            Log.e(TAG, "addMovies: " + e.getMessage());
        }
    }

    private static void addSeries(ArrayList<SearchEntry> entries, SeriesRoot root) {
        // A null root adds nothing; the movies already gathered are still shown.
        if (root == null) return;
        for (SeriesCategory cat : root.getCategorias()) {
            if (cat.getSeries() == null) continue;
            for (SeriesItem serie : cat.getSeries()) {
                if (serie.getNombre() == null) continue;
                SearchEntry entry = new SearchEntry();
                entry.type = "SERIE";
                entry.title = serie.getNombre();
                entry.icon = serie.getIcono();
                entry.iconHorizontal = serie.getLogoHorizontal();
                entry.description = serie.getDescripcion();
                entry.category = cat.getNombre();
                entry.series = serie;
                entries.add(entry);
            }
        }
    }
}

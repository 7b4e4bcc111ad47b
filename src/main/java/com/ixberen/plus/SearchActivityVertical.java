/*
 * Searches the movie and series titles in a three-column portrait grid and opens the picked
 * title's portrait detail screen. onCreate wires the grid, the key listener and a text watcher,
 * then has SearchActivity.loadCatalogues fill allItems. Each edit of the search field runs filter,
 * which rebuilds results from allItems and refreshes the adapter. A click reads the entry from
 * results and hands it to the next screen through a static field of ExoPlayerHelper rather than
 * through Intent extras.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import callbacks.ItemClickListener;

/**
 * Portrait search over movies and series: a text field filters the titles, DPAD_DOWN moves into
 * the result cards (SwitchKeyListener kind 4), and a card opens the portrait detail screen.
 */
@Keep
public class SearchActivityVertical extends AppCompatActivity implements ItemClickListener {

    public RecyclerView resultsView;
    /**
     * The full catalogue that filter searches. Only SearchActivity.loadCatalogues fills it here.
     */
    private final ArrayList<SearchEntry> allItems = new ArrayList<>();
    /**
     * The adapter is built over this list, so filter clears and refills this same object and never
     * assigns a new one. Grid positions index into it.
     */
    private final ArrayList<SearchEntry> results = new ArrayList<>();
    private MultiModeAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_vertical);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        EditText editTextSearch = findViewById(R.id.editTextSearch);
        resultsView = findViewById(R.id.recyclerResults);
        resultsView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MultiModeAdapter(results, this, 1);
        resultsView.setAdapter(adapter);

        editTextSearch.setOnKeyListener(new SwitchKeyListener(this, 4));
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is filtered again on each edit, so results always match the
                // current field content.
                filter(s.toString());
            }
        });

        // The grid is refreshed only when the text changes, so it stays empty until the user
        // types.
        SearchActivity.loadCatalogues(this, allItems);
    }

    // Case-insensitive title match, as in SearchActivity; an empty query shows nothing.
    private void filter(String query) {
        results.clear();
        // An empty query leaves results cleared, so the grid empties when the field is erased.
        if (!TextUtils.isEmpty(query)) {
            // Both sides are lowercased with the default locale. For example, "Mat" becomes "mat",
            // which is contained in "the matrix", so "The Matrix" matches.
            String lowerQuery = query.toLowerCase();
            for (SearchEntry entry : allItems) {
                if (entry.title.toLowerCase().contains(lowerQuery)) results.add(entry);
            }
        }
        // Redraws the whole grid, because any number of rows may have changed.
        adapter.notifyDataSetChanged();
    }

    // Series go to MiniPlayerSeriesVertical and movies to MiniPlayerMoviesVertical, through the
    // same ExoPlayerHelper statics their portrait siblings use.
    @Override
    public void onItemClick(int position) {
        SearchEntry entry = results.get(position);
        // Any type other than SERIE, including null, is handled as a movie.
        if ("SERIE".equalsIgnoreCase(entry.type)) {
            // The series object is serialised whole to JSON and handed over in a static field.
            ExoPlayerHelper.seriesJson = new Gson().toJson(entry.series);
            startActivity(new Intent(this, MiniPlayerSeriesVertical.class));
            return;
        }
        // The movie payload uses the keys name, descripcion, url and icono. category and
        // iconHorizontal are not sent.
        JsonObject json = new JsonObject();
        json.addProperty("name", entry.title);
        json.addProperty("descripcion", entry.description);
        json.addProperty("url", entry.url);
        json.addProperty("icono", entry.icon);
        ExoPlayerHelper.movieJson = json.toString();
        startActivity(new Intent(this, MiniPlayerMoviesVertical.class));
    }
}

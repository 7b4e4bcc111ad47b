/*
 * Reads the feed location and key from remote config, downloads and decrypts the movie feed on a
 * worker thread, and hands back to the UI thread either the category list (DispatchTask 18) or an
 * error message (DispatchTask 17). The public fields hold state shared with those tasks and the
 * row listeners: the categories, the featured list, the hero pager with its page callback, and the
 * movie shown in the hero. showMovie fills the hero text, and onDestroy removes the page callback.
 */
package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;

import app.playback.ui.ClickDispatcher;
import app.sync.dispatch.DispatchTask;

/**
 * Portrait movie home: a hero carousel of the "⚡Recomendados⚡" category that advances by itself,
 * a "CONTINUAR VIENDO" row, then one row per category with a "see all" button. DispatchTask 18
 * builds it from the feed (json_pelis_url + claveapp, decrypted as PeliSeriesNetflixActivity does).
 */
@Keep
public class PeliSeriesVertical extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;
    public static int selectedPosition;

    public final ArrayList<MovieCategoryItem> categories = new ArrayList<>();
    public final ArrayList<MovieItem> featured = new ArrayList<>();
    public ViewPager2 heroPager;
    public View heroIndicator;
    /**
     * Kept so onDestroy can unregister it from heroPager; null while none is registered.
     */
    public ViewPager2.OnPageChangeCallback pageCallback;
    public LinearLayout rowsContainer;
    public MovieItem selectedMovie;

    private TextView textHeroTitle;
    private TextView textHeroInfo;
    private TextView textHeroSinopsis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peli_series_vertical);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        heroPager        = findViewById(R.id.peli_vertical_hero_pager);
        heroIndicator    = findViewById(R.id.peli_vertical_hero_info);
        textHeroTitle    = findViewById(R.id.peli_vertical_hero_title);
        textHeroInfo     = findViewById(R.id.peli_vertical_hero_details);
        textHeroSinopsis = findViewById(R.id.peli_vertical_hero_sinopsis);
        rowsContainer    = findViewById(R.id.peli_vertical_rows);
        findViewById(R.id.peli_vertical_search).setOnClickListener(new ClickDispatcher(this, 15));

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Runs when the fetch completes, successful or not, with the active or default values.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            String url = remoteConfig.getString("json_pelis_url");
            String key = remoteConfig.getString("claveapp");
            // The download must leave the UI thread; url and key are captured as locals, so the
            // worker reads no activity fields.
            new Thread(() -> loadCategories(url, key)).start();
        });
    }

    private void loadCategories(String url, String key) {
        String json = PeliSeriesNetflixActivity.loadJsonFromUrl(url);
        if (json == null) {
            // Errors go back as a message for DispatchTask 17 on the UI thread, because this runs
            // on the worker.
            runOnUiThread(new DispatchTask(this, "No se pudo descargar el JSON", 17));
            return;
        }
        try {
            ArrayList<MovieCategoryItem> list = new Gson().fromJson(json, new TypeToken<ArrayList<MovieCategoryItem>>() {}.getType());
            // A null parse result ends the load silently, with no message.
            if (list == null) return;
            for (MovieCategoryItem category : list) {
                // Null samples are removed before decryption; a category whose sample list is null
                // throws, and the catch below reports it.
                category.getSamples().removeAll(Collections.singleton(null));
                for (MovieItem movie : category.getSamples()) {
                    if (movie != null && movie.getUrl() != null)
                        movie.setUrl(PeliSeriesNetflixActivity.smartDecrypt(movie.getUrl(), key));
                }
            }
            runOnUiThread(new DispatchTask(this, list, 18));
        } catch (Exception e) {
            runOnUiThread(new DispatchTask(this, "Error parseando JSON: " + e.getMessage(), 17));
        }
    }

    /** Shows the movie in the hero: title, "year | genre | duration | HD" and synopsis. */
    public void showMovie(MovieItem movie) {
        // A null movie leaves the hero text and selectedMovie unchanged.
        if (movie == null) return;
        selectedMovie = movie;
        textHeroTitle.setText(movie.getName() != null ? movie.getName() : "");
        // Each missing or empty field reads N/A; for example genre "Drama", duration "120 min" and
        // no year give "N/A | Drama | 120 min | HD".
        textHeroInfo.setText((!TextUtils.isEmpty(movie.getAnio()) ? movie.getAnio() : "N/A") + " | " +
                (!TextUtils.isEmpty(movie.getGenero()) ? movie.getGenero() : "N/A") + " | " +
                (!TextUtils.isEmpty(movie.getDuracion()) ? movie.getDuracion() : "N/A") + " | HD");
        textHeroSinopsis.setText(TextUtils.isEmpty(movie.getDescripcion()) ? "" : movie.getDescripcion());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered so the pager no longer calls back into this destroyed activity.
        if (pageCallback != null) {
            heroPager.unregisterOnPageChangeCallback(pageCallback);
            pageCallback = null;
        }
    }
}

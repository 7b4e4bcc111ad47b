/*
 * Decodes the category's samples from the intent into one list and shows them three per row under
 * the category title. The same list goes to both the row adapter and the click handler, so a
 * clicked position indexes the item shown there.
 */
package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.playback.ui.CategoryRowAdapter;
import listeners.ItemClickHandler;

/**
 * Portrait "see all" grid of one movie category. PeliSeriesVertical hands on the category's name
 * and its samples as JSON (categoryName, categorySamplesJson); a poster opens
 * MiniPlayerMoviesVertical as the category rows do.
 */
@Keep
public class FullCategoryVertical extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_category_vertical);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        TextView title = findViewById(R.id.full_category_title);
        title.setText(getIntent().getStringExtra("categoryName"));

        ArrayList<MovieItem> items = new ArrayList<>();
        String samplesJson = getIntent().getStringExtra("categorySamplesJson");
        // A missing or empty extra leaves items empty and the grid blank instead of being parsed.
        if (!TextUtils.isEmpty(samplesJson)) {
            ArrayList<MovieItem> samples = new Gson().fromJson(samplesJson, new TypeToken<ArrayList<MovieItem>>() {}.getType());
            // Gson returns null for a body such as "null", so the check keeps addAll from failing
            // and leaves the grid empty.
            if (samples != null) items.addAll(samples);
        }

        RecyclerView grid = findViewById(R.id.full_category_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new CategoryRowAdapter(this, items, new ItemClickHandler(this, items, 3)));
    }
}

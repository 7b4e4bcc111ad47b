package com.ixberen.plus;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import callbacks.ItemSelectionListener;

/**
 * Episode list of a series given as movie items: the title in movieTitle and the episodes as a
 * MovieItem list in categorySamplesJson. A click plays the episode in the full-screen player
 * (MultiActionClickListener mode 3).
 */
@Keep
public class RedirectSeries extends AppCompatActivity {

    public final ArrayList<MovieItem> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redirect_series);

        if (getSupportActionBar() != null) getSupportActionBar().hide();

        TextView title = findViewById(R.id.redirect_series_title);
        title.setText(getIntent().getStringExtra("movieTitle"));

        String episodesJson = getIntent().getStringExtra("categorySamplesJson");
        if (!TextUtils.isEmpty(episodesJson)) {
            ArrayList<MovieItem> episodes = new Gson().fromJson(episodesJson, new TypeToken<ArrayList<MovieItem>>() {}.getType());
            if (episodes != null) items.addAll(episodes);
        }

        RecyclerView list = findViewById(R.id.redirect_series_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SeriesEpisodeAdapterVertical(items, new ItemSelectionListener(this, 24)));
    }
}

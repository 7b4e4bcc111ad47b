package com.ixberen.plus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Choice between the movie and the series catalogues; SelectionClickListener opens the landscape
 * or portrait screen of each by the current orientation.
 */
@Keep
public class SelectionActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection_activity);

        View peliculas = findViewById(R.id.layout_peliculas);
        View series = findViewById(R.id.layout_series);
        peliculas.setOnClickListener(new SelectionClickListener(this, 0));
        series.setOnClickListener(new SelectionClickListener(this, 1));
        peliculas.requestFocus();
    }
}

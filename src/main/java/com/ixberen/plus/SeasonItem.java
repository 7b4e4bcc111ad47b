package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.ArrayList;

/** One season of a series (JSON "temporadas" entry): its tab label and its episodes. */
@Keep
public class SeasonItem {
    private String nombre;
    private ArrayList<EpisodeItem> capitulos;

    public String getNombre() {
        return nombre;
    }

    public ArrayList<EpisodeItem> getCapitulos() {
        return capitulos;
    }
}

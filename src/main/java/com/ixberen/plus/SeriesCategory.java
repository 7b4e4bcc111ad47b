/*
 * Holds one named group of series, a name plus a list of SeriesItem entries, exposed through plain
 * getters and setters with no copying or checks.
 */
package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesCategory {
    private String nombre;
    private ArrayList<SeriesItem> series;
    public String getNombre() {
        return nombre;
    }

    public ArrayList<SeriesItem> getSeries() {
        return series;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setSeries(ArrayList<SeriesItem> series) {
        this.series = series;
    }
}

/*
 * Top-level holder for the list of SeriesCategory groups, with a getter and setter and no other
 * logic.
 */
package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesRoot {
    private ArrayList<SeriesCategory> categorias;
    public ArrayList<SeriesCategory> getCategorias() {
        return categorias;
    }

    public void setCategorias(ArrayList<SeriesCategory> categorias) {
        this.categorias = categorias;
    }
}

package com.ixberen.plus;

// Guarda la actividad de búsqueda a la que responde este callback.
public final class SearchActivityHolder {

    /**
     * Holding the activity keeps it reachable for as long as this object is referenced.
     */
    public final SearchActivity activity;


    public SearchActivityHolder(SearchActivity activity) {
        this.activity = activity;


    }
}

package com.ixberen.plus;

/**
 * One search result: a movie ("PELICULA", with its category name) or a series ("SERIE", with its
 * SeriesItem).
 */
public class SearchEntry {
    public String type;
    public String title;
    public String url;
    public String icon;
    public String iconHorizontal;
    public String description;
    public String category;
    public SeriesItem series;
}

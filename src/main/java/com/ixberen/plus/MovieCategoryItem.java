/*
 * Plain data holder for a movie category: a name, an icon string and a list of sample movies, with
 * a no-argument constructor and setters for filling it in.
 */
package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class MovieCategoryItem {
    private List<MovieItem> samples;
    private String name;
    private String icono;

    public MovieCategoryItem() {

    }

    public List<MovieItem> getSamples() { return samples; }
    public void setSamples(List<MovieItem> samples) { this.samples = samples; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getIcono() { return icono; }
    public void setIcono(String icono) { this.icono = icono; }
}

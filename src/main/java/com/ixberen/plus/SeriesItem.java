/*
 * Describes one series: year, description, genre, three image strings, name and a list of
 * SeasonItem seasons, all held as plain mutable fields. SeriesListAdapter and
 * SeriesListAdapterVertical read its name and icono when binding rows, and fall back to a gray
 * fill when icono is empty.
 */
package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class SeriesItem {
    /**
     * The year is kept as a String, so nothing here parses or range-checks it.
     */
    private String anio;
    private String descripcion;
    private String genero;
    private String iconPng;
    private String icono;
    private String logoHorizontal;
    private String nombre;
    /**
     * The setter stores the given list reference as it is, so later changes to that list show
     * through getTemporadas.
     */
    private ArrayList<SeasonItem> temporadas;

    public String getAnio() {
        return anio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getGenero() {
        return genero;
    }

    public String getIconPng() {
        return iconPng;
    }

    public String getIcono() {
        return icono;
    }

    public String getLogoHorizontal() {
        return logoHorizontal;
    }

    public String getNombre() {
        return nombre;
    }

    public ArrayList<SeasonItem> getTemporadas() {
        return temporadas;
    }

    public void setAnio(String anio) {
        this.anio = anio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setGenero(String genero) {
        this.genero = genero;
    }

    public void setIconPng(String iconPng) {
        this.iconPng = iconPng;
    }

    public void setIcono(String icono) {
        this.icono = icono;
    }

    public void setLogoHorizontal(String logoHorizontal) {
        this.logoHorizontal = logoHorizontal;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setTemporadas(ArrayList<SeasonItem> temporadas) {
        this.temporadas = temporadas;
    }
}

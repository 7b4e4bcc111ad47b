/*
 * Movie record with text metadata, image links, a nested list of sample movies and a resume
 * position in playback. It implements Parcelable so it can travel in Intents and Bundles, and the
 * nested samples are written and read with this same class's CREATOR, so a whole tree of movies is
 * copied recursively. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.ixberen.plus;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MovieItem implements Parcelable {
    private String name;
    private String url;
    private String icono;
    private String iconoHorizontal;
    private String type;
    private String descripcion;
    private String iconpng;
    private String anio;
    private String genero;
    private String duracion;
    private String edad;
    /**
     * Nested movies of the same type; when parceled, each one is written and rebuilt through this
     * class's CREATOR.
     */
    private ArrayList<MovieItem> samples;
    /**
     * Starts at 0 for objects built with the no-argument constructor until setResumePosition is
     * called.
     */
    private long resumePosition = 0;


    // Constructor vacío
    public MovieItem() {}

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getIcono() { return icono; }
    public void setIcono(String icono) { this.icono = icono; }

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }

    public String getDescripcion() { return descripcion; }
    public void setDescripcion(String descripcion) { this.descripcion = descripcion; }

    public String getAnio() { return anio; }
    public void setAnio(String anio) { this.anio = anio; }

    public String getGenero() { return genero; }
    public void setGenero(String genero) { this.genero = genero; }

    public String getDuracion() { return duracion; }
    public void setDuracion(String duracion) { this.duracion = duracion; }

    public String getEdad() { return edad; }
    public void setEdad(String edad) { this.edad = edad; }

    public ArrayList<MovieItem>getSamples() { return samples; }
    public void setSamples(ArrayList<MovieItem> samples) { this.samples = samples; }

    public String getIconpng() { return iconpng; }
    public void setIconpng(String iconpng) { this.iconpng = iconpng; }

    public String getIconoHorizontal() {
        return iconoHorizontal;
    }

    public void setIconoHorizontal(String iconoHorizontal) {
        this.iconoHorizontal = iconoHorizontal;
    }

    // Implementación Parcelable
    public MovieItem(Parcel in) {
        // Reads must match writeToParcel exactly: eleven strings, then the typed list, then the
        // long; swapping any two would shift every later field.
        name = in.readString();
        url = in.readString();
        icono = in.readString();
        iconoHorizontal = in.readString();
        type = in.readString();
        descripcion = in.readString();
        iconpng = in.readString();
        anio = in.readString();
        genero = in.readString();
        duracion = in.readString();
        edad = in.readString();
        // Returns null when a null list was written, so samples can still be null after
        // unparceling.
        samples = in.createTypedArrayList(MovieItem.CREATOR);
        resumePosition = in.readLong();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(icono);
        dest.writeString(iconoHorizontal);
        dest.writeString(type);
        dest.writeString(descripcion);
        dest.writeString(iconpng);
        dest.writeString(anio);
        dest.writeString(genero);
        dest.writeString(duracion);
        dest.writeString(edad);
        // Writes each sample with its own writeToParcel, so deep nesting makes the parcel larger.
        dest.writeTypedList(samples);
        dest.writeLong(resumePosition);
    }



    public long getResumePosition() {
        return resumePosition;
    }

    public void setResumePosition(long resumePosition) {
        this.resumePosition = resumePosition;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Needed by Parcelable to rebuild objects and arrays, and used above to read the nested
     * samples.
     */
    public static final Creator<MovieItem> CREATOR = new Creator<MovieItem>() {
        @Override
        public MovieItem createFromParcel(Parcel in) {
            return new MovieItem(in);
        }

        @Override
        public MovieItem[] newArray(int size) {
            return new MovieItem[size];
        }
    };
}

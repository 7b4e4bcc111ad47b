package com.ixberen.plus;

import androidx.annotation.Keep;

/** One episode (JSON "capitulos" entry). The feed's url is encrypted; SeriesVertical decrypts it in place. */
@Keep
public class EpisodeItem {
    private String nombre;
    private String url;

    public String getNombre() {
        return nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

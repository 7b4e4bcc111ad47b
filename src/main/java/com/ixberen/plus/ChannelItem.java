package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.Map;

/**
 * A live channel of the feed (Gson model). Fields map to JSON keys of the same name; globalIndex
 * is the 1-based channel number the home screen assigns before handing the list to the player.
 */
@Keep
public class ChannelItem {
    private String name;
    private String url;
    private String icono;
    private String type;
    private String drm_license_uri;
    private Map<String, String> headers;
    private Map<String, String> headersUrl;
    private Map<String, String> headersM3u8;
    private Map<String, String> headers2;
    private int globalIndex;

    public ChannelItem() {}

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }

    public String getIcono() { return icono; }
    public void setIcono(String icono) { this.icono = icono; }

    public String getType() { return type; }

    public String getDrm_license_uri() { return drm_license_uri; }
    public void setDrm_license_uri(String drm_license_uri) { this.drm_license_uri = drm_license_uri; }

    public Map<String, String> getHeaders() { return headers; }

    public Map<String, String> getHeadersUrl() { return headersUrl; }

    public Map<String, String> getHeadersM3u8() { return headersM3u8; }

    public Map<String, String> getHeaders2() { return headers2; }

    public int getGlobalIndex() { return globalIndex; }
    public void setGlobalIndex(int globalIndex) { this.globalIndex = globalIndex; }
}

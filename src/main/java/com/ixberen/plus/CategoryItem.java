/*
 * Holds a named group of channels. When Gson reads the category JSON array, it fills both fields
 * by name from each object. Gson leaves a field null when its key is absent, so a category missing
 * "samples" yields null.
 */
package com.ixberen.plus;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class CategoryItem {
    private String name;
    private List<ChannelItem> samples;

    public CategoryItem(String name, List<ChannelItem> samples) {
        this.name = name;
        this.samples = samples;
    }

    public String getName() {
        return name;
    }

    public List<ChannelItem> getSamples() {
        return samples;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSamples(List<ChannelItem> samples) {
        this.samples = samples;
    }
}

/*
 * Every call reads and parses the whole list from preferences, and each change writes the whole
 * list back, so there is no cache to keep in step. Removal matches items by position; adding
 * matches them by name plus URL.
 */
package com.ixberen.plus;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Favorite channels, kept as a Gson list of ChannelItem in the "FavoritesPrefs" preferences.
 */
public final class FavoritesManager {
    private static final String PREFS = "FavoritesPrefs";
    private static final String KEY = "favorites";

    private FavoritesManager() {}

    public static ArrayList<ChannelItem> getFavorites(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        ArrayList<ChannelItem> list = json == null ? null
                : new Gson().fromJson(json, new TypeToken<ArrayList<ChannelItem>>(){}.getType());
        // A missing key gives null here, and so does stored text that parses to JSON null; both
        // end as an empty list, so callers never get null.
        return list == null ? new ArrayList<>() : list;
    }

    /** A channel already in the list (same name and URL) is not added twice. */
    public static void addFavorite(Context context, ChannelItem channel) {
        ArrayList<ChannelItem> list = getFavorites(context);
        for (ChannelItem item : list) {
            // String.valueOf turns null into "null", so two null names compare equal instead of
            // throwing.
            if (String.valueOf(item.getName()).equals(String.valueOf(channel.getName()))
                    && String.valueOf(item.getUrl()).equals(String.valueOf(channel.getUrl()))) return;
        }
        list.add(channel);
        save(context, list);
    }

    public static void removeFavorite(Context context, int position) {
        ArrayList<ChannelItem> list = getFavorites(context);
        // An out-of-range position is ignored, and nothing is written.
        if (position < 0 || position >= list.size()) return;
        list.remove(position);
        save(context, list);
    }

    private static void save(Context context, ArrayList<ChannelItem> list) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        prefs.edit().putString(KEY, new Gson().toJson(list)).apply();
    }
}

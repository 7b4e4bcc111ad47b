/*
 * Shows the stored favorite channels and handles clicks on them. onCreate copies the list from
 * FavoritesManager into favorites and passes one FavoritesListener as both the click and the
 * long-click listener. The static openChannel and onFavoriteLongClick lead to the private
 * handlers. Removal deletes the same position from the stored list and from favorites, so both
 * keep the same order.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * List of the favorite channels (FavoritesManager). A click opens the channel as the home screen
 * does; a long click removes it from the favorites.
 */
@Keep
public class FavoritesActivity extends AppCompatActivity {

    private RecyclerView recyclerViewFavorites;
    private FavoriteChannelAdapter adapter;
    /**
     * Kept in the same order as the stored list, because removeFavorite relies on a position
     * meaning the same item in both.
     */
    private final ArrayList<ChannelItem> favorites = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorites_activity);

        recyclerViewFavorites = findViewById(R.id.recyclerViewFavorites);
        recyclerViewFavorites.setLayoutManager(new LinearLayoutManager(this));

        favorites.addAll(FavoritesManager.getFavorites(this));
        FavoritesListener listener = new FavoritesListener(this);
        // Passing the listener a second time, as the ContentMarker, is what makes the adapter
        // attach long-click listeners.
        adapter = new FavoriteChannelAdapter(favorites, listener, listener);
        recyclerViewFavorites.setAdapter(adapter);

        // An empty list still gets the adapter; the toast is the only notice.
        if (favorites.isEmpty()) {
            Toast.makeText(this, "No hay canales favoritos.", Toast.LENGTH_SHORT).show();
        }
    }

    public static void openChannel(FavoritesActivity activity, ChannelItem channel) { activity.onChannelClicked(channel); }

    public static boolean onFavoriteLongClick(FavoritesActivity activity, ChannelItem channel, int position) { return activity.removeFavorite(channel, position); }

    // Same as the home screen's channel click: WEBVIEW2 channels go to Player2, the others to
    // PlayerActivity by their global channel number.
    private void onChannelClicked(ChannelItem channel) {
        if (channel == null) return;

        if ("WEBVIEW2".equals(channel.getType())) {
            Intent intent = new Intent(this, Player2.class);
            intent.putExtra("webUrl", channel.getUrl());
            intent.putExtra("headers2", new Gson().toJson(channel.getHeaders2()));
            // NEW_TASK with CLEAR_TASK starts Player2 in a fresh task and clears the earlier
            // activities. NO_HISTORY and EXCLUDE_FROM_RECENTS keep it out of the back stack and
            // the recents list.
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK
            );
            startActivity(intent);
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            Intent intent = new Intent(this, PlayerActivity.class);
            // PlayerActivity looks the channel up by its global number, not by its position in
            // this list.
            intent.putExtra("globalIndex", channel.getGlobalIndex());
            startActivity(intent);
        }
    }

    private boolean removeFavorite(ChannelItem channel, int position) {
        // An out-of-range position changes nothing and reports false.
        if (position < 0 || position >= favorites.size()) return false;
        FavoritesManager.removeFavorite(this, position);
        favorites.remove(position);
        // Removing position 2 of 5 leaves 4 rows, and the rows after it shift up by one.
        adapter.notifyItemRemoved(position);
        Toast.makeText(this, "Canal '" + channel.getName() + "' eliminado de favoritos", Toast.LENGTH_SHORT).show();
        return true;
    }
}

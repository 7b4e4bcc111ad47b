/*
 * Lists channels in a three-column grid. On creation it fetches Firebase Remote Config, which may
 * replace the JSON URL and supply a key. Once that fetch completes, whether it succeeded or not, a
 * background thread downloads the JSON over HTTP, flattens its categories into one channel list,
 * and decrypts URLs, license URIs and header values when a key is set. The thread then posts the
 * result to the UI thread, where a new ChannelAdapter is installed. Tapping a tile opens
 * AdultPlayerActivity with the channel serialized as JSON. The public static one-line methods
 * forward to private steps so that other classes can call them.
 */
package com.ixberen.plus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Keep;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

@Keep
public class AdultosActivity extends AppCompatActivity {

    /**
     * Used whenever remote config yields no non-empty "json_adultos_url".
     */
    private static final String DEFAULT_ADULT_JSON_URL =
            "https://channels.example/panel/superadmin/paneladultos/adultos.json";

    private RecyclerView recyclerViewAdults;
    private ChannelAdapter channelAdapter;
    /**
     * This list belongs to the activity and is given to the adapter. It is cleared and refilled
     * only inside runOnUiThread, never on the loader thread.
     */
    private final ArrayList<ChannelItem> adultChannels = new ArrayList<>();

    private FirebaseRemoteConfig remoteConfig;
    /**
     * adultJsonUrl and aesKey are written in onRemoteConfigFetched before loadAdultJson starts the
     * thread that reads them. While aesKey stays null, no decryption happens.
     */
    private String adultJsonUrl = DEFAULT_ADULT_JSON_URL;
    private String aesKey = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adultos_activity);

        recyclerViewAdults = findViewById(R.id.recyclerViewAdults);
        recyclerViewAdults.setLayoutManager(new GridLayoutManager(this, 3));

        initRemoteConfig();
    }

    private void initRemoteConfig() {
        remoteConfig = FirebaseRemoteConfig.getInstance();

        // A minimum fetch interval of zero lets each fetch go to the backend instead of reusing
        // recently cached values.
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build();

        // The settings are applied asynchronously. fetchAndActivate is started straight after,
        // without waiting for them.
        remoteConfig.setConfigSettingsAsync(configSettings);

        remoteConfig.fetchAndActivate().addOnCompleteListener(task -> onRemoteConfigFetched(task));
    }

    public static void onRemoteConfigFetched(AdultosActivity activity, Task task) { activity.onRemoteConfigFetched(task); }

    /**
     * A failed fetch keeps the default URL and a null key, and loading still proceeds. Only
     * non-empty remote values replace the current ones.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {
            if (task.isSuccessful()) {
                String remoteUrl = remoteConfig.getString("json_adultos_url");
                if (!TextUtils.isEmpty(remoteUrl)) {
                    adultJsonUrl = remoteUrl;
                }

                String remoteAesKey = remoteConfig.getString("claveapp");
                if (!TextUtils.isEmpty(remoteAesKey)) {
                    aesKey = remoteAesKey;
                }
            }
            loadAdultJson();
    }

    private void loadAdultJson() {
        // The download runs off the main thread because Android rejects network I/O on the UI
        // thread. Every UI effect is posted back through runOnUiThread.
        new Thread(() -> {
            String json = loadJsonFromUrl(adultJsonUrl);
            if (json != null) {
                parseAdultJson(json);
            } else {
                runOnUiThread(() -> showLoadError());
            }
        }).start();
    }

    /**
     * Reads the whole body line by line and appends "\n" after every line, so the result always
     * ends with a newline. Any exception returns null, which the caller turns into the load-error
     * toast. This includes the IOException that getInputStream throws for an error HTTP status.
     */
    private String loadJsonFromUrl(String urlStr) {
        HttpURLConnection conn = null;
        BufferedReader reader = null;
        try {
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            conn.connect();

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            StringBuilder buffer = new StringBuilder();
            String line;

            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }

            return buffer.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection and the reader are both released on success and on failure. A close
            // error is ignored because the result is already decided.
            if (conn != null) {
                conn.disconnect();
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {}
            }
        }
    }

    /**
     * Expects a JSON array of categories. Their samples are flattened into one list in category
     * order, and categories with null samples are skipped. Parse errors are logged and shown as a
     * load error.
     */
    private void parseAdultJson(String json) {
        try {
            // The TypeToken keeps the generic element type, so Gson builds real CategoryItem
            // objects instead of maps. For example,
            // [{"samples":[a,b]},{"samples":null},{"samples":[c]}] becomes [a,b,c].
            Type listType = new TypeToken<ArrayList<CategoryItem>>(){}.getType();
            ArrayList<CategoryItem> categories = new Gson().fromJson(json, listType);

            // A null or empty array shows the empty-list toast rather than the load error.
            // Malformed JSON or a non-array body throws and lands in the catch.
            if (categories == null || categories.isEmpty()) {
                runOnUiThread(() -> showEmptyError());
                return;
            }

            ArrayList<ChannelItem> allItems = new ArrayList<>();
            for (CategoryItem category : categories) {
                if (category.getSamples() != null) {
                    allItems.addAll(category.getSamples());
                }
            }

            // Decryption runs here on the loader thread, so the UI only ever receives finished
            // values.
            if (!TextUtils.isEmpty(aesKey)) {
                decryptChannels(allItems, aesKey);
            }

            runOnUiThread(() -> notifyParsedChannels(allItems));

        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(() -> showLoadError());
        }
    }

    public static void showContent(AdultosActivity activity, ArrayList channels) { activity.notifyParsedChannels(channels); }

    /**
     * The parsed items are copied into the adapter's backing list rather than replacing it, so
     * adultChannels keeps one identity.
     */
    private void notifyParsedChannels(ArrayList<ChannelItem> channels) {
        adultChannels.clear();
        adultChannels.addAll(channels);
        setupAdapter();
    }

    private void setupAdapter() {
        // Each load installs a fresh adapter rather than notifying the old one. Clicks route to
        // openAdultPlayer.
        channelAdapter = new ChannelAdapter(adultChannels, item -> openAdultPlayer(item));
        recyclerViewAdults.setAdapter(channelAdapter);
    }

    /**
     * Each ChannelItem is changed in place. Its URL and license URI are reassigned, and its four
     * header maps are rewritten entry by entry.
     */
    private void decryptChannels(ArrayList<ChannelItem> channels, String aesKey) {
        for (ChannelItem channel : channels) {
            channel.setUrl(decryptString(channel.getUrl(), aesKey));
            channel.setDrm_license_uri(decryptString(channel.getDrm_license_uri(), aesKey));
            decryptMap(channel.getHeaders(), aesKey);
            decryptMap(channel.getHeadersUrl(), aesKey);
            decryptMap(channel.getHeadersM3u8(), aesKey);
            decryptMap(channel.getHeaders2(), aesKey);
        }
    }

    /**
     * setValue writes through to the map itself, so no new map is created. A null or empty map
     * returns at once.
     */
    private void decryptMap(Map<String, String> map, String aesKey) {
        if (map == null || map.isEmpty()) return;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            entry.setValue(decryptString(entry.getValue(), aesKey));
        }
    }

    /**
     * Applies ExoPlayerHelper.decryptString twice with the same key, feeding the first result into
     * the second call. An empty value or key is returned unchanged.
     */
    private String decryptString(String value, String aesKey) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(aesKey)) return value;
        String step1 = ExoPlayerHelper.decryptString(value, aesKey);
        return ExoPlayerHelper.decryptString(step1, aesKey);
    }

    private void showEmptyError() {
        Toast.makeText(this, "No se encontraron canales en el JSON de adultos", Toast.LENGTH_SHORT).show();
    }

    private void showLoadError() {
        Toast.makeText(this, "Error cargando JSON de adultos.", Toast.LENGTH_SHORT).show();
    }

    public static void openAdultPlayer(AdultosActivity activity, ChannelItem item) { activity.openAdultPlayer(item); }

    // Steps of AdultosActivityRunnable: the background load, and the two error toasts it posts.
    public static void loadAdultJson(AdultosActivity activity) { activity.loadAdultJson(); }

    public static void showLoadError(AdultosActivity activity) { activity.showLoadError(); }

    public static void showEmptyError(AdultosActivity activity) { activity.showEmptyError(); }

    private void openAdultPlayer(ChannelItem item) {
        // Both the plain extras and the full JSON are sent. AdultPlayerActivity prefers the JSON
        // and falls back on the extras only when it is missing or unparseable.
        Intent intent = new Intent(this, AdultPlayerActivity.class);
        intent.putExtra("channelName", item.getName());
        intent.putExtra("channelUrl", item.getUrl());
        intent.putExtra("channelIcon", item.getIcono());

        intent.putExtra("channelJson", new Gson().toJson(item));

        startActivity(intent);
    }
}

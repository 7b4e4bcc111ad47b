/*
 * Builds and starts ExoPlayer instances for channels, and holds small parsing, decryption and
 * watch-progress helpers used around playback. startDirectPlayback calls createExoPlayer to pick
 * an HTTP stack from the channel's type and URL, then buildMediaItem to attach ClearKey or
 * Widevine settings, and only after both does it prepare the player. The JSON parsers and
 * decryptString do not throw: on empty or failing input they fall back to an empty list or to the
 * original string. Watch progress is kept as one JSON string per title in the WatchProgressPrefs
 * preferences file, which loadWatchProgress reads and saveWatchProgress writes.
 */
package com.ixberen.plus;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class ExoPlayerHelper {
    public static String categoriesJson;
    public static String channelsJson;
    public static String seriesJson;
    public static String movieJson;

    /**
     * Returns a prepared, auto-playing player already bound to playerView, or null after showing a
     * toast if any step throws; the caller then owns the returned player and is responsible for
     * releasing it.
     */
    public static ExoPlayer startDirectPlayback(AppCompatActivity activity, ChannelItem 
    channel, Player.Listener listener, PlayerView playerView) {
        ExoPlayer exoPlayer = null;
        try {
            exoPlayer = createExoPlayer(activity, channel);
            exoPlayer.addListener(listener);
            exoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.setHandleAudioBecomingNoisy(true);
            // Passing true lets ExoPlayer handle audio focus itself, pausing or ducking when
            // another app takes focus.
            exoPlayer.setAudioAttributes(new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build(), true);
            playerView.setPlayer(exoPlayer);
            MediaItem mediaItem = buildMediaItem(channel);
            exoPlayer.setMediaItem(mediaItem);
            // prepare comes after setMediaItem so there is a source to load, and because
            // playWhenReady was set earlier, playback starts as soon as enough is buffered.
            exoPlayer.prepare();
            return exoPlayer;
        } catch (Exception e) {
            Log.e("ExoPlayerHelper", "directExoPlayback => error", e);
            // The player is detached and released only if it was built, so a failure inside
            // createExoPlayer leaves nothing to clean up.
            if (exoPlayer != null) {
                playerView.setPlayer(null);
                exoPlayer.release();
            }
            Toast.makeText(activity, "Error al reproducir el canal", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Picks one of three network stacks: CLEARKEY or WIDEVINE types (any case) use a plain HTTP
     * factory with the channel's own headers, URLs ending in .m3u8 or .ts use
     * ConditionalHttpDataSourceFactory, and all others get a plain factory with a browser-style
     * agent. The DRM test runs first, so a Widevine channel with an .m3u8 URL takes the DRM
     * branch.
     */
    public static ExoPlayer createExoPlayer(AppCompatActivity activity, ChannelItem 
    channel) {
        String url = channel.getUrl();
        String type = channel.getType();
        DefaultDataSource.Factory dataSourceFactory;
        if ("CLEARKEY".equalsIgnoreCase(type) ||
                "WIDEVINE".equalsIgnoreCase(type)) {
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            Map<String, String> requestHeaders = channel.getHeaders();
            if (requestHeaders == null || requestHeaders.isEmpty()) {
                httpFactory.setUserAgent("ExoPlayer");
            } else {
                // The agent is taken out of the header map and set on its own, then removed from a
                // copy so it is applied only through setUserAgent; for example, {User-Agent: X,
                // Referer: Y} gives agent X and default properties {Referer: Y}, and the channel's
                // own map is left unchanged.
                httpFactory.setUserAgent(
                    requestHeaders.getOrDefault("User-Agent", "ExoPlayer"));
                HashMap<String, String> mutableHeaders = 
                    new HashMap<>(requestHeaders);
                mutableHeaders.remove("User-Agent");
                httpFactory.setDefaultRequestProperties(mutableHeaders);
            }
            // DefaultDataSource.Factory wraps the HTTP factory, so file, asset and content URIs
            // are still served by it and only network URIs reach the HTTP layer.
            dataSourceFactory = new DefaultDataSource.Factory(activity, httpFactory);
        } else if (!TextUtils.isEmpty(url) && 
                (url.toLowerCase().endsWith(".m3u8") || 
                 url.toLowerCase().endsWith(".ts"))) {
            // Reached only when the whole lowercased URL ends in .m3u8 or .ts, so a URL such as
            // "live.m3u8?t=1" falls through to the default branch.
            HashMap<String, String> headersForConditional = new HashMap<>();
            // The m3u8-specific headers win when non-empty; the two header maps are never merged.
            if (channel.getHeadersM3u8() != null && !channel.getHeadersM3u8().isEmpty()) {
                headersForConditional.putAll(channel.getHeadersM3u8());
            } else if (channel.getHeaders() != null) {
                headersForConditional.putAll(channel.getHeaders());
            }
            // The key match is exact, so a header stored as "user-agent" would not prevent the
            // Mozilla/5.0 entry from being added alongside it.
            if (!headersForConditional.containsKey("User-Agent")) {
                headersForConditional.put("User-Agent", "Mozilla/5.0");
            }
            ConditionalHttpDataSourceFactory conditionalFactory = new ConditionalHttpDataSourceFactory(headersForConditional);
            dataSourceFactory = new DefaultDataSource.Factory(activity, conditionalFactory);
        } else {
            DefaultHttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory();
            httpFactory.setUserAgent("Mozilla/5.0");
            dataSourceFactory = new DefaultDataSource.Factory(activity, httpFactory);
        }
        ExoPlayer.Builder builder = new ExoPlayer.Builder(activity);
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);
        builder.setMediaSourceFactory(mediaSourceFactory);
        // Keeps between 32 and 64 seconds buffered, and starts or resumes playback once 1 second
        // is available.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setBufferDurationsMs(32000, 64000, 1000, 1000).build();
        builder.setLoadControl(loadControl);
        return builder.build();
    }

    /**
     * DRM is configured only when the type matches and a license URI is non-empty; otherwise the
     * item is built without DRM even for a DRM type, and the media id is always empty.
     */
    public static MediaItem buildMediaItem(ChannelItem channel) {
        MediaItem.Builder itemBuilder = new MediaItem.Builder();
        String url = channel.getUrl();
        Uri uri = Uri.parse(url);
        if ("CLEARKEY".equalsIgnoreCase(channel.getType())
                 && !TextUtils.isEmpty(channel.getDrm_license_uri())) {
            MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(C.CLEARKEY_UUID);
            String licenseUrl = channel.getDrm_license_uri();
            drmBuilder.setLicenseUri(licenseUrl == null ? null : Uri.parse(licenseUrl));
            itemBuilder.setDrmConfiguration(drmBuilder.build());
        } else if ("WIDEVINE".equalsIgnoreCase(channel.getType()) && !TextUtils.isEmpty(channel.getDrm_license_uri())) {
            MediaItem.DrmConfiguration.Builder drmBuilder = new MediaItem.DrmConfiguration.Builder(C.WIDEVINE_UUID);
            String drmLicenseUrl = channel.getDrm_license_uri();
            Uri licenseUri = drmLicenseUrl == null ? null : Uri.parse(drmLicenseUrl);
            drmBuilder.setLicenseUri(licenseUri);
            itemBuilder.setDrmConfiguration(drmBuilder.build());
        }
        String mediaId = "";
        return itemBuilder.setMediaId(mediaId).setUri(uri).build();
    }

    /**
     * Returns an empty list for a null or empty body, for a JSON null (which Gson turns into
     * null), and for malformed input, so callers never receive null.
     */
    public static ArrayList parseChannels(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return new ArrayList<>();
        }
        try {
            // The anonymous TypeToken subclass keeps the element type at runtime, so Gson builds
            // ChannelItem objects rather than generic maps.
            Type listType = new TypeToken<ArrayList<ChannelItem>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList channels = gson.fromJson(responseBody, listType);
            return channels == null ? new ArrayList() : 
                channels;
        } catch (Exception e) {
            Log.e("UtilsJson", "parseChannels error", e);
            return new ArrayList();
        }
    }

    /**
     * Works the same way as parseChannels, but with CategoryItem elements.
     */
    public static ArrayList parseCategories(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<ArrayList<CategoryItem>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList categories = gson.fromJson(responseBody, listType);
            return categories == null ? new ArrayList() : categories;
        } catch (Exception e) {
            Log.e("UtilsJson", "parseCategories error", e);
            return new ArrayList();
        }
    }

    /**
     * Base64-decodes the input and decrypts it with AES/ECB/PKCS5Padding, using the UTF-8 bytes of
     * keyString as the key; a key that is not 16, 24 or 32 bytes long makes init throw. On any
     * failure the input comes back unchanged, so text that was never encrypted passes straight
     * through.
     */
    public static String decryptString(String encryptedBase64, String keyString) {
        try {
            if (encryptedBase64 == null || encryptedBase64.isEmpty() || keyString == null || keyString.isEmpty()) {
                return encryptedBase64;
            }
            byte[] keyBytes = keyString.getBytes("UTF-8");
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] encryptedBytes = Base64.decode(encryptedBase64, Base64.DEFAULT);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            Log.w("EncryptionUtilSeries", "Fallo al desencriptar, devolviendo original. Es posible que no estuviera encriptado. String: " + encryptedBase64);
            return encryptedBase64;
        }
    }

    /**
     * Reads every entry of WatchProgressPrefs into a title-to-JSON map; the cast assumes each
     * stored value is a String, as saveWatchProgress writes, and any other type would throw
     * ClassCastException.
     */
    public static HashMap loadWatchProgress(Context context) {
        Map<String, ?> allEntries = context.getSharedPreferences("WatchProgressPrefs", Context.MODE_PRIVATE).getAll();
        HashMap<String, String> progressMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            progressMap.put(entry.getKey(), (String)entry.getValue());
        }
        return progressMap;
    }

    /**
     * Stores JSON such as {"title":"T","position":"120000","duration":"3600000",...} under the
     * title key, so saving the same title again replaces the earlier entry. A null contentId,
     * icono or iconoHorizontal is stored as "", contentId goes into the "url" field, and apply()
     * writes in the background.
     */
    public static void saveWatchProgress(AppCompatActivity activity, String title, long currentTime, long duration, String contentId, String icono, String iconoHorizontal) {
        SharedPreferences prefs = activity.getSharedPreferences("WatchProgressPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        HashMap<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("title", title);
        dataMap.put("position", String.valueOf(currentTime));
        dataMap.put("duration", String.valueOf(duration));
        String safeContentId = contentId != null ? contentId : "";
        dataMap.put("url", safeContentId);
        dataMap.put("icono", icono != null ? icono : "");
        dataMap.put("iconoHorizontal", iconoHorizontal != null ? iconoHorizontal : "");
        String json = new Gson().toJson(dataMap);
        editor.putString(title, json);
        editor.apply();
    }
}

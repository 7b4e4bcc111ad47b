package com.ixberen.plus;

import P0.I_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class ExoPlayerHelper {
    public static String sharedStringA;
    public static String sharedStringB;
    public static String sharedStringC;
    public static String sharedStringD;

    public static I_2 startDirectPlayback(f.k_2 activity, ChannelItem 
    channel, P0.G0_2 listener, PlayerView playerView) {
        try {
            I_2 exoPlayer = createExoPlayer(activity, channel);
            exoPlayer.s(listener);
            exoPlayer.g0();
            exoPlayer.Z(true);
            exoPlayer.n0();
            if (!exoPlayer.m0) {
                exoPlayer.H.d(true);
            }
            exoPlayer.W(new R0.e_2(3, 0, 1, 1, 0));
            playerView.setPlayer(exoPlayer);
            P0.i0_2 mediaItem = buildMediaItem(channel);
            exoPlayer.r(mediaItem);
            exoPlayer.Q();
            return exoPlayer;
        } catch (Exception e) {
            Log.e("ExoPlayerHelper", "directExoPlayback => error", e);
            Toast.makeText(activity, "Error al reproducir el canal", 0).show();
            return null;
        }
    }

    public static I_2 createExoPlayer(f.k_2 activity, ChannelItem 
    channel) {
        String url = channel.getUrl();
        String type = channel.getType();
        A0.b_2 dataSourceFactory;
        if ("CLEARKEY".equalsIgnoreCase(type) ||
                "WIDEVINE".equalsIgnoreCase(type)) {
            P1.w_2 httpFactory = new P1.w_2();
            Map requestHeaders = channel.getHeaders();
            if (requestHeaders == null || requestHeaders.isEmpty()) {
                httpFactory.j = "ExoPlayer";
            } else {
                httpFactory.j = 
                    (String) requestHeaders.getOrDefault("User-Agent", "ExoPlayer");
                HashMap mutableHeaders = 
                    new HashMap<>(requestHeaders);
                mutableHeaders.remove("User-Agent");
                httpFactory.b(mutableHeaders);
            }
            dataSourceFactory = new A0.b_2(activity, httpFactory);
        } else if (!TextUtils.isEmpty(url) && 
                (url.toLowerCase().endsWith(".m3u8") || 
                 url.toLowerCase().endsWith(".ts"))) {
            HashMap<String, String> headersForConditional = new HashMap<>();
            if (channel.getHeadersM3u8() != null && !channel.getHeadersM3u8().isEmpty()) {
                headersForConditional.putAll(channel.getHeadersM3u8());
            } else if (channel.getHeaders() != null) {
                headersForConditional.putAll(channel.getHeaders());
            }
            if (!headersForConditional.containsKey("User-Agent")) {
                headersForConditional.put("User-Agent", "Mozilla/5.0");
            }
            ConditionalHttpDataSourceFactory conditionalFactory = new ConditionalHttpDataSourceFactory(headersForConditional);
            dataSourceFactory = new A0.b_2(activity, conditionalFactory);
        } else {
            P1.w_2 httpFactory = new P1.w_2();
            httpFactory.j = "Mozilla/5.0";
            dataSourceFactory = new A0.b_2(activity, httpFactory);
        }
        P0.s_2 builder = new P0.s_2(activity);
        s1.l_2 mediaSourceFactory = new s1.l_2(dataSourceFactory);
        Q1.a_2.m(!builder.s);
        builder.d = new P0.p_2(mediaSourceFactory, 1);
        P0.j_2.a(1000, 0, "bufferForPlaybackMs", "0");
        P0.j_2.a(1000, 0, "bufferForPlaybackAfterRebufferMs", "0");
        P0.j_2.a(32000, 1000, "minBufferMs", "bufferForPlaybackMs");
        P0.j_2.a(32000, 1000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        P0.j_2.a(64000, 32000, "maxBufferMs", "minBufferMs");
        P1.r_2 allocator = new P1.r_2();
        P0.j_2 loadControl = new P0.j_2(allocator, 32000, 64000, 1000, 1000, true);
        Q1.a_2.m(!builder.s);
        builder.f = new P0.p_2(loadControl, 0);
        return builder.a();
    }

    public static P0.i0_2 buildMediaItem(ChannelItem channel) {
        P0.W_2 configBuilder = new P0.W_2();
        P0.Z_2 drmBuilder = new P0.Z_2();
        List emptySubtitles = Collections.emptyList();
        u2.W_2 emptyList = u2.W_2.m;
        P0.e0_2 defaultRequest = P0.e0_2.k;
        String url = channel.getUrl();
        Uri uri = Uri.parse(url);
        if ("CLEARKEY".equalsIgnoreCase(channel.getType())
                 && !TextUtils.isEmpty(channel.getDrm_license_uri())) {
            P0.Z_2 dialog = new P0.Z_2(P0.h.c);
            String licenseUrl = channel.getDrm_license_uri();
            dialog.b = licenseUrl == null ? null : Uri.parse(licenseUrl);
            drmBuilder = new P0.a0_2(dialog).a();
        } else if ("WIDEVINE".equalsIgnoreCase(channel.getType()) && !TextUtils.isEmpty(channel.getDrm_license_uri())) {
            P0.Z_2 dialog = new P0.Z_2(P0.h.d);
            String drmLicenseUrl = channel.getDrm_license_uri();
            Uri licenseUri = drmLicenseUrl == null ? null : Uri.parse(drmLicenseUrl);
            dialog.b = licenseUri;
            drmBuilder = new P0.a0_2(dialog).a();
        }
        Q1.a_2.m(drmBuilder.b == null || drmBuilder.a != null);
        P0.d0_2 requestMetadata = uri != null ? new P0.d0_2(
                uri,
                null,
                drmBuilder.a != null ? new P0.a0_2(drmBuilder) : null,
                null,
                emptySubtitles,
                null,
                emptyList,
                null) : null;
        P0.Y_2 builtConfig = new P0.Y_2(configBuilder);
        P0.c0_2 liveConfig = new P0.c0_2(-9223372036854775807L, -9223372036854775807L, -9223372036854775807L, -3.4028235E38f, -3.4028235E38f);
        P0.k0_2 defaultMetadata = P0.k0_2.Q;
        String mediaId = "";
        P0.i0_2 mediaSource =
                new P0.i0_2(mediaId, builtConfig, requestMetadata, liveConfig, defaultMetadata, defaultRequest);
        return mediaSource;
    }

    public static ArrayList parseChannels(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<ArrayList<ChannelItem>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList channels = (ArrayList)gson.fromJson(responseBody, listType);
            return channels == null ? new ArrayList() : 
                channels;
        } catch (Exception e) {
            Log.e("UtilsJson", "parseChannels error", e);
            return new ArrayList();
        }
    }

    public static ArrayList parseCategories(String responseBody) {
        if (TextUtils.isEmpty(responseBody)) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<ArrayList<CategoryItem>>() {
            }.getType();
            Gson gson = new Gson();
            ArrayList cats = (ArrayList)gson.fromJson(responseBody, listType);
            return cats == null ? new ArrayList() : cats;
        } catch (Exception e) {
            Log.e("UtilsJson", "parseCategories error", e);
            return new ArrayList();
        }
    }

    public static String decryptString(String encryptedBase64, String keyString) {
        try {
            if (encryptedBase64 == null || encryptedBase64.isEmpty() || keyString == null || keyString.isEmpty()) {
                return encryptedBase64;
            }
            byte[] keyBytes = keyString.getBytes("UTF-8");
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(2, secretKey);
            byte[] encryptedBytes = Base64.decode(encryptedBase64, 0);
            byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
            return new String(decryptedBytes);
        } catch (Exception e) {
            Log.w("EncryptionUtilSeries", "Fallo al desencriptar, devolviendo original. Es posible que no estuviera encriptado. String: " + encryptedBase64);
            return encryptedBase64;
        }
    }

    public static HashMap loadWatchProgress(Context context) {
        Map<String, ?> allEntries = context.getSharedPreferences("WatchProgressPrefs", 0).getAll();
        HashMap<String, String> progressMap = new HashMap<>();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            progressMap.put(entry.getKey(), (String)entry.getValue());
        }
        return progressMap;
    }

    public static void saveWatchProgress(f.k_2 activity, String title, long currentTime, long duration, String contentId, String icono, String iconoHorizontal) {
        SharedPreferences prefs = activity.getSharedPreferences("WatchProgressPrefs", 0);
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

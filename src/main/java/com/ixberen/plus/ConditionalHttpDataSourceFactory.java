package com.ixberen.plus;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Hands out a ConditionalDataSource per request. Both factories send the channel's headers; the HLS
 * one (.m3u8 and .ts) also follows redirects between http and https.
 */
public final class ConditionalHttpDataSourceFactory implements DataSource.Factory {
    private static boolean initialized;

    private final HttpDataSource.Factory hlsDataSourceFactory;
    private final HttpDataSource.Factory defaultDataSourceFactory;

    public ConditionalHttpDataSourceFactory(HashMap<String, String> headers) {
        hlsDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(headers.get("User-Agent"))
                .setAllowCrossProtocolRedirects(true)
                .setDefaultRequestProperties(headers);
        defaultDataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(headers.get("User-Agent"))
                .setDefaultRequestProperties(headers);
    }

    @Override
    public DataSource createDataSource() {
        return new ConditionalDataSource(this);
    }

    public static HttpDataSource.Factory getHlsDataSourceFactory(ConditionalHttpDataSourceFactory factory) {
        return factory.hlsDataSourceFactory;
    }

    public static HttpDataSource.Factory getDefaultDataSourceFactory(ConditionalHttpDataSourceFactory factory) {
        return factory.defaultDataSourceFactory;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Runs once, before the first HLS request: HTTPS connections then check hostnames with
     * LenientHostnameVerifier.
     */
    public static void initialize() {
        HttpsURLConnection.setDefaultHostnameVerifier(new LenientHostnameVerifier());
        initialized = true;
    }

    /** Lenient: the hostname is not checked against the certificate. */
    public static boolean verifyHostname(String hostname, SSLSession session) {
        return true;
    }

    public static boolean isRedirectCode(int responseCode) {
        return responseCode == 301 || responseCode == 302 || responseCode == 303
                || responseCode == 307 || responseCode == 308;
    }

    /** The Location header of a redirect response, or null when it has none. */
    public static String getRedirectUrl(Map<String, List<String>> headerFields) {
        for (Map.Entry<String, List<String>> entry : headerFields.entrySet()) {
            if ("Location".equalsIgnoreCase(entry.getKey()) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }
}

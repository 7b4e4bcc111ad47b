package com.ixberen.plus;

import android.webkit.WebResourceRequest;

/**
 * Callbacks for a found m3u8 URL and for intercepted web requests.
 */
public interface M3u8Listener {
    void onM3u8Found(String url);

    void onRequestIntercepted(WebResourceRequest request);
}

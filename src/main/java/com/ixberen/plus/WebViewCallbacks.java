package com.ixberen.plus;

import android.webkit.WebResourceRequest;

import com.google.gson.Gson;

/**
 * The M3u8Listener of PlayerActivity's hidden WebView: the first .m3u8 that the page requests or
 * logs after a WEBVIEW channel starts is played in the player view with the channel's headers.
 */
public final class WebViewCallbacks implements M3u8Listener {
    public final PlayerActivity activity;

    public WebViewCallbacks(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onM3u8Found(String url) {
        play(url);
    }

    @Override
    public void onRequestIntercepted(WebResourceRequest request) {
        String url = request.getUrl().toString();
        if (url.toLowerCase().contains(".m3u8")) {
            play(url);
        }
    }

    // Both callbacks may come off the UI thread, so the check and the start run on it.
    private void play(String url) {
        activity.runOnUiThread(() -> {
            ChannelItem channel = activity.currentChannel;
            // playCurrentChannel empties currentWebUrl, so only the first report of a WEBVIEW
            // channel is played.
            if (url.isEmpty() || !activity.currentWebUrl.isEmpty() || channel == null
                    || !"WEBVIEW".equalsIgnoreCase(channel.getType())) {
                return;
            }
            activity.currentWebUrl = url;
            Gson gson = new Gson();
            ChannelItem stream = gson.fromJson(gson.toJson(channel), ChannelItem.class);
            stream.setUrl(url);
            activity.player = ExoPlayerHelper.startDirectPlayback(activity, stream, activity.playerListener, activity.playerView);
        });
    }
}

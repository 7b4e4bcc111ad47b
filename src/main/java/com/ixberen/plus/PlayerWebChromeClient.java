/*
 * Watches WebView console output for the 'M3U8 FOUND:' marker and hands on the URL that follows
 * it. Kind 0 casts the owner to Player2, stores the URL and posts a UiTask; any other kind casts
 * the owner to CompositeCallbacks and calls its M3u8Listener target.
 */
package com.ixberen.plus;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import task.UiTask;

// WebChromeClient para capturar logs de consola
public final class PlayerWebChromeClient extends WebChromeClient {

    public final int kind;
    public final Object owner;

    public PlayerWebChromeClient(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage message) {
        switch (kind) {
            case 0:
                String msg = message.message();
                Log.d("Player2", "Consola WebView: " + msg);
                // Asumimos que si alguien inyecta "M3U8 FOUND:" en la consola,
                // es un link m3u8
                if (msg.contains("M3U8 FOUND:")) {
                    Player2 player = (Player2) owner;
                    // The colon is optional here, and the URL must start with http or https,
                    // contain .m3u8 and run up to the next whitespace, so trailing text after a
                    // space is dropped.
                    Matcher matcher = Pattern.compile("M3U8 FOUND:? (https?://[^\\s]+\\.m3u8[^\\s]*)").matcher(msg);
                    String extractedUrl;
                    if (matcher.find()) {
                        extractedUrl = matcher.group(1);
                    } else {
                        extractedUrl = null;
                    }
                    if (extractedUrl != null) {
                        String lastUrl = player.lastM3u8Url;
                        // Only a URL that differs from the last stored one is saved and announced,
                        // so repeated logs of the same playlist post a single UiTask.
                        if (lastUrl == null || !lastUrl.equals(extractedUrl)) {
                            player.lastM3u8Url = extractedUrl;

                            player.runOnUiThread(new UiTask(this, 20));
                        }
                    }
                }
                // Returning true marks the message as handled.
                return true;
            default:
                String consoleMsg = message.message();
                if (consoleMsg.startsWith("M3U8 FOUND:")) {
                    // 11 is the length of 'M3U8 FOUND:'; the trimmed remainder is taken as the URL
                    // without any format check, and this branch needs the marker at the very start
                    // of the message.
                    String urlFound = consoleMsg.substring(11).trim();
                    CompositeCallbacks compositeCallbacks = (CompositeCallbacks) owner;
                    M3u8Listener listener = (M3u8Listener) compositeCallbacks.target;
                    if (listener != null) {
                        listener.onM3u8Found(urlFound);
                    }
                }
                return super.onConsoleMessage(message);
        }
    }
}

/*
 * Catches HLS playlist URLs loaded inside a WebView in two ways. It inspects each resource
 * request, and when a page finishes it injects JavaScript that wraps fetch and XMLHttpRequest.open
 * so that any .m3u8 URL is logged to the console as 'M3U8 FOUND: ' plus the URL, where
 * PlayerWebChromeClient picks it up. Kind 0 serves a Player2 owner and any other kind serves a
 * CompositeCallbacks whose target is an M3u8Listener. No request is blocked or replaced, because
 * every branch returns the superclass result.
 */
package com.ixberen.plus;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sync.dispatch.DispatchTask;

// WebViewClient para interceptar el M3U8
public final class PlayerWebViewClient extends WebViewClient {

    public final int kind;
    public final Object owner;

    public PlayerWebViewClient(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        switch (kind) {
            case 0:
                String url = request.getUrl().toString();
                // shouldInterceptRequest runs off the UI thread, so a match is handed to Player2
                // through runOnUiThread. The match ignores case and accepts .m3u8 anywhere in the
                // URL, including the query string.
                if (url.toLowerCase().contains(".m3u8")) {
                    Log.d("Player2", "Interceptado m3u8: " + url);

                    DispatchTask task = new DispatchTask(this, url, 20);
                    ((Player2) owner).runOnUiThread(task);
                }
                return super.shouldInterceptRequest(view, request);
            default:
                // Unlike kind 0, this branch forwards every request to the listener, not only m3u8
                // ones; a null target skips the call.
                CompositeCallbacks compositeCallbacks = (CompositeCallbacks) owner;
                M3u8Listener listener = (M3u8Listener) compositeCallbacks.target;
                if (listener != null) {
                    listener.onRequestIntercepted(request);
                }
                return super.shouldInterceptRequest(view, request);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0:
                super.onPageFinished(view, url);
                Log.d("Player2", "Página cargada en background: " + url);

                // The script wraps the current window.fetch and XMLHttpRequest.prototype.open.
                // Each wrapper logs a matching URL and then calls the saved original with the same
                // arguments, so the page's requests still go out. A Request object passed to fetch
                // is reduced to its url property before the check. The null callback discards the
                // script's result.
                view.evaluateJavascript(
                        "(function(){\n" +
                                "  console.log('Inyectando hooks...');\n" +
                                "  if (window.fetch) {\n" +
                                "    const originalFetch = window.fetch;\n" +
                                "    window.fetch = function() {\n" +
                                "      let url = arguments[0];\n" +
                                "      if (typeof url === 'object' && url.url) {\n" +
                                "        url = url.url;\n" +
                                "      }\n" +
                                "      if (typeof url === 'string' && url.toLowerCase().includes('.m3u8')) {\n" +
                                "        console.log('M3U8 FOUND: ' + url);\n" +
                                "      }\n" +
                                "      return originalFetch.apply(this, arguments);\n" +
                                "    };\n" +
                                "  }\n" +
                                "  const origOpen = XMLHttpRequest.prototype.open;\n" +
                                "  XMLHttpRequest.prototype.open = function(method, url) {\n" +
                                "    if (url && url.toLowerCase().includes('.m3u8')) {\n" +
                                "      console.log('M3U8 FOUND: ' + url);\n" +
                                "    }\n" +
                                "    return origOpen.apply(this, arguments);\n" +
                                "  };\n" +
                                "})();",
                        null
                );
                return;
            default:
                super.onPageFinished(view, url);
                CompositeCallbacks compositeCallbacks = (CompositeCallbacks) owner;
                // These are the same hooks as kind 0, without the start-up log line.
                String jsHooks =
                        "(function(){\n" +
                                "  if(window.fetch){\n" +
                                "    const orig=window.fetch;\n" +
                                "    window.fetch=function(){\n" +
                                "      let url=arguments[0];\n" +
                                "      if(typeof url==='object'&&url.url) url=url.url;\n" +
                                "      if(typeof url==='string'&& url.toLowerCase().includes('.m3u8')){\n" +
                                "        console.log('M3U8 FOUND: '+url);\n" +
                                "      }\n" +
                                "      return orig.apply(this,arguments);\n" +
                                "    };\n" +
                                "  }\n" +
                                "  const origOpen=XMLHttpRequest.prototype.open;\n" +
                                "  XMLHttpRequest.prototype.open=function(m,u){\n" +
                                "    if(u&&u.toLowerCase().includes('.m3u8')){\n" +
                                "      console.log('M3U8 FOUND: '+u);\n" +
                                "    }\n" +
                                "    return origOpen.apply(this,arguments);\n" +
                                "  };\n" +
                                "})();";
                view.evaluateJavascript(jsHooks, null);
                // Each video element is started muted and is unmuted once play() resolves, because
                // a muted start is less likely to be refused by autoplay rules; a rejected play is
                // swallowed. Every element with class playButton is then clicked.
                String jsPlay =
                        "(function(){\n" +
                                "  var vids=document.getElementsByTagName('video');\n" +
                                "  for(let i=0;i<vids.length;i++){\n" +
                                "    vids[i].muted=true;\n" +
                                "    vids[i].play().then(()=>{vids[i].muted=false;}).catch(()=>{});\n" +
                                "  }\n" +
                                "  var btns=document.getElementsByClassName('playButton');\n" +
                                "  for(var j=0;j<btns.length;j++){btns[j].click();}\n" +
                                "})();";
                // This is submitted after the hooks, so playlist requests started by play() or by
                // the button clicks pass through the wrappers and get logged.
                view.evaluateJavascript(jsPlay, null);
                return;
        }
    }
}

/*
 * Checks that a WEBVIEW2 channel picked on the home screen opens Player2, and that Player2 loads
 * the channel's page in its WebView. The page's playlist request is handed to the WebViewClient on
 * a separate thread, the way the engine does it. After the main looper runs the posted work, the
 * player view replaces the WebView. The stream is then fetched with Referer and Origin taken from
 * the page's address. A second intercepted playlist must leave the first exoPlayer in place.
 * Navigation, request and wait helpers come from PlayerTest.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A WEBVIEW2 channel, opened from the home screen in Player2. */
@RunWith(RobolectricTestRunner.class)
public class Player2Test {
    static final String BASE = TestBackend.BASE;

    @Test
    public void webView2ChannelPlaysTheCaughtM3u8WithHeaders2() throws Exception {
        TestBackend.start();
        TestBackend.settings();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("demo@example.com", "demo1234");
        Intent intent = PlayerTest.clickOnHome("Canal Web2");
        assertEquals(Player2.class.getName(), intent.getComponent().getClassName());
        Player2 player = Robolectric.buildActivity(Player2.class, intent).setup().get();
        WebView web = player.webView;
        assertEquals(BASE + "/web/page.html", shadowOf(web).getLastLoadedUrl());

        // The page's request for its playlist, as the engine hands it over off the UI thread.
        Thread engine = new Thread(() -> shadowOf(web).getWebViewClient()
                .shouldInterceptRequest(web, PlayerTest.request(BASE + "/live/uno.m3u8?token=1")));
        engine.start();
        // The client posts its switch to the main thread, so the engine thread is joined first and
        // the main looper is then idled to run what it posted.
        PlayerTest.join(engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, player.findViewById(R.id.playerView).getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        List<TestBackend.Request> got = PlayerTest.awaitRequests("/live/uno.m3u8", 1);
        // Referer is the page's directory, and Origin is the scheme and host alone.
        assertEquals(BASE + "/web/", got.get(0).headers.getFirst("Referer"));
        assertEquals(BASE, got.get(0).headers.getFirst("Origin"));
        // Later playlist requests of the page start nothing new.
        Object first = player.exoPlayer;
        shadowOf(web).getWebViewClient().shouldInterceptRequest(web, PlayerTest.request(BASE + "/live/dos.m3u8"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, player.exoPlayer);
    }
}

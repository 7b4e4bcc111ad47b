/*
 * Tests the live PlayerActivity as the home screen starts it. Each test signs in first. play()
 * then opens EpisodeItemVertical, finds the channel by its text among the laid-out rows, and
 * builds the player from the intent that was sent. Timed behaviour (banner hiding, the zap
 * debounce, digit entry and the account recheck) is driven by advancing the main looper's clock.
 * Network effects are awaited with awaitRequests, which polls TestBackend. The package-visible
 * helpers are shared with Player2Test.
 */
package com.ixberen.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The live player, reached as the home screen starts it: click a channel of the served feed. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    static final String BASE = TestBackend.BASE;

    @Before
    public void signIn() throws Exception {
        TestBackend.start();
        TestBackend.settings();
        // Every test starts signed in. deletedAccountIsSentToLogin then removes that account's
        // record to trigger the recheck.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("demo@example.com", "demo1234");
    }

    @Test
    public void liveChannelStreamIsRequestedWithTheChannelsHeaders() {
        play("Canal Uno");
        // The User-Agent and Referer come from Canal Uno's entry in the served feed.
        List<TestBackend.Request> got = awaitRequests("/live/uno.m3u8", 1);
        assertEquals("SamplePlayer/1.0", got.get(0).headers.getFirst("User-Agent"));
        assertEquals(BASE + "/", got.get(0).headers.getFirst("Referer"));
    }

    @Test
    public void bannerShowsTheChannelThenHides() {
        PlayerActivity player = play("Canal Uno");
        assertEquals(View.VISIBLE, player.infoBanner.getVisibility());
        assertEquals("Canal Uno", player.channelNameText.getText().toString());
        assertEquals("1", player.channelNumberText.getText().toString());
        // Three seconds of looper time is enough for the banner to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.infoBanner.getVisibility());
    }

    @Test
    public void dpadZapsToTheNeighbourAfterTheDebounce() {
        PlayerActivity player = play("Canal Uno");
        awaitRequests("/live/uno.m3u8", 1);
        // Down then up before the switch is due: only the banner moved, nothing is switched.
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("Canal Web", player.channelNameText.getText().toString());
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        // 400 ms is past the 300 ms switch delay, so a pending switch would have run by now. The
        // WebView is still null, which shows that the Up press cancelled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(player.webView);
        // Down: 300 ms later the next entry, the web channel, loads in the hidden WebView.
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        // Right after the press nothing has loaded yet, because the switch waits for the debounce.
        assertNull(player.webView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(BASE + "/web/page.html", shadowOf(player.webView).getLastLoadedUrl());
        assertEquals(View.GONE, player.webView.getVisibility());
        // Up: back to Canal Uno, whose stream is requested again.
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Canal Uno", player.channelNameText.getText().toString());
        // This counts two requests: the first tune and the return to Canal Uno.
        awaitRequests("/live/uno.m3u8", 2);
    }

    @Test
    public void numberKeysTuneThatChannelWithItsClearKeyLicence() {
        PlayerActivity player = play("Canal Uno");
        // One digit waits 2 s for more before it tunes.
        press(player, KeyEvent.KEYCODE_4);
        assertEquals("Canal Uno", player.currentChannel.getName());
        // After two seconds with no further digit, the single digit 4 tunes channel number 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Canal ClearKey", player.channelNameText.getText().toString());
        assertEquals("4", player.channelNumberText.getText().toString());
        awaitRequests("/live/dos.m3u8", 1);
        // The ClearKey scheme and licence URL come from the channel's own entry and travel on the
        // MediaItem.
        MediaItem.DrmConfiguration drm = player.player.getCurrentMediaItem().localConfiguration.drmConfiguration;
        assertEquals(C.CLEARKEY_UUID, drm.scheme);
        assertEquals(BASE + "/drm/clearkey", drm.licenseUri.toString());
        // A number no channel carries leaves the playing channel alone.
        press(player, KeyEvent.KEYCODE_9);
        press(player, KeyEvent.KEYCODE_9);
        press(player, KeyEvent.KEYCODE_9);
        assertEquals("Canal no encontrado", ShadowToast.getTextOfLatestToast());
        assertEquals("Canal ClearKey", player.currentChannel.getName());
    }

    @Test
    public void okOpensTheSidePanelWhereAnotherCategorysChannelIsChosen() {
        PlayerActivity player = play("Canal Uno");
        // OK presses in the screen's first second pass through. That guard reads the wall clock,
        // which the looper does not advance: the start is moved one second back instead.
        player.lastKeyTimeMillis -= 1000;
        press(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, player.channelPanel.getVisibility());
        // A category is picked first, so that the channel list shows that category's channels
        // before Canal Widevine is clicked.
        clickItem(player.categoryList, "Deportes");
        clickItem(player.channelList, "Canal Widevine");
        assertEquals(View.GONE, player.channelPanel.getVisibility());
        assertEquals("Canal Widevine", player.channelNameText.getText().toString());
        assertEquals("5", player.channelNumberText.getText().toString());
        awaitRequests("/live/tres.m3u8", 1);
    }

    @Test
    public void webChannelPlaysTheFirstM3u8ItsPageReports() {
        PlayerActivity player = play("Canal Web");
        WebView web = player.webView;
        assertEquals(BASE + "/web/page.html", shadowOf(web).getLastLoadedUrl());
        // No player exists until the page reports a stream.
        assertNull(player.player);
        // The page's fetch('/live/uno.m3u8') as the engine reports it, off the UI thread.
        Thread engine = new Thread(() -> shadowOf(web).getWebViewClient().shouldInterceptRequest(web, request(BASE + "/live/uno.m3u8")));
        engine.start();
        join(engine);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(player.player);
        assertEquals(BASE + "/live/uno.m3u8", player.currentWebUrl);
        awaitRequests("/live/uno.m3u8", 1);
        // A later report, here through the injected console hook, starts nothing new.
        ExoPlayer first = player.player;
        // The "M3U8 FOUND: " prefix is the form of message the console hook reports in.
        shadowOf(web).getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("M3U8 FOUND: " + BASE + "/live/dos.m3u8", "", 1, ConsoleMessage.MessageLevel.LOG));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(first, player.player);
        assertEquals(BASE + "/live/uno.m3u8", player.currentWebUrl);
    }

    @Test
    public void withNoChannelListTheDpadAndSwipesMoveNothing() {
        Intent intent = clickOnHome("Canal Uno");
        // The static list is cleared after the home click but before the player is built, so the
        // player starts with no channels.
        ExoPlayerHelper.channelsJson = null; // the home screen handed on no channel list
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertTrue(player.channels.isEmpty());
        press(player, KeyEvent.KEYCODE_DPAD_DOWN);
        press(player, KeyEvent.KEYCODE_DPAD_UP);
        // This is an upward swipe of 60 px over 100 ms. onFling returning false means it was not
        // handled, and the activity must not finish.
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        MotionEvent up = MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 40, 0);
        assertFalse(player.new TouchGestureListener().onFling(down, up, 0, -300));
        assertFalse(player.isFinishing());
    }

    @Test
    public void hlsIsToldByThePathWhateverTheQuery() throws Exception {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "SamplePlayer/1.0");
        ConditionalDataSource source = (ConditionalDataSource) new ConditionalHttpDataSourceFactory(headers).createDataSource();
        // Opening performs a real request to the backend. isHlsStream is read only after open, and
        // it must hold even though the path is followed by a query.
        source.open(new DataSpec(Uri.parse(BASE + "/live/uno.m3u8?token=abc")));
        source.close();
        assertTrue(source.isHlsStream);
    }

    @Test
    public void deletedAccountIsSentToLogin() throws Exception {
        PlayerActivity player = play("Canal Uno");
        assertNull(shadowOf(player).getNextStartedActivity());
        FirebaseDatabase.getInstance().getReference().child("usuarios/sampleUid0001").setValue(null);
        // The account is checked again every 30 minutes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(30));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(player.player);
        assertTrue(player.isFinishing());
        assertEquals("Tu cuenta no ha sido encontrada", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** Opens the home screen, clicks the named channel there and starts the player it asks for. */
    static PlayerActivity play(String channel) {
        Intent intent = clickOnHome(channel);
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return player;
    }

    /** The intent the home screen sends when the named channel of the served feed is clicked. */
    static Intent clickOnHome(String channel) {
        // Polls for up to 10 s of wall time until the channel rows have items. It then lays out
        // the outer list and each category's inner list, 4 000 px wide, and clicks the first
        // laid-out item containing the text. It returns the intent that click started, or fails
        // with AssertionError.
        EpisodeItemVertical home = Robolectric.buildActivity(EpisodeItemVertical.class).setup().get();
        RecyclerView rows = null;
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end
                && (rows == null || rows.getAdapter() == null || rows.getAdapter().getItemCount() == 0); ) {
            TestBackend.idle(50);
            rows = home.findViewById(R.id.recyclerView_channels);
        }
        layout(rows, 1080, 4000);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // A category row has a view holder only if it lies within the 4 000 px the outer list
            // was laid out to.
            RecyclerView row = ((CategoryRowViewHolder) rows.findViewHolderForAdapterPosition(i)).list;
            layout(row, 4000, 600);
            for (int j = 0; j < row.getChildCount(); j++) {
                if (hasText(row.getChildAt(j), channel)) {
                    row.getChildAt(j).performClick();
                    Intent sent = shadowOf(home).getNextStartedActivity();
                    assertNotNull(sent);
                    return sent;
                }
            }
        }
        throw new AssertionError("no channel " + channel + " on the home screen");
    }

    /**
     * Idling first applies pending adapter updates before layout. Idling after the click runs the
     * handlers it posts.
     */
    static void clickItem(RecyclerView list, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        layout(list, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    static void layout(View v, int w, int h) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, w, h);
    }

    /**
     * Searches depth-first through the view and its children. contentEquals compares characters,
     * so styled text still matches.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static void press(android.app.Activity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }

    /** Waits (10 s at most) until the server has seen at least n requests for path. */
    static List<TestBackend.Request> awaitRequests(String path, int n) {
        for (long end = System.nanoTime() + 10_000_000_000L; System.nanoTime() < end && TestBackend.requestsFor(path).size() < n; ) {
            TestBackend.idle(50);
        }
        List<TestBackend.Request> got = TestBackend.requestsFor(path);
        assertTrue(path + " requested " + got.size() + " times", got.size() >= n);
        return got;
    }

    /**
     * Waits at most 5 s for the thread. An interruption is turned into an AssertionError so the
     * test fails.
     */
    static void join(Thread t) {
        try {
            t.join(5000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A GET of url from the page's main frame, as the WebView engine hands it to its client. */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        };
    }
}

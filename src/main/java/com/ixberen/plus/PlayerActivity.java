/*
 * Runs a full-screen channel player that plays channels[channelIndex] either through an ExoPlayer
 * obtained from ExoPlayerHelper or, for WEBVIEW-type channels, through a WebView created with
 * visibility GONE and loaded with the channel's URL and headers. onCreate stops at once when any
 * network has a VPN transport. Otherwise, with a signed-in user, it parses channels and categories
 * from ExoPlayerHelper's static JSON, links category entries to global channel numbers and starts
 * playback; with no user it goes to the login screen. Remote keys and vertical swipes move
 * selectedIndex to preview a channel, number keys build a channel number, and an OK tap opens a
 * category and channel side panel. Several main-looper handlers hold delayed PlayerTask runnables,
 * and onDestroy clears every one of them.
 */
package com.ixberen.plus;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayerActivity extends AppCompatActivity {

    private static final String TAG = "PlayerActivity";
    public static final int BASE_INDEX = 0;
    public PlayerView playerView;
    public LinearLayout infoBanner;
    public TextView channelNameText;
    public TextView channelNumberText;
    public ImageView channelIconView;
    public ExoPlayer player;
    public View channelPanel;
    public RecyclerView categoryList;
    public RecyclerView channelList;
    public FloatingChannelsAdapter channelsAdapter;
    /**
     * True while the channel panel is shown. dispatchKeyEvent sends keys to the panel and onFling
     * ignores swipes while it is set; the OK tap sets it and hideChannelPanel clears it.
     */
    public boolean panelOpen = false;
    public final ArrayList<CategoryItem> allCategories = new ArrayList<>();
    public final ArrayList<CategoryItem> categories = new ArrayList<>();
    /**
     * Flat channel list parsed from channelsJson. channelIndex and selectedIndex are positions in
     * it, while typed numbers and the start intent are matched against getGlobalIndex.
     */
    public final ArrayList<ChannelItem> channels = new ArrayList<>();
    /**
     * Position in channels of the channel that is actually playing. playCurrentChannel checks it
     * and rejects out-of-range values with a toast.
     */
    public int channelIndex = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask hideInfoTask = new PlayerTask(this, 2);
    /**
     * Digits typed on the remote. A third digit flushes it through jumpToDigitChannel at once;
     * otherwise digitTimeoutTask is re-posted 2 s after each digit.
     */
    public final StringBuilder digitBuffer = new StringBuilder();
    public final Handler digitHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask digitTimeoutTask = new PlayerTask(this, 3);
    public final Handler chargeHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask hideChargeTask = new PlayerTask(this, 4);
    public ImageView chargeIcon;
    public WebView webView;
    public String currentWebUrl = "";
    public ChannelItem currentChannel;
    public final HashMap<String, Integer> globalIndexMap = new HashMap<>();
    public final Handler channelSwitchHandler = new Handler(Looper.getMainLooper());
    /**
     * A new PlayerTask replaces this on every scheduleChannelSwitch call, so only the latest
     * pending task can still be removed.
     */
    public PlayerTask channelSwitchTask;
    /**
     * Channel position being previewed by up/down keys or swipes. It can run ahead of channelIndex
     * until the switch task fires, and playCurrentChannel sets it back to channelIndex.
     */
    public int selectedIndex = 0;
    /**
     * Set on the first OK ACTION_DOWN so that key repeats while the key is held don't post
     * longPressTask again; cleared on ACTION_UP.
     */
    public boolean pressPending = false;
    public final Handler okHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask longPressTask = new PlayerTask(this, 5);
    /**
     * Reset on each new OK press. When it is true at ACTION_UP, the short-press action of opening
     * the panel is skipped.
     */
    public boolean longPressFired = false;
    public final Handler unusedHandler = new Handler(Looper.getMainLooper());
    public View overlayView, prevButton, nextButton;
    public final Handler overlayHandler = new Handler(Looper.getMainLooper());
    public final PlayerTask hideOverlayTask = new PlayerTask(this, 6);
    public FirebaseAuth auth;
    public DatabaseReference databaseRef;
    public String userEmail;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Written only in onCreate, so it holds the time the activity was created.
     */
    public long lastKeyTimeMillis;
    /**
     * Only onPlayerError and onPlaybackStateChanged do any work; every other callback keeps its
     * empty default.
     */
    public final Player.Listener playerListener = new Player.Listener() {
        // Removes any queued hideChargeTask and posts it to run next, then shows a toast. No retry
        // is made here, so the user has to change channel to play again.
        @Override
        public void onPlayerError(PlaybackException error) {
            Handler handler = chargeHandler;
            PlayerTask runnable = hideChargeTask;

            // Removing before posting keeps at most one copy queued, and the task runs on a later
            // loop pass instead of inside this callback.
            handler.removeCallbacks(runnable);
            handler.post(runnable);
            Toast.makeText(PlayerActivity.this, "Error al reproducir", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // State 3 hides the spinner and calls play() on the player; state 2 shows it again.
            // Other states are ignored.
            if (playbackState == Player.STATE_READY) {
                Handler handler = chargeHandler;
                PlayerTask runnable = hideChargeTask;

                handler.removeCallbacks(runnable);
                handler.post(runnable);
                ExoPlayer current = player;
                if (current != null) {
                    current.play();
                }
            } else if (playbackState == Player.STATE_BUFFERING) {
                showAndSpinChargeIcon();
            }
        }
    };

    /**
     * Linear search that maps a global channel number to its position in channels and returns the
     * first match, or -1. Example: with channels numbered 1, 2 and 5, globalIndex 5 gives 2 and
     * globalIndex 3 gives -1.
     */
    public final int findChannelIndex(int globalIndex) {
        for (int i = 0; i < channels.size(); i++) {
            if (channels.get(i).getGlobalIndex() == globalIndex) return i;
        }
        return -1;
    }

    /**
     * Fills the banner with the channel's name, number and icon, shows it, and restarts a 3000 ms
     * countdown to hideInfoTask. Repeated calls therefore push the task back to 3 s after the last
     * call.
     */
    public final void showChannelInfo(ChannelItem channelItem) {
        channelNameText.setText(channelItem.getName());
        channelNumberText.setText(String.valueOf(channelItem.getGlobalIndex()));

        // A Glide failure is only printed, so the banner still appears.
        try {
            Glide.with(this).load(channelItem.getIcono())
                    .placeholder(android.R.drawable.ic_menu_gallery).into(channelIconView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        infoBanner.setVisibility(View.VISIBLE);
        Handler handler = mainHandler;
        PlayerTask runnable = hideInfoTask;
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, 3000L);
    }

    /**
     * Tears down the current source (blanks the WebView page and releases the ExoPlayer) before
     * starting channels[channelIndex], so the two sources never run together. At the end it sets
     * selectedIndex to channelIndex, which drops any preview offset.
     */
    public final void playCurrentChannel() {
        if (channelIndex < 0 || channelIndex >= channels.size()) {
            Toast.makeText(this, "Índice de canal inválido", Toast.LENGTH_SHORT).show();
            return;
        }

        // The WebView is kept and reused across channels. Loading about:blank and clearing history
        // replaces the previous page without destroying the view.
        if (webView != null) {
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
        }

        // Each channel gets a fresh player, so the old one is released and the field set to null.
        // seekRelative and onPause treat null as nothing playing.
        if (player != null) {
            player.release();
            player = null;
        }

        currentChannel = channels.get(channelIndex);
        // The spinner and banner are shown before loading starts, whatever the source.
        showAndSpinChargeIcon();
        showChannelInfo(currentChannel);

        // The type match ignores case, so "webview" also takes this path. Every other type,
        // including null, goes to ExoPlayer.
        if ("WEBVIEW".equalsIgnoreCase(currentChannel.getType())) {
            currentWebUrl = "";
            ChannelItem channel = currentChannel;

            // The WebView is built on the first web channel and then reused. onCreate sets the
            // field to null, so the setup runs once per activity.
            if (webView == null) {
                webView = new WebView(this);
                webView.setVisibility(View.GONE);
                // One CompositeCallbacks object is shared by the chrome client and the view client
                // set below.
                CompositeCallbacks callbacks = new CompositeCallbacks(new WebViewCallbacks(this), 1);
                WebView webView = this.webView;
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                // Page media may start playing on load without a user gesture.
                settings.setMediaPlaybackRequiresUserGesture(false);
                settings.setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36");
                webView.setWebChromeClient(new PlayerWebChromeClient(callbacks, 1));
                webView.setWebViewClient(new PlayerWebViewClient(callbacks, 1));
            }

            String url = channel.getUrl();
            // An empty or null URL clears the spinner at once and leaves the WebView on
            // about:blank.
            if (TextUtils.isEmpty(url)) {
                Handler handler = chargeHandler;
                PlayerTask runnable = hideChargeTask;

                handler.removeCallbacks(runnable);
                handler.post(runnable);
                Toast.makeText(this, "URL web inválida", Toast.LENGTH_SHORT).show();
            } else {
                // Missing per-channel headers become an empty map.
                Map<String, String> headers = channel.getHeadersUrl();
                if (headers == null) {
                    headers = Collections.emptyMap();
                }

                webView.loadUrl(url, headers);
            }
        } else {
            // Passes playerListener and playerView to ExoPlayerHelper and keeps the returned
            // player in place of the released one.
            player = ExoPlayerHelper.startDirectPlayback(this, currentChannel, playerListener, playerView);
        }

        selectedIndex = channelIndex;
    }

    public final void showCategoryChannels(int categoryIndex) {
        if (categoryIndex < 0 || categoryIndex >= categories.size()) return;
        CategoryItem category = categories.get(categoryIndex);
        if (category.getSamples() == null) {
            channelsAdapter.updateList(new ArrayList<>());
        } else {
            channelsAdapter.updateList(new ArrayList<>(category.getSamples()));
        }
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // While the panel is open, only back/escape and OK are intercepted, and only on ACTION_UP.
        // Their ACTION_DOWN and every other key, including D-pad moves, go to super so focus can
        // move through the lists.
        if (panelOpen) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    hideChannelPanel();
                    return true;
                }
            } else {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        // OK performs a click on whatever view currently holds focus; with nothing
                        // focused the key is still consumed.
                        View focused = getCurrentFocus();
                        if (focused != null) {
                            focused.performClick();
                        }
                        return true;
                    }
                }
            }
            return super.dispatchKeyEvent(event);
        }

        // OK presses during the first second after start are passed through
        if (((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))
                && (System.currentTimeMillis() - lastKeyTimeMillis < 1000L)) {
            return super.dispatchKeyEvent(event);
        }

        // Right/left on ACTION_DOWN jump 5 minutes. With no player or a non-seekable item, the key
        // falls through and reaches super through the default digit branch below.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (seekRelative(5)) return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (seekRelative(-5)) return true;
            }
        }

        if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Holding OK sends repeated ACTION_DOWN events. pressPending makes only the first
                // one post longPressTask for 500 ms later.
                if (!pressPending) {
                    pressPending = true;
                    longPressFired = false;
                    okHandler.postDelayed(longPressTask, 500L);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // An ACTION_UP while longPressFired is still false counts as a tap. The pending
                // long-press task is cancelled and the panel opens if it is not already visible.
                if (!longPressFired) {
                    okHandler.removeCallbacks(longPressTask);
                    // The player view stops being focusable so D-pad focus stays inside the panel;
                    // hideChannelPanel makes it focusable again.
                    if (!panelOpen && channelPanel.getVisibility() != View.VISIBLE) {
                        playerView.hideController();
                        playerView.setFocusable(false);
                        playerView.setFocusableInTouchMode(false);
                        channelPanel.setVisibility(View.VISIBLE);
                        panelOpen = true;
                        channelPanel.setFocusable(true);
                        channelPanel.setFocusableInTouchMode(true);
                        channelPanel.requestFocus();
                        int categoryIdx = findCategoryForCurrentChannel();
                        if (categoryIdx == -1) categoryIdx = 0;
                        showCategoryChannels(categoryIdx);
                        categoryList.scrollToPosition(categoryIdx);
                        int channelIdx = findChannelIndexInCategory(categoryIdx);
                        if (channelIdx != -1) {
                            channelList.scrollToPosition(channelIdx);
                        }
                        // Posted to channelList so that focus is set only after the current key
                        // event and the scroll requests above have been handled.
                        channelList.post(new FocusRestoreRunnable(this, channelIdx, categoryIdx));
                    }
                }
                // Cleared on every release, tap or hold, so the next press starts fresh.
                pressPending = false;
                return true;
            }
        }

        // The remaining keys act only on ACTION_DOWN; their ACTION_UP goes to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_ESCAPE)) {
                // Back with the panel closed leaves the player.
                finish();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && !channels.isEmpty()) {
                // Up moves the preview one step back and down one step forward, clamped at the
                // list ends (at 0, up stays 0). The banner updates at once and the actual switch
                // is debounced by 300 ms.
                selectedIndex = Math.max(0, selectedIndex - 1);
                showChannelInfo(channels.get(selectedIndex));
                scheduleChannelSwitch();
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && !channels.isEmpty()) {
                selectedIndex = Math.min(channels.size() - 1, selectedIndex + 1);
                showChannelInfo(channels.get(selectedIndex));
                scheduleChannelSwitch();
            } else {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_0:
                    case KeyEvent.KEYCODE_1:
                    case KeyEvent.KEYCODE_2:
                    case KeyEvent.KEYCODE_3:
                    case KeyEvent.KEYCODE_4:
                    case KeyEvent.KEYCODE_5:
                    case KeyEvent.KEYCODE_6:
                    case KeyEvent.KEYCODE_7:
                    case KeyEvent.KEYCODE_8:
                    case KeyEvent.KEYCODE_9: {
                        int digit;
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_0:
                                digit = 0;
                                break;
                            case KeyEvent.KEYCODE_1:
                                digit = 1;
                                break;
                            case KeyEvent.KEYCODE_2:
                                digit = 2;
                                break;
                            case KeyEvent.KEYCODE_3:
                                digit = 3;
                                break;
                            case KeyEvent.KEYCODE_4:
                                digit = 4;
                                break;
                            case KeyEvent.KEYCODE_5:
                                digit = 5;
                                break;
                            case KeyEvent.KEYCODE_6:
                                digit = 6;
                                break;
                            case KeyEvent.KEYCODE_7:
                                digit = 7;
                                break;
                            case KeyEvent.KEYCODE_8:
                                digit = 8;
                                break;
                            case KeyEvent.KEYCODE_9:
                                digit = 9;
                                break;
                            default:
                                return super.dispatchKeyEvent(event);
                        }
                        // Typing 4 and then 2 leaves "42" and restarts the 2 s timer. A third
                        // digit, say 7, calls jumpToDigitChannel with "427" straight away.
                        digitBuffer.append(digit);
                        Handler handler = digitHandler;
                        PlayerTask runnable = digitTimeoutTask;
                        handler.removeCallbacks(runnable);
                        if (digitBuffer.length() >= 3) {
                            jumpToDigitChannel();
                        } else {
                            handler.postDelayed(runnable, 2000L);
                        }
                        break;
                    }
                    default:
                        // Non-digit keys on ACTION_DOWN, such as volume, go to super so the system
                        // still handles them.
                        return super.dispatchKeyEvent(event);
                }
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Debounces preview moves: each call drops the pending task and posts a new one 300 ms out.
     * Pressing down five times quickly therefore runs only one task, 300 ms after the last press.
     */
    public final void scheduleChannelSwitch() {
        channelSwitchHandler.removeCallbacks(channelSwitchTask);
        channelSwitchTask = new PlayerTask(this, 0);
        channelSwitchHandler.postDelayed(channelSwitchTask, 300L);
    }

    /**
     * Cancels any queued hideChargeTask first, so a task posted just before a rebuffer cannot run
     * after the icon is shown again. Then starts an endless rotation around the icon's centre at
     * 700 ms per turn; a null chargeIcon skips the animation.
     */
    public final void showAndSpinChargeIcon() {
        chargeHandler.removeCallbacks(hideChargeTask);
        if (chargeIcon != null) {
            chargeIcon.setVisibility(View.VISIBLE);
            RotateAnimation rotateAnimation = new RotateAnimation(
                    0.0f,
                    360.0f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
            );
            rotateAnimation.setDuration(700L);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            chargeIcon.startAnimation(rotateAnimation);
        }
    }

    /**
     * Empties the buffer before parsing, so no digits are left over for the next entry, then plays
     * the channel whose global number matches. "007" parses to 7; "000" gives 0 and is dropped
     * without a message; a number with no channel, such as 999, shows a toast and leaves playback
     * unchanged.
     */
    public final void jumpToDigitChannel() {
        String numStr = digitBuffer.toString();
        digitBuffer.setLength(0);
        try {
            int channelNumber = Integer.parseInt(numStr);
            if (channelNumber > 0) {
                int index = findChannelIndex(channelNumber);
                if (index != -1) {
                    channelIndex = index;
                    selectedIndex = index;
                    playCurrentChannel();
                } else {
                    Toast.makeText(this, "Canal no encontrado", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (NumberFormatException ignored) {
        }
    }

    /**
     * Shows the overlay and restarts the 3000 ms countdown to hideOverlayTask, so repeated taps
     * push the task back. Does nothing when the layout has no overlayContainer.
     */
    public final void showOverlayTemporarily() {
        if (overlayView == null) return;
        Handler handler = overlayHandler;
        PlayerTask runnable = hideOverlayTask;

        handler.removeCallbacks(runnable);
        overlayView.setVisibility(View.VISIBLE);
        handler.postDelayed(runnable, 3000L);
    }

    /**
     * Moves the playhead by the given number of minutes and returns whether a seek was made. It
     * returns false with no player or a non-seekable item, so the caller can pass the key on.
     * Example: at 2:00 with -5 the target is -180000 ms, which is clamped to 0; at 58:00 of a
     * 60:00 item, +5 is clamped to 3600000.
     */
    public final boolean seekRelative(int minutes) {
        ExoPlayer current = player;
        if (current == null) return false;
        boolean canSeek;
        try {
            canSeek = current.isCurrentMediaItemSeekable();
        } catch (Throwable ignored) {
            canSeek = player.isCurrentMediaItemSeekable();
        }
        if (!canSeek) return false;

        // Multiplying by 60000L widens to long before the addition.
        long target = player.getCurrentPosition() + minutes * 60000L;

        long duration = player.getDuration();
        // C.TIME_UNSET marks an unknown duration
        long max = (duration == C.TIME_UNSET) ? Long.MAX_VALUE : duration;
        // With an unknown duration, only the lower bound of 0 applies.
        long clamped = Math.max(0L, Math.min(target, max));

        player.seekTo(clamped);
        return true;
    }

    /**
     * Reverses the panel opening done in dispatchKeyEvent. It is also called from onResume, so the
     * activity always comes back with the panel closed.
     */
    public final void hideChannelPanel() {
        channelPanel.setVisibility(View.GONE);
        panelOpen = false;
        channelPanel.clearFocus();
        playerView.setFocusable(true);
        playerView.setFocusableInTouchMode(true);
    }

    /**
     * Returns the first position in categories whose samples contain a channel with the current
     * global number. It returns -1 when nothing is playing or nothing matches. The match relies on
     * the name-and-URL remapping in onCreate having given samples their global numbers.
     */
    private int findCategoryForCurrentChannel() {
        if (currentChannel == null) return -1;
        int targetIndex = currentChannel.getGlobalIndex();

        for (int i = 0; i < categories.size(); i++) {
            CategoryItem category = categories.get(i);
            if (category.getSamples() != null) {
                for (ChannelItem channelItem : category.getSamples()) {
                    if (channelItem.getGlobalIndex() == targetIndex) return i;
                }
            }
        }
        return -1;
    }

    /**
     * Returns the position, inside the given category's samples, of the channel with the current
     * global number, or -1; the caller scrolls channelList only when the result is not -1.
     * categoryIndex must be a valid index into categories.
     */
    private int findChannelIndexInCategory(int categoryIndex) {
        CategoryItem category = categories.get(categoryIndex);
        if (category == null || currentChannel == null || category.getSamples() == null) return -1;
        int targetIndex = currentChannel.getGlobalIndex();

        List<ChannelItem> samples = category.getSamples();
        for (int i = 0; i < samples.size(); i++) {
            if (samples.get(i).getGlobalIndex() == targetIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads usuarios/<uid>/email once from the database. The result goes to a DeviceValueListener,
     * together with a PlayerDelayedRunnable built for the same uid.
     */
    public final void checkAccountExists(String uid) {
        PlayerDelayedRunnable timeoutTask = new PlayerDelayedRunnable(this, uid, 1);
        databaseRef.child("usuarios").child(uid).child("email").addListenerForSingleValueEvent(new DeviceValueListener(this, timeoutTask));
    }

    /**
     * Returns true as soon as any network reports a VPN transport. Networks with null capabilities
     * are skipped, and a missing ConnectivityManager counts as no VPN. The manager is cached in
     * the field for reuse by onCreate.
     */
    public final boolean isVpnActive() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager == null) return false;

        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stops and releases the player and signs out. It then starts LoginActivity with NEW_TASK and
     * CLEAR_TASK, so Back cannot return here, and finishes.
     */
    public final void redirectToLogin() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (auth != null) {
            auth.signOut();
        }
        Toast.makeText(this, "Tu cuenta no ha sido encontrada", Toast.LENGTH_LONG).show();
        startActivity(new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // A VPN on any network closes every activity in the task and ends the process before any
        // view is set up.
        if (isVpnActive()) {
            finishAffinity();
            System.exit(0);
        }

        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.player);
        // Start time used by the early-OK check in dispatchKeyEvent.
        lastKeyTimeMillis = System.currentTimeMillis();

        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager != null) {
            // The request adds no criteria of its own. The callback is stored in networkCallback
            // so that onDestroy can unregister it.
            NetworkRequest networkRequest = new NetworkRequest.Builder().build();
            ActivityNetworkCallback callback = new ActivityNetworkCallback(this);
            networkCallback = callback;
            connectivityManager.registerNetworkCallback(networkRequest, callback);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        auth = FirebaseAuth.getInstance();
        databaseRef = FirebaseDatabase.getInstance().getReference();
        FirebaseUser user = auth.getCurrentUser();
        // All view setup below runs only for a signed-in user. The account check is asynchronous
        // and runs alongside this setup.
        if (user != null) {
            userEmail = user.getEmail();
            checkAccountExists(user.getUid());

            playerView = findViewById(R.id.exoPlayerView);
            infoBanner = findViewById(R.id.infoBanner);
            channelNameText = findViewById(R.id.channelName);
            channelIconView = findViewById(R.id.channelIcon);
            channelNumberText = findViewById(R.id.channelNumber);
            channelPanel = findViewById(R.id.channelPanel);
            channelPanel.setVisibility(View.GONE);
            panelOpen = false;
            categoryList = findViewById(R.id.categoryList);
            channelList = findViewById(R.id.channelList);
            chargeIcon = findViewById(R.id.chargeIcon);

            overlayView = findViewById(R.id.overlayContainer);
            prevButton = findViewById(R.id.btnPrev);
            nextButton = findViewById(R.id.btnNext);

            // The prev and next buttons may be absent from the layout, so each listener is
            // attached only when its view exists.
            if (prevButton != null) {
                prevButton.setOnClickListener(new PlayerSkipClickListener(this, 1));
            }
            if (nextButton != null) {
                nextButton.setOnClickListener(new PlayerSkipClickListener(this, 0));
            }

            // Reset so that playCurrentChannel builds a new WebView for the first web channel.
            webView = null;
            // Controls appear only on request, such as a tap through TouchGestureListener, and not
            // on their own when playback starts.
            playerView.setUseController(true);
            playerView.setControllerAutoShow(false);
            playerView.setControllerHideOnTouch(false);

            GestureDetector gestureDetector = new GestureDetector(this, new TouchGestureListener());
            playerView.setOnTouchListener(new GestureTouchListener(gestureDetector, 0));

            // Channels come from JSON held statically by ExoPlayerHelper. A parse error is logged
            // and leaves channels empty, because the list is cleared before addAll.
            if (!TextUtils.isEmpty(ExoPlayerHelper.channelsJson)) {
                try {
                    channels.clear();
                    channels.addAll(ExoPlayerHelper.parseChannels(ExoPlayerHelper.channelsJson));
                } catch (Exception e) {
                    Log.e(TAG, "parseGlobalChannels => error", e);
                }
            }

            // The launching intent picks the start channel by global number, default 1. An unknown
            // number falls back to the first list entry; with no channels at all,
            // playCurrentChannel shows its invalid-index toast.
            int targetGlobalIndex = getIntent().getIntExtra("globalIndex", 1);
            channelIndex = findChannelIndex(targetGlobalIndex);
            if (channelIndex < 0) channelIndex = 0;

            if (!TextUtils.isEmpty(ExoPlayerHelper.categoriesJson)) {
                try {
                    allCategories.clear();
                    allCategories.addAll(ExoPlayerHelper.parseCategories(ExoPlayerHelper.categoriesJson));
                } catch (Exception e) {
                    Log.e(TAG, "parseAllCategories => error", e);
                }
            }

            // Give category channels the global index of the matching channel (same name and URL)
            HashMap<String, Integer> globalIndexByKey = new HashMap<>();
            for (ChannelItem channelItem : channels) {
                // The key is the name, "__" and the URL, lower-cased and trimmed, e.g. "News
                // HD__x" becomes "news hd__x". Duplicate keys overwrite earlier entries, so the
                // last channel wins.
                String key = (channelItem.getName() + "__" + channelItem.getUrl()).toLowerCase().trim();
                globalIndexByKey.put(key, channelItem.getGlobalIndex());
            }

            for (CategoryItem category : allCategories) {
                if (category.getSamples() == null) continue;
                for (ChannelItem channelItem : category.getSamples()) {
                    String key = (channelItem.getName() + "__" + channelItem.getUrl()).toLowerCase().trim();
                    // Unmatched samples keep whatever global index they were parsed with.
                    if (globalIndexByKey.containsKey(key)) {
                        channelItem.setGlobalIndex(globalIndexByKey.get(key));
                    }
                }
            }

            categories.clear();
            ArrayList<ChannelItem> todasSamples = new ArrayList<>();

            for (CategoryItem category : allCategories) {
                if (category.getSamples() != null) {
                    todasSamples.addAll(category.getSamples());
                }
            }

            if (todasSamples.isEmpty() && !channels.isEmpty()) {
                todasSamples.addAll(channels);
            }

            categories.add(new CategoryItem("TODOS", todasSamples));
            categories.addAll(allCategories);

            categoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            channelList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            categoryList.setFocusable(true);
            categoryList.setFocusableInTouchMode(true);
            channelList.setFocusable(true);
            channelList.setFocusableInTouchMode(true);
            // D-pad right moves focus from the category list to the channel list, and left moves
            // it back.
            categoryList.setNextFocusRightId(R.id.channelList);
            channelList.setNextFocusLeftId(R.id.categoryList);

            FloatingCategoryAdapter categoryAdapter = new FloatingCategoryAdapter(categories, new CategoryClickListener(this));
            categoryList.setAdapter(categoryAdapter);

            channelsAdapter = new FloatingChannelsAdapter(new ArrayList<>(), new ChannelClickListener(this));
            channelList.setAdapter(channelsAdapter);

            showCategoryChannels(0);
            playCurrentChannel();

            selectedIndex = channelIndex;
        } else {
            redirectToLogin();
        }
    }

    @Override
    public final void onDestroy() {
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        digitHandler.removeCallbacksAndMessages(null);
        chargeHandler.removeCallbacksAndMessages(null);
        okHandler.removeCallbacksAndMessages(null);
        channelSwitchHandler.removeCallbacksAndMessages(null);
        overlayHandler.removeCallbacksAndMessages(null);
        unusedHandler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isVpnActive()) {
            finishAffinity();
            System.exit(0);
        }
        hideChannelPanel();
        View videoSurface = playerView;
        if (videoSurface != null) {
            videoSurface.setKeepScreenOn(true);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer player = this.player;
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Turns touches on the player view into overlay and controller display on a tap and into
     * channel preview on a vertical fling. The thresholds are 10 px of distance and 10 px/s of
     * velocity.
     */
    public class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final int SWIPE_THRESHOLD = 10;
        private static final int SWIPE_VELOCITY_THRESHOLD = 10;

        TouchGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            showOverlayTemporarily();
            if (!panelOpen && playerView != null) {
                // Whether or not the controller was visible, a tap always leaves it showing.
                if (playerView.isControllerVisible()) {
                    playerView.hideController();
                    playerView.showController();
                } else {
                    playerView.showController();
                }
            }
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Swipes are ignored while the panel is open or there is no channel to move to.
            if (panelOpen || channels.isEmpty()) return false;
            float dy = e2.getY() - e1.getY();
            float dx = e2.getX() - e1.getX();
            // Only mostly vertical flings count. For example, dx 5, dy -40 and velocityY -900
            // passes and moves to the next channel; dx 50 with dy 40 is treated as horizontal and
            // ignored.
            if (Math.abs(dy) <= Math.abs(dx) || Math.abs(dy) <= SWIPE_THRESHOLD || Math.abs(velocityY) <= SWIPE_VELOCITY_THRESHOLD) {
                return false;
            }
            // Swiping down (positive dy) goes to the previous position and swiping up to the next,
            // clamped at both ends, in the same way as the D-pad up and down keys.
            if (dy > 0.0f) {
                selectedIndex = Math.max(0, selectedIndex - 1);
            } else {
                selectedIndex = Math.min(channels.size() - 1, selectedIndex + 1);
            }
            ChannelItem previewChannel = channels.get(selectedIndex);
            showChannelInfo(previewChannel);
            scheduleChannelSwitch();
            return true;
        }
    }
}

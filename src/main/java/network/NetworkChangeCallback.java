/*
 * Forwards connectivity events to the player screen that registered it, so each new network and
 * each change of network capabilities runs that screen's VPN check again. The stored code decides
 * which player type the activity field is cast to.
 */
package network;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.ixberen.plus.FullScreenPlayerActivity;
import com.ixberen.plus.FullScreenPlayerActivitySeries;

/**
 * Network watcher of the full-screen players: on every network change the player checks for a
 * VPN again. Code 2 serves FullScreenPlayerActivity, 3 FullScreenPlayerActivitySeries.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final int code;
    public final Object activity;

    public NetworkChangeCallback(Object activity, int code) {
        this.code = code;
        this.activity = activity;
    }

    @Override
    public final void onAvailable(Network network) {
        checkVpn();
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        checkVpn();
    }

    private void checkVpn() {
        switch (this.code) {
            case 2:
                FullScreenPlayerActivity.runVpnCheckFromCallback((FullScreenPlayerActivity) this.activity);
                return;
            // Any code other than 2 lands here, so activity must then be a
            // FullScreenPlayerActivitySeries or the cast throws ClassCastException.
            default:
                FullScreenPlayerActivitySeries.runVpnCheckFromCallback((FullScreenPlayerActivitySeries) this.activity);
                return;
        }
    }
}

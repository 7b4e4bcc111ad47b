package com.ixberen.plus;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Registered by PlayerActivity for every network change: when a VPN shows up, the app exits on the
 * UI thread (PlayerTask code 1).
 */
public final class ActivityNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final PlayerActivity activity;

    public ActivityNetworkCallback(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvailable(Network network) {
        checkVpn();
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        checkVpn();
    }

    private void checkVpn() {
        if (activity.isVpnActive()) {
            activity.runOnUiThread(new PlayerTask(activity, 1));
        }
    }
}

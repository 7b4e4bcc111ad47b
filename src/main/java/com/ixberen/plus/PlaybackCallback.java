package com.ixberen.plus;

/** Told which episode of the shown season to open full screen. */
public interface PlaybackCallback {

    void onOpenFullScreen(int index);
}

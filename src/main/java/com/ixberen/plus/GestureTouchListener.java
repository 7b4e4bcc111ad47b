package com.ixberen.plus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hands every touch on the player view to the gesture detector (taps and vertical flings).
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector detector;
    public final int kind;

    public GestureTouchListener(GestureDetector detector, int kind) {
        this.detector = detector;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}

/*
 * Callback that receives a new integer position through onPositionChanged.
 */
package com.ixberen.plus;

public interface PositionListener {
    void onPositionChanged(int position);
}

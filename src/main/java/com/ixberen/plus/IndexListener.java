/*
 * Callback interface that reports a changed index as an int.
 */
package com.ixberen.plus;

public interface IndexListener {
    void onIndexChanged(int index);
}

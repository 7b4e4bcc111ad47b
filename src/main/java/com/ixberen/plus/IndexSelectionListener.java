/*
 * Single-method callback through which a selection reports the chosen index.
 */
package com.ixberen.plus;

public interface IndexSelectionListener {

    void onIndexSelected(int index);
}

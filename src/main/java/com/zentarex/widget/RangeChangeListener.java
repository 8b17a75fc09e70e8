/*
 * Reports a changed range; the end index comes before the start index.
 */
package com.zentarex.widget;

public interface RangeChangeListener {
    void onRangeChanged(int endIndex, int startIndex);
}

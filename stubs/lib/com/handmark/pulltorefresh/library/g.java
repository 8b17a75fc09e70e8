/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: g = OnLastItemVisibleListener.
 */
package com.handmark.pulltorefresh.library;

/** Called when scrolling stops with the last row in view. */
public interface g {
    void a();
}

/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: i = OnRefreshListener.
 */
package com.handmark.pulltorefresh.library;

/** Called when a pull is released past the header. */
public interface i {
    void a(PullToRefreshBase view);
}

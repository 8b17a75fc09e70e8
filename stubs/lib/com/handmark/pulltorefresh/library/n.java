/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: n = PullToRefreshBase.State.
 */
package com.handmark.pulltorefresh.library;

/** The states of a pull: resting, pulled less or more than the header, refreshing. */
public enum n {
    RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}

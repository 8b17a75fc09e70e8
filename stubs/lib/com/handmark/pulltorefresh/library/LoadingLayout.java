/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh, Android-PullToRefresh) in the
 * obfuscated build the app calls: the header that getLoadingLayoutProxy() (h()) returns.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The pull header: the state text and the last-updated line; hidden while resting. */
public class LoadingLayout extends LinearLayout {
    private final TextView stateText;
    private final TextView updatedText;

    LoadingLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        stateText = new TextView(context);
        stateText.setTextColor(Color.DKGRAY);
        updatedText = new TextView(context);
        updatedText.setTextColor(Color.GRAY);
        updatedText.setVisibility(GONE);
        addView(stateText);
        addView(updatedText);
        setVisibility(GONE);
    }

    /** setLastUpdatedLabel. */
    public final void a(CharSequence label) {
        updatedText.setText("最后更新：" + label);
        updatedText.setVisibility(View.VISIBLE);
    }

    /** Shows the header text of a state; RESET hides the header. */
    final void show(n state) {
        setVisibility(state == n.RESET ? GONE : VISIBLE);
        stateText.setText(state == n.PULL_TO_REFRESH ? "下拉刷新"
                : state == n.RELEASE_TO_REFRESH ? "松开刷新" : "正在刷新…");
    }
}

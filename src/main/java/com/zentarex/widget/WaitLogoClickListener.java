/*
 * Attached to WaitLogoController's overlay root; its handler has an empty body, so a tap there
 * does nothing.
 */
package com.zentarex.widget;

import android.view.View;

final class WaitLogoClickListener implements View.OnClickListener {
    final WaitLogoController controller;

    WaitLogoClickListener(WaitLogoController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {            //用来屏蔽屏幕点击事件。
    }
}

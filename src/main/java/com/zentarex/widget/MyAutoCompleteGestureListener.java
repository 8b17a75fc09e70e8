/*
 * Clears a MyAutoCompleteTextView when a touch goes down inside its clear area, the region right
 * of getClearX and below getClearY up to the view's edges. Nothing happens while the field has no
 * text.
 */
package com.zentarex.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zentarex.net.http.LogUtil;

final class MyAutoCompleteGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyAutoCompleteTextView textView;

    MyAutoCompleteGestureListener(MyAutoCompleteTextView myAutoCompleteTextView) {
        textView = myAutoCompleteTextView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        super.onDown(e);
        if (textView.hasText) {
            float x = e.getX();
            float y = e.getY();
            if (x > textView.getClearX() && x < textView.getWidth() && y > textView.getClearY() && y < textView.getHeight()) {
                //用户事件处理
                LogUtil.debug("getImgPositionX()---getImgPositionY():", textView.getClearX() + "----" + textView.getClearY());
                LogUtil.debug("111", "111");
                textView.setText("");
            }
        }
        // Every down event is reported as handled, whether or not the text was cleared.
        return true;
    }
}

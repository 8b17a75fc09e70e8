/*
 * Empties a MyEditText when a touch goes down in the zone from (getClearX, getClearY) to its
 * bottom-right corner, only while hasText is set; every down event is reported as handled.
 */
package com.zentarex.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class MyEditTextGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MyEditText textView;

    MyEditTextGestureListener(MyEditText myEditText) {
        textView = myEditText;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        super.onDown(e);
        if (textView.hasText) {
            float x = e.getX();
            float y = e.getY();
            if (x > textView.getClearX() && x < textView.getWidth() && y > textView.getClearY() && y < textView.getHeight()) {
                textView.setText("");
            }
        }
        return true;
    }
}

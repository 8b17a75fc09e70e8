package com.zentarex.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Borderless dialog without a title whose content comes from a layout resource set with
 * setLayoutRes; the layout draws its own background.
 */
public class BaseDialog extends Dialog {

    private int layoutRes;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        // requestWindowFeature must run before any content view is set, so it stays in the
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Transparent window, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** Inflates the layout set with setLayoutRes. */
    public View createContentView() {
        // Inflated without a parent, so the root's layout_ attributes are ignored; setLayoutRes
        // must run first.
        return LayoutInflater.from(getContext()).inflate(layoutRes, null);
    }
}

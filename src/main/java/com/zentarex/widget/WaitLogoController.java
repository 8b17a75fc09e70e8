/*
 * Shows a full-size waiting overlay, with a WaitLogoView and a coloured background, over an
 * activity's content. The constructor adds the overlay once, offset by topMargin and hidden. show
 * and hide toggle the overlay. dispose drops the root and releases the logo, after which show and
 * hide do nothing.
 */
package com.zentarex.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.sylevo.cpworldcup.R;

public final class WaitLogoController {

    Context context;

    LayoutInflater inflater;

    View rootView;

    WaitLogoView waitLogo;

    LinearLayout background;

    int topMargin;

    Activity activity;

    public WaitLogoController(Context context, Activity activity, int topMargin) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.activity = activity;
        this.topMargin = topMargin;
        rootView = inflater.inflate(R.layout.waitlogolayout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.topMargin = this.topMargin;
        // The logo and background are looked up through the activity after addContentView, because
        // they can only be found once the overlay is part of the activity's view tree.
        this.activity.addContentView(rootView, layoutParams);
        waitLogo = (WaitLogoView) this.activity.findViewById(R.id.waitlogo);
        background = (LinearLayout) this.activity.findViewById(R.id.waitlogo_lin_bg);
        rootView.setVisibility(View.GONE);
        rootView.setOnClickListener(new WaitLogoClickListener(this));
    }

    public final void show() {
        // Only a hidden overlay is restarted, so a second show does not reset the progress to 10.
        if (rootView != null && rootView.getVisibility() == View.GONE) {
            rootView.setVisibility(View.VISIBLE);
            waitLogo.setProgress(10F);
            background.setBackgroundColor(activity.getResources().getColor(R.color.worldcup_bg_color));
        }
    }

    public final void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    public final void dispose() {
        rootView = null;
        if (waitLogo != null) {
            waitLogo.release();
        }
    }

}

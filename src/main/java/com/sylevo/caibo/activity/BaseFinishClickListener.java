/*
 * Closes the held BaseActivity by calling finish() whenever the view it is attached to is clicked.
 */
package com.sylevo.caibo.activity;

import android.view.View;

final class BaseFinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    BaseFinishClickListener(BaseActivity aty) {
        activity = aty;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}

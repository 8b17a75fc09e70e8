/*
 * Click handler that returns the user to the home screen from any activity that registers it.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;

final class BackToHomeListener implements View.OnClickListener {
    
    /** 彩博活动. */
    final BaseActivity activity;
    
    BackToHomeListener(final BaseActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // Other tracked activities are finished first. FLAG_ACTIVITY_CLEAR_TOP then clears
        // anything above an existing HomeActivity in the task.
        ActivityStack.getInstance().finishAllExceptHome();
        Intent i = new Intent(activity, HomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }

}

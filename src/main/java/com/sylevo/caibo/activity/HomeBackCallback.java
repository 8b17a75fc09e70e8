/*
 * Opens the personal info screen from HomeActivity when action id 0 arrives. Every id is reported
 * as handled by returning true.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class HomeBackCallback implements ActionListener {

    final HomeActivity activity;

    HomeBackCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onAction(int id, Object... params) { 
        if (id == 0) {
            HomeActivity.openPersonalInfo(activity);
        }
        return true;
    }
}

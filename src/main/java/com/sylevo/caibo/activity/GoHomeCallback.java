/*
 * Logs out and returns to the home screen when the action code is 0. It first finishes every
 * stacked activity except home, then starts HomeActivity with FLAG_ACTIVITY_CLEAR_TOP so
 * activities above an existing HomeActivity are removed.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;

import com.zentarex.control.ActionListener;

/**
 * 去主页的回调事件
 *
 */
final class GoHomeCallback implements ActionListener {
    final BaseActivity activity;

    GoHomeCallback(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final boolean onAction(int paramInt, Object... paramVarArgs) {
        if (paramInt == 0) {
            this.activity.logout();
            ActivityStack.getInstance().finishAllExceptHome();
            Intent localIntent = new Intent(this.activity, HomeActivity.class);
            localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.activity.startActivity(localIntent);
        }
        // True is returned for every code, including codes that do nothing.
        return true;
    }
}

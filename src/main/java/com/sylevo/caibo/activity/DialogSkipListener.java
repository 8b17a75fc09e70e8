/*
 * Handles the plainer "资料已完善" dialog shown when code 806 arrives with arg2 1. Button 0 returns to
 * the caller, and onAction returns true whatever button is pressed.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class DialogSkipListener implements ActionListener {
    final IdentityInfoMessageHandler handler;
    DialogSkipListener(
            IdentityInfoMessageHandler handler) {  
        this.handler = handler;
    }
    @Override
    public final boolean onAction(int whichButton, Object... params) {
        if (whichButton == 0) {
            MyIdentityInfoActivity.returnToCaller(handler.activity);
        }
        return true;
    }

}

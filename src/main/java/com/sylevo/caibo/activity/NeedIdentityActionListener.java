/*
 * Reacts to button 11 by treating params[0] as a URL string and requesting user info for it with
 * "0". onAction returns false for every button.
 */
package com.sylevo.caibo.activity;

import com.zentarex.control.ActionListener;

final class NeedIdentityActionListener implements ActionListener {

    final NeedIdentityActivity activity;

    NeedIdentityActionListener(
            NeedIdentityActivity activity) { 

        this.activity = activity;
    }

    @Override
    public final boolean onAction(int whichButton, Object... params) {
        if (whichButton == 11) { 
            String url = (String) params[0];
            activity.requestUserInfo(url,"0");
        }
        return false; 
    }
}

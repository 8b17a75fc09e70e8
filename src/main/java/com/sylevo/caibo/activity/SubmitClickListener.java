/*
 * Confirms a submit dialog by sending the request that fits the activity's mode. Name and ID mode
 * submits the identity. Either phone mode binds the mobile number with the typed verification
 * code. MODE_ALL sends the cached combined request with ID card, login user id, true name and
 * phone. Any other mode does nothing.
 */
package com.sylevo.caibo.activity;

import android.content.DialogInterface;

import com.sylevo.caibo.net.RequestFactory;
import com.sylevo.caibo.service.RequestManager;

final class SubmitClickListener implements DialogInterface.OnClickListener {

    final MyIdentityInfoActivity activity;

    SubmitClickListener(
            MyIdentityInfoActivity activity) { 
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.mode == MyIdentityInfoActivity.MODE_NAME_ID) {
            MyIdentityInfoActivity.submitIdentity(activity);
        } else if (activity.mode == MyIdentityInfoActivity.MODE_PHONE ||
                activity.mode == MyIdentityInfoActivity.MODE_PHONE_VERIFY) {
            String vCode = activity.verifyCodeEdit.getText().toString(); 
            RequestManager.getInstance().send(RequestFactory.createBindMobileRequest(activity.requestListener, activity.userId, vCode));
        } else if (activity.mode == MyIdentityInfoActivity.MODE_ALL) {
            RequestManager.getInstance().sendCached(activity.idCard, MyIdentityInfoActivity.getLoginUserId(), activity.trueName, activity.phoneEdit.getText().toString(), activity.requestListener);
        }
    }
}

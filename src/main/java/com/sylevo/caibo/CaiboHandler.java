/*
 * Routes responses back to the activity: a what of 0 marks success and arg1 names the request,
 * while any other what is only logged as a failure.
 */
package com.sylevo.caibo;

import android.os.Message;

import com.sylevo.caibo.activity.BaseMessageHandler;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.zentarex.net.http.LogUtil;

final class CaiboHandler extends BaseMessageHandler{

    final CaiboActivity activity;

    CaiboHandler(CaiboActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int state = msg.what;
        int type = msg.arg1;
        if(state == 0){
            switch (type){
                case 294:
                    // For type 294, obj must be a non-null String; only the exact result "0"
                    // stores "1" under new_maccode, and any other value changes nothing.
                    String result = (String)msg.obj;
                    LogUtil.debug("CaiboActivity", "result:"+ result);
                    if(result.equals("0")){
                        PreferenceUtil.putString(activity, "new_maccode", "1");
                    }
            }
        }
        else{
            LogUtil.debug("CaiboActivity", "Response Fail");
        }
    }
}

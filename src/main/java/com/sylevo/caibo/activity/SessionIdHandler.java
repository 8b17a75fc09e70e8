/*
 * Handles the reply to a session id request for any BaseActivity. The progress dialog is dismissed
 * first, whatever the message. When what is 0 and arg1 is 1560, the HeartBeatResponse's sessionId
 * is stored on CaiboApp and BaseActivity defaults are set up again.
 */
package com.sylevo.caibo.activity;

import android.os.Message;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.response.HeartBeatResponse;
import com.zentarex.net.http.LogUtil;

final class SessionIdHandler extends BaseMessageHandler
{

    final BaseActivity activity;

    SessionIdHandler(BaseActivity baseactivity)
    {
        activity = baseactivity;
    }

    @Override
    public final void handleMessage(Message message)
    {
        int i = message.what;
        activity.dismissProgress();
        // A null object ends handling before the closing debug log.
        if (message.obj == null)
        {
            return;
        }
        if (i == 0)
        {
            switch (message.arg1)
            {
            default:
                break;

            case 1560: 
                if (LogUtil.enabled)
                {
                    LogUtil.debug(activity.extraText, "\u83b7\u53d6sessionId\u8fd4\u56de");
                }
                HeartBeatResponse heartbeatresponse = (HeartBeatResponse)message.obj;
                // The session id is stored only while the application instance exists.
                if (CaiboApp.getInstance() != null)
                {
                    CaiboApp.setSessionId(heartbeatresponse.sessionId);
                    BaseActivity.initDefaults();
                }
                break;

            }
        }
        LogUtil.debug(activity.extraText, "~~~~end \u83b7\u53d6sessionId~~~");
    }
}

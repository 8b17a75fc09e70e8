/*
 * Handles the registration reply for RegisterActivity. A successful event first stores the server
 * message in MessageStore, updating or adding it, before base event handling. handleMessage then
 * either logs the new account in, saving it to preferences, sending a session request and
 * toasting, or shows the mapped error. Two codes (515 and 516) also return focus and the keyboard
 * to the username field so the user can correct it.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.caibo.net.RequestFactory;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;
import com.zentarex.common.ErrorCodes;

final class RegisterResponseListener extends BaseMessageHandler {

    final RegisterActivity activity;

    RegisterResponseListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEvent(int what, int arg1, int arg2, Object obj) {
        MessageInfo messageInfo = (MessageInfo)obj;
        if (what == 0) {
            // Only what 0 is processed; other events neither close the progress dialog nor reach
            // the base handler.
            activity.progressDialog4.dismiss();
            if (messageInfo != null) {
                // The message's url field carries the points message (jifenmsg).
                activity.jifenMsg = messageInfo.url;

                // Marked unread before storing. The subtitle acts as the key: an existing entry
                // with the same subtitle is replaced, otherwise a new one is added.
                messageInfo.read = false;
                MessageStore msgStore = MessageStore.getInstance(activity);
                if (msgStore.hasMessage(messageInfo.subtitle)) {
                    msgStore.updateMessage(messageInfo.subtitle, messageInfo);
                } else {
                    msgStore.addMessage(messageInfo);
                }
            }
            super.onEvent(what, arg1, arg2, obj);
        }
    }

    @Override
    public final void handleMessage(Message msg) {

        // Replies arriving after the activity is no longer active are ignored, so no dialog, toast
        // or field is touched.
        if (!activity.active)
            return;

        final int errorCode = msg.what;

        // The progress dialog is closed for success and failure alike.
        activity.progressDialog4.dismiss();

        if (errorCode == 0) {
            CaiboApp app = CaiboApp.getInstance();
            // The message object becomes the current account. Its content field is both the saved
            // login username and the identity sent in the session request, along with the device
            // id.
            app.setCurrentAccount((MessageInfo)msg.obj);
            PreferenceUtil.putString(activity,
                    "loginUsername", CaiboApp.getInstance().getCurrentAccount().content);
            PreferenceUtil.putString(activity, "logintype","0");
            // The last login name is taken from the username field as typed, not from the server
            // reply.
            PreferenceUtil.putString(activity.context, "lastAccout_loginname", activity.usernameEdit.getText().toString());
            RequestManager.getInstance().send(
                    RequestFactory.createSessionRequest(activity.getSessionCallback(),
                            CaiboApp.getInstance().getCurrentAccount().content,BitmapLoader.getDeviceId(activity)));
            Toast.makeText(activity, R.string.register_succeed, Toast.LENGTH_LONG).show();
        } else {
            int errorMessageId;
            // 515 and 516 get identical handling: the username text is selected, made focusable
            // and focused, and the soft keyboard is shown on it.
            if (errorCode == 515) {
                activity.usernameEdit.selectAll();
                errorMessageId = ErrorCodes.getErrorResId(msg.what);
                activity.usernameEdit.setFocusable(true);
                activity.usernameEdit.setFocusableInTouchMode(true);
                activity.usernameEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)activity.usernameEdit
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(activity.usernameEdit, 0);
            } else if (errorCode == 516) {
                activity.usernameEdit.selectAll();
                errorMessageId = ErrorCodes.getErrorResId(msg.what);
                activity.usernameEdit.setFocusable(true);
                activity.usernameEdit.setFocusableInTouchMode(true);
                activity.usernameEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)activity.usernameEdit
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(activity.usernameEdit, 0);
            } else {
                errorMessageId = ErrorCodes.getErrorResId(msg.what);
            }

            // The toast is skipped when the lookup yields 0 for the code.
            if (errorMessageId != 0) {
                Toast.makeText(activity, errorMessageId, Toast.LENGTH_LONG).show();
            }
        }
    }
}

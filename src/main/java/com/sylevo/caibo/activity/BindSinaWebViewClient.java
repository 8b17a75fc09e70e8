/*
 * Drives the web-based Sina binding flow for BindSinaActivity. When a loaded page's URL contains
 * the configured callback address, it splits the query, copies each known parameter into fields of
 * the activity and some into preferences, then acts on the result. In share mode it reports the
 * result code and finishes on success. Otherwise the type parameter picks a full login, a hand-off
 * to BindSinaFinishInformation, or error handling. Page start and finish toggle the activity's
 * loading dialog, and every finished page pushes its HTML to a JavaScript bridge object.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.database.CaiboProvider;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.MessageStore;
import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;
import com.zentarex.common.util.StringUtil;

final class BindSinaWebViewClient extends WebViewClient {
    final BindSinaActivity activity;
    private final Activity hostActivity;

    /**
     * Two activities are kept: the binding activity whose fields the callback fills, and a host
     * activity used as the context for some toasts and preference writes.
     */
    BindSinaWebViewClient(BindSinaActivity bindsinaactivity, Activity activity) {
        super();
        this.activity = bindsinaactivity;
        hostActivity = activity;
    }

    // Drops the query part so that tokens carried in callback URLs stay out of the log
    private static String withoutQuery(String url) {
        if (url == null)
            return null;
        // Example: a URL ending in cb?digest=x gives one ending in cb, and a URL with no '?' is
        // returned unchanged.
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    @Override
    public final void onPageFinished(WebView view, final String url) {
        LogUtil.info("BindSinaActivity", (new StringBuilder("RETURN url = ")).append(withoutQuery(url)).toString());
        // Injects a script that hands the html element's content, wrapped in head tags, to the
        // showSource method of the window.local_obj bridge; this runs for every page, not only the
        // callback.
        view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        if (activity.loadingDialog != null)
            activity.loadingDialog.cancel();
        // Only URLs containing the callback_address string resource are parsed; any other page
        // load ends once the dialog is cancelled.
        if (url.contains(activity.getResources().getString(R.string.callback_address))) {
            // Splitting on '?' or '&' turns base?type=1&code=0 into base, type=1 and code=0, so
            // the base part is scanned with the parameters; a URL with no query gives a single
            // element and skips the loop.
            String as[] = url.split("\\?|&");
            if (as != null && as.length > 1) {
                for (int i = 0; as.length > i; i++) {
                    // Each value is taken by cutting off its prefix's length. Fields with no
                    // matching parameter keep their earlier values. Type and code go through
                    // Integer.valueOf, so a non-numeric value throws NumberFormatException out of
                    // this callback and leaves later parameters unread.
                    if (as[i].startsWith("type="))
                        activity.callbackType = Integer.valueOf(as[i].substring(5));
                    else if (as[i].startsWith("digest="))
                    {
                        PreferenceUtil.putString(activity, "bindSinaDigest", as[i].substring(7));
                        activity.digest = as[i].substring(7);
                    } else
                        if (as[i].startsWith("ran="))
                        {
                            PreferenceUtil.putString(activity, "bindSinaDigest", as[i].substring(4));
                            activity.randomCode = as[i].substring(4);
                        } else
                            if (as[i].startsWith("unionId="))
                            {
                                PreferenceUtil.putString(activity, "bindSinaUnionId", as[i].substring(8));
                                activity.unionId = as[i].substring(8);
                            } else
                                if (as[i].startsWith("userId="))
                                {
                                    PreferenceUtil.putString(activity, "bindSinaUserId", as[i].substring(7));
                                    activity.userId = as[i].substring(7);
                                } else
                                    if (as[i].startsWith("mid_image="))
                                    {
                                        // The image URL and nickname pass through
                                        // StringUtil.decode before being saved both to preferences
                                        // and to the activity.
                                        PreferenceUtil.putString(activity, "headUrl", StringUtil.decode(as[i].substring(10)));
                                        activity.headImageUrl = StringUtil.decode(as[i].substring(10));
                                    } else
                                        if (as[i].startsWith("nick_name="))
                                        {
                                            PreferenceUtil.putString(activity, "bindSinaNickName", StringUtil.decode(as[i].substring(10)));
                                            activity.nickName = StringUtil.decode(as[i].substring(10));
                                        } else
                                            if (as[i].startsWith("wb_name="))
                                                activity.weiboName = StringUtil.decode(as[i].substring(8));
                                            else
                                            {
                                                // These checks are separate ifs rather than an
                                                // else-if chain, but their prefixes all differ, so
                                                // each parameter sets at most one field.
                                                if (as[i].startsWith("partnerid="))
                                                    activity.partnerId = StringUtil.decode(as[i].substring(10));
                                                if (as[i].startsWith("untion_status="))
                                                    activity.unionStatus = StringUtil.decode(as[i].substring(14));
                                                if (as[i].startsWith("user_name="))
                                                    activity.userName = StringUtil.decode(as[i].substring(10));
                                                if (as[i].startsWith("code="))
                                                    activity.resultCode = Integer.valueOf(as[i].substring(5));
                                                if (as[i].startsWith("isbindmobile="))
                                                    activity.isBindMobile = StringUtil.decode(as[i].substring(13));
                                                if (as[i].startsWith("errinfo"))
                                                    activity.errorInfo = StringUtil.decode(as[i].substring(8));
                                                if (as[i].startsWith("error_code="))
                                                    activity.errorCode = StringUtil.decode(as[i].substring(11));
                                                if (as[i].startsWith("msg="))
                                                    activity.errorMessage = StringUtil.decode(as[i].substring(4));
                                                if (as[i].startsWith("accesstoken="))
                                                {
                                                    // The raw token, without decoding, is kept on the
                                                    // activity and passed to the static
                                                    // CaiboApp.setUserPasswd; the getInstance call
                                                    // before it has its result unused.
                                                    activity.accessToken = as[i].substring(12);
                                                    CaiboApp.getInstance();
                                                    CaiboApp.setUserPasswd(activity.accessToken);
                                                }
                                            }
                }
            }
            // In share mode only resultCode matters. 0 shows success, marks unionState as 1, and
            // closes the login activities and this one. Codes 2, 3 and 4 each show their own fixed
            // message, and any other code shows a generic one, leaving the activity open.
            if (activity.fromShare)
            {
                if (activity.resultCode == 0)
                {
                    Toast.makeText(hostActivity, R.string.bind_successful, Toast.LENGTH_LONG).show();
                    PreferenceUtil.putString(hostActivity, "unionState", "1");
                    ActivityStack.getInstance().finishLoginActivities();
                    activity.finish();
                } else
                    if (activity.resultCode == 2)
                        activity.showShortToast("\u8FDE\u63A5\u670D\u52A1\u5668\u5F02\u5E38");
                    else
                        if (activity.resultCode == 3)
                            activity.showShortToast("\u8D26\u6237\u4E0D\u5B58\u5728");
                        else
                            if (activity.resultCode == 4)
                                activity.showShortToast("\u8BE5\u8D26\u6237\u5DF2\u88AB\u7ED1\u5B9A,\u8BF7\u66F4\u6362\u7ED1\u5B9A\u8D26\u6237");
                            else
                                activity.showShortToast("\u8FDE\u63A5\u5F02\u5E38");
            }
            else
                switch (activity.callbackType)
                {
                // Any callbackType other than 0, 1 or 2 does nothing.
                default:
                    break;

                case 0:
                    // Type 0 finishes a login. The account is built from the user id and nickname
                    // in preferences, which the loop above has just written when those parameters
                    // were present.
                    MessageInfo messageinfo = new MessageInfo();
                    messageinfo.title = PreferenceUtil.getString(activity, "bindSinaUserId");
                    messageinfo.subtitle = PreferenceUtil.getString(activity, "bindSinaNickName");
                    CaiboApp.getInstance().setCurrentAccount(messageinfo);
                    PreferenceUtil.putString(hostActivity, "unionState", activity.unionStatus);
                    PreferenceUtil.putString(hostActivity, "partenerid", activity.partnerId);
                    PreferenceUtil.putString(hostActivity, "loginUsername", activity.userName);
                    activity.saveLoginState();
                    // isBindMobile must be non-null here; the value 1 stores isbindmobile as false
                    // and anything else stores true.
                    if (activity.isBindMobile.equals("1"))
                        PreferenceUtil.putBoolean(activity.context, "isbindmobile", false);
                    else
                        PreferenceUtil.putBoolean(activity.context, "isbindmobile", true);
                    PreferenceUtil.putString(hostActivity, "logintype", activity.loginSource);
                    MessageStore messagestore = MessageStore.getInstance(activity);
                    // Same headmenu rule as BindSinaFinishHandler: the default menu list goes into
                    // icon only when the matching row's headmenu is null or lacks that list's
                    // first entry.
                    Cursor cursor = activity.getContentResolver().query(CaiboProvider.accountsUri, null, "username = ?", new String[] { String.valueOf(messageinfo.subtitle) }, "_id ASC");
                    if (cursor != null)
                        try
                        {
                            if (cursor.getCount() > 0)
                                if (cursor.moveToFirst())
                                {
                                    String s = cursor.getString(cursor.getColumnIndex("headmenu"));
                                    if (s == null || !s.contains("\u9996\u9875"))
                                        messageinfo.icon = "\u9996\u9875;\u8db3\u8baf;\u8db3\u9884;\u4f53\u5956;\u82b1\u7d6e;\u5927\u4e50;\u6392\u4e09;\u7ade\u9884;\u4f53\u8baf;\u5b98\u65b9;3D;\u53cc\u8272;\u70ed\u8bc4;\u70ed\u8f6c;\u798f\u8baf;\u798f\u5956";
                                }
                        }
                        catch (Throwable e)
                        {
                            // The cursor is closed before the failure is rethrown; on the normal
                            // path it is closed just below.
                            cursor.close();
                            throw e;
                        }
                    if (cursor != null)
                        cursor.close();
                    // Accounts are keyed by nickname: an existing entry is updated, otherwise a
                    // new one is added.
                    if (messagestore.hasMessage(messageinfo.subtitle))
                        messagestore.updateMessage(messageinfo.subtitle, messageinfo);
                    else
                        messagestore.addMessage(messageinfo);
                    Toast.makeText(activity, R.string.login_succeed, Toast.LENGTH_LONG).show();
                    // Login activities are finished first, then HomeActivity is started and this
                    // activity finishes.
                    ActivityStack.getInstance().finishLoginActivities();
                    Intent intent = new Intent(activity, HomeActivity.class);
                    activity.startActivity(intent);
                    activity.finish();
                    break;

                case 1:
                    // Type 1 passes the weibo name, partner id and login source to
                    // BindSinaFinishInformation, whose login reply BindSinaFinishHandler
                    // processes; this activity stays open.
                    Intent intent1 = new Intent(activity, BindSinaFinishInformation.class);
                    intent1.putExtra("wb_name", activity.weiboName);
                    intent1.putExtra("partenerid", activity.partnerId);
                    intent1.putExtra("loginSource", activity.loginSource);
                    Toast.makeText(activity, R.string.login_succeed, Toast.LENGTH_LONG).show();
                    activity.startActivity(intent1);
                    break;

                case 2:
                    // Type 2 reports an error. Code 21330 shows the msg parameter and closes the
                    // activity; any other code shows SEND_ERROR and stays. errorCode must be
                    // non-null here.
                    if (activity.errorCode.equals("21330"))
                    {
                        activity.showShortToast(activity.errorMessage);
                        activity.finish();
                    } else
                    {
                        activity.showShortToast("SEND_ERROR");
                    }
                    break;
                }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        // The dialog is shown only when it exists, is not already visible and activity.self is
        // non-null; the URL is logged without its query either way.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing())
        {
            if (activity.self != null)
                activity.loadingDialog.show();
            LogUtil.info("BindSinaActivity", (new StringBuilder("url = ")).append(withoutQuery(url)).toString());
        }
        LogUtil.info("BindSinaActivity", (new StringBuilder("url = ")).append(withoutQuery(url)).toString());
    }

    @Override
    public final void onReceivedError(WebView webview, int i, String s, String s1) {
        // Shows the WebView's error description s in a toast; the error code and failing URL are
        // ignored.
        activity.showShortToast((new StringBuilder("Oh no! ")).append(s).toString());
    }

    @Override
    public final void onReceivedSslError(WebView webview, SslErrorHandler sslerrorhandler, SslError sslerror) {
        // Cancelling makes the WebView abandon any page whose certificate check fails, and this
        // client shows no toast for it.
        sslerrorhandler.cancel();
    }

}

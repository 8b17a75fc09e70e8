/*
 * Base class for screens that must check the user's identity state before going on.
 * promptLoginVerify either opens a password dialog or calls requestUserInfo directly, and
 * requestUserInfo shows a progress dialog and sends a ValueRequest. handleMessage takes what 118
 * replies, and on success it passes the map to routeByIdentityState. That method reads the stored
 * autheniction and isbindmobile flags and opens ConfirmIdentityActivity or MyIdentityInfoActivity
 * in the matching mode.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.message.type.ValueRequest;

import java.util.Hashtable;

/**
 * @remark 所有需要身份验证的请求基类
 */
public class NeedIdentityActivity extends BaseActivity {
    /**
     * Passed as the from type when opening MyIdentityInfoActivity; at 0, neither of that screen's
     * back-key branches for 16 or 32 applies.
     */
    public byte defaultFromType = 0;// 进入我的身份信息Activity来源
    public byte fromTypeSubmit = 26;
    public byte fromTypeSkip = 27;
    /**
     * When false, a successful 118 reply is dropped instead of navigating.
     */
    boolean navigateOnSuccess = true;

    @Override
    public void handleMessage(int what, Message data) {
        switch (what) {
            case 118: {
                // The reply map must hold a code entry: 0 means success, 1 a wrong password, and
                // anything else gives a failure toast.
                if (null == data.obj) {
                    return;
                }
                Hashtable dataInfo = (Hashtable) data.obj;
                String code = dataInfo.get("code").toString();
                if (code.equals("0")) {
                    if (!navigateOnSuccess) {
                        return;
                    }
                    // 个人信息获取成功
                    this.routeByIdentityState(dataInfo);
                } else if (code.equals("1")) {
                    // 密码不正确
                    showShortToast("您输入的密码不正确");
                } else {
                    // 系统错误
                    showShortToast("获取用户信息失败，请稍后再试");
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void handleMessageWithFlag(int what, Message data, boolean fromCache) {

    }

    /**
     * 请求用户信息
     *
     * @param loginValue  登陆提交的值
     * @param loginFormat 登录格式
     */
    protected final void requestUserInfo(String loginValue, String loginFormat) {
        // Reuses one progress dialog: it is created on the first call and shown again later if
        // hidden.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(this, null, "获取数据中,请稍后....");
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // Falls back to the last saved login name when the current account subtitle is null or
        // only whitespace.
        String userName = CaiboApp.getInstance().getCurrentAccount().subtitle;
        if (userName == null || userName.trim().equals("")) {
            userName = PreferenceUtil.getString(context,
                    "lastAccout_loginname");
        }

        ValueRequest request = new ValueRequest(getSessionCallback());
        request.setUserName(userName);
        request.setLoginValue(loginValue);
        request.setLoginFormat(loginFormat);
        RequestManager.getInstance().send(request);
    }

    /**
     * 跳转
     */
    protected final void routeByIdentityState(Hashtable dataInfo) {
        // If neither flag is set, ConfirmIdentityActivity opens with values from the map, so
        // nick_name, true_name, user_id_card and mobile must all be present. Otherwise exactly one
        // of the three branches below matches: phone only gives MODE_PHONE_VERIFY, ID only gives
        // MODE_NAME_ID, and both give MODE_ALL.
        boolean isbindmobile = PreferenceUtil.getBoolean(context,
                "isbindmobile");
        boolean isautheniction = PreferenceUtil.getBoolean(context,
                "autheniction");
        Intent intent;
        if (!isautheniction && !isbindmobile) {//未验证
            intent = new Intent();
            intent.setClass(getApplicationContext(),
                    ConfirmIdentityActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("username", dataInfo.get("nick_name").toString());
            bundle.putString("truename", dataInfo.get("true_name").toString());
            bundle.putString("idcard", dataInfo.get("user_id_card").toString());
            bundle.putString("phonenum", dataInfo.get("mobile").toString());
            intent.putExtras(bundle);
            this.startActivity(intent);
            // getClass is the runtime subclass, so HomeActivity stays open under the new screen.
            if (!getClass().getName().equals(HomeActivity.class.getName())) {
                finish();
            }
        } else { // 已实名认证或已绑定手机
            intent = new Intent();
            if (!isautheniction && isbindmobile) {
                intent = MyIdentityInfoActivity.createIntent(this,
                        MyIdentityInfoActivity.MODE_PHONE_VERIFY, dataInfo,
                        defaultFromType);
            } else if (isautheniction && !isbindmobile) {
                intent = MyIdentityInfoActivity.createIntent(this,
                        MyIdentityInfoActivity.MODE_NAME_ID, dataInfo,
                        defaultFromType);
            } else if (isautheniction && isbindmobile) {
                intent = MyIdentityInfoActivity.createIntent(this,
                        MyIdentityInfoActivity.MODE_ALL, dataInfo,
                        defaultFromType);
            }
            this.startActivity(intent);
            // In this branch AfterRegisterActivity is also kept open.
            if (!getClass().getName().equals(HomeActivity.class.getName())
                    && !getClass().getName().equals(
                    AfterRegisterActivity.class.getName())) {
                finish();
            }
        }
    }

    @Override
    public void handleErrorMessage(int what, Message data) {

    }

    /**
     * 提示验证
     */
    protected final void promptLoginVerify() {
        // Login type 0 asks for the password first; any other type requests the info with an empty
        // value and format 1.
        if (PreferenceUtil.getString(context, "logintype")
                .equals("0")) {
            new InputPwdDialog(context, new NeedIdentityActionListener(
                    this)).show();
        } else {
            requestUserInfo("", "1");
        }
    }
}

/*
 * Shows and edits the signed-in user's real name, ID card number and mobile phone in one of four
 * modes, which the caller picks through createIntent. onCreate reads the mode and an optional data
 * map, fills the fields, and shows, hides or locks rows to suit the mode. onClick first copies the
 * edit boxes into fields and checks them. It then opens a confirm dialog, requests an SMS code and
 * starts this object as a countdown thread, or sends a bind-mobile request. Server replies come
 * back through handleMessage and handleErrorMessage, and the countdown thread stops once onDestroy
 * sets destroyed.
 */
package com.sylevo.caibo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.c.b.base.Request;
import com.sylevo.c.b.request.SixFieldRequest;
import com.sylevo.c.b.response.ConfirmResponse;
import com.sylevo.lottery.model.AppConfig;
import com.sylevo.caibo.net.RequestFactory;
import com.sylevo.message.type.BodyRequest;
import com.zentarex.common.BitmapLoader;
import com.zentarex.util.Validator;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;

/**
 * @remark 填写我的身份信息
 */
public class MyIdentityInfoActivity extends BaseActivity implements
        View.OnClickListener, View.OnFocusChangeListener, Runnable {
    /**
     * Screen modes, passed under EXTRA_STATUS. MODE_PHONE and MODE_PHONE_VERIFY lock the name and
     * ID rows. MODE_NAME_ID locks the phone row and hides the code row. MODE_ALL shows the
     * separate submit button instead of the title-bar button.
     */
    public static int MODE_PHONE = 1;
    public static int MODE_NAME_ID = 2;
    public static int MODE_ALL = 3;
    public static int MODE_PHONE_VERIFY = 4;
    /**
     * Bundle keys. createIntent sets EXTRA_STATUS, EXTRA_INFO and EXTRA_FROM_TYPE but not
     * EXTRA_VERSION, so onCreate reads 0 for version on intents built there.
     */
    public static String EXTRA_STATUS = "statues";
    public static String EXTRA_INFO = "mobile";
    public static String EXTRA_TYPE = "type";
    public static String EXTRA_FROM_TYPE = "fromtype";
    public static String EXTRA_VERSION = "verson";
    TextView usernameView;
    TextView tipView;
    EditText trueNameEdit;
    EditText identityIdEdit;
    EditText phoneEdit;
    EditText verifyCodeEdit;
    Button getCodeButton;
    RelativeLayout codeLayout;
    RelativeLayout phoneLayout;
    Button submitButton;
    Button temporaryVerifyButton;
    Button verifyOkButton;
    LinearLayout verifyCodeLayout;
    LinearLayout alarmLayout;
    TextView alarmTextView;
    /**
     * mode and fromType come from the launching intent in onCreate; fromType 16 and 32 get their
     * own back-key handling in onKeyDown.
     */
    int mode;
    byte fromType;
    private int version;
    /**
     * Set in onDestroy; the countdown loop in run checks it before each tick, so the thread ends
     * after the screen closes.
     */
    private boolean destroyed = false;
    Thread countdownThread = null;
    /**
     * trueName and idCard hold the data map values after onCreate and are refreshed from the edit
     * boxes at the top of every onClick, so validateInputs and saveIdentityPrefs see the latest
     * input.
     */
    String trueName = "";
    String idCard = "";
    private String mobile = "";
    private String cachedText = "";
    String userId = "";
    String extraText2 = "";
    int extraCount = 0;
    String displayName = "";
    /**
     * Receives the countdown ticks that run posts from the background thread.
     */
    Handler countdownHandler = new IdentityInfoHandler(this);
    public BaseMessageHandler requestListener = new IdentityInfoMessageHandler(
            this);
    // 获取验证码
    private BaseMessageHandler verifyListener = new VerifyCodeMessageHandler(this);

    /**
     * Read by run and updateCodeButton; run resets it to false each time a countdown starts.
     */
    boolean countingDown = false;
    TextWatcher textWatcher = new IdentityInputWatcher(this);

    /**
     * Builds the launch intent. data is the user info map whose mobile, true_name and user_id_card
     * entries onCreate copies into the fields, and it may be null.
     */
    public static Intent createIntent(Context packageContext, int mode,
                                      Hashtable data, byte fromtype) {
        Intent localIntent = new Intent(packageContext,
                MyIdentityInfoActivity.class);
        Bundle localBundle = new Bundle();
        localBundle.putInt(EXTRA_STATUS, mode);
        localBundle.putSerializable(EXTRA_INFO, data);
        localBundle.putByte(EXTRA_FROM_TYPE, fromtype);
        localIntent.putExtras(localBundle);
        return localIntent;
    }

    // seconds 为 -1000 时表示倒计时结束
    static void updateCodeButton(MyIdentityInfoActivity activity, int seconds) {
        if (seconds == -1000) {
            activity.getCodeButton.setEnabled(true);
            activity.getCodeButton.setText("获取验证码");
            activity.getCodeButton.setBackgroundResource(R.drawable.register_normal);
        } else {
            if (!activity.countingDown) {
                activity.getCodeButton.setBackgroundResource(R.drawable.login_noselect);
            }
            activity.getCodeButton.setText("重新获取(" + seconds + ")");
        }
    }

    static void showCompletedDialog(MyIdentityInfoActivity activity, int code,
                                    String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setTitle("资料已完善");
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", new DialogDismissListener(activity, code));
        dialog.show();
    }

    private void showErrorDialog(String message, String title) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton("确定", null);
        dialog.show();
    }

    /** Closes the form and goes back to the screen that opened it. */
    static void returnToCaller(MyIdentityInfoActivity activity) {
        activity.finish();
    }

    /**
     * Starts HomeActivity and then closes this form, whereas returnToCaller only finishes.
     */
    static void goHome(MyIdentityInfoActivity activity) {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }

    // 提交身份信息
    static void submitIdentity(MyIdentityInfoActivity activity) {
        // The account title goes out as the second field, while userId elsewhere comes from the
        // account subtitle.
        String accountId = CaiboApp.getInstance().getCurrentAccount().title;
        activity.showProgress(activity, "正在提交，请稍后...");
        SixFieldRequest request = new SixFieldRequest(
                activity.getSessionCallback(), AppConfig.getInstance());
        // The ID number is lowercased here just as onClick lowercases idCard, so the value sent
        // matches the value that was validated.
        request.setText1(activity.identityIdEdit.getText().toString().toLowerCase());
        request.setText2(accountId);
        request.setText3(activity.trueNameEdit.getText().toString());
        request.setText4(activity.phoneEdit.getText().toString());
        request.setText5(BitmapLoader.getDeviceId(activity));
        request.setText6("26");
        // The class name tags the request; handleErrorMessage resends a cached 1578 request under
        // the same tag.
        activity.requestManager.sendUserInfo(activity.getClass().getName(),
                request);
    }

    /**
     * Checks the trueName and idCard fields rather than the edit boxes, so callers must refresh
     * those fields first, as onClick does. A name must be 2 to 10 characters, each accepted by
     * BitmapLoader.isChineseChar: two Chinese characters pass, while Tom fails the character loop.
     * The ID number is checked with Validator.isIdCard only when the name passes. Each failure
     * shows its own dialog and returns false.
     */
    private boolean validateInputs() {
        boolean result = true;
        if (trueName.length() < 2 || trueName.length() > 10) {
            showErrorDialog("真实姓名不合法，请输入2-10个汉字", "修改信息失败");
            result = false;
        } else {
            if (trueName.length() < 2 || trueName.length() > 10) {
                showErrorDialog("真实姓名不合法，请输入2-10个汉字", "修改信息失败");
                return false;
            }
            for (int i = 0; i < trueName.length(); i++) {
                if (!BitmapLoader.isChineseChar(trueName.charAt(i))) {
                    showErrorDialog("真实姓名不合法，请输入2-10个汉字", "修改信息失败");
                    return false;
                }
            }
            if (!Validator.isIdCard(idCard)) {
                showErrorDialog("身份证号格式不合法", "修改信息失败");
                result = false;
            }
        }
        return result;
    }

    /**
     * Lists the username plus only the rows the current mode lets the user change. OK goes to
     * SubmitClickListener, and Cancel just closes the dialog.
     */
    private void showConfirmDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("请确认以下信息");
        StringBuffer content = new StringBuffer();
        content.append("用户名：" + usernameView.getText().toString());
        if (mode == MODE_ALL) {
            content.append("\n真实姓名：" + trueNameEdit.getText().toString());
            content.append("\n身份证号码：" + identityIdEdit.getText().toString());
            content.append("\n手机号码：" + phoneEdit.getText().toString());
        } else if (mode == MODE_NAME_ID) {
            content.append("\n真实姓名：" + trueNameEdit.getText().toString());
            content.append("\n身份证号码：" + identityIdEdit.getText().toString());
        } else if (mode == MODE_PHONE || mode == MODE_PHONE_VERIFY) {
            content.append("\n手机号码：" + phoneEdit.getText().toString());
        }
        dialog.setMessage(content.toString());
        dialog.setPositiveButton("确定", new SubmitClickListener(this));
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * Stores the entered name and ID card and clears the autheniction flag that
     * NeedIdentityActivity.routeByIdentityState reads to choose the next screen.
     */
    final void saveIdentityPrefs() {
        PreferenceUtil.putBoolean(context, "autheniction", false);
        PreferenceUtil.putString(context, "loginTrueName", trueName);
        PreferenceUtil.putString(context, "UserIDCard", idCard);
    }

    @Override
    public final void handleMessage(int what, Message message) {
        switch (what) {
            // A 1578 reply carries a ConfirmResponse. Success is the string 1, and only then are
            // the values saved locally.
            case 1578: {
                ConfirmResponse infoResp = (ConfirmResponse) message.obj;
                String isSucesse = infoResp.getSuccess();
                if (isSucesse.equals("1")) {
                    saveIdentityPrefs();

                }
                // Sent whether or not the submit succeeded, with requestListener taking the reply.
                RequestManager.getInstance().sendQueued(getLoginUserId(),
                        CaiboApp.getInstance().getSid(),
                        CaiboApp.getInstance().getVersion(),
                        "26",
                        BitmapLoader.getDeviceId(context), requestListener);
            }
            default:
                break;
        }
    }

    @Override
    public final void handleMessageWithFlag(int what, Message message,
                                            boolean fromCache) {

    }

    @Override
    public final void handleErrorMessage(int what, Message message) {
        // Looks up the request cached for this what code before the switch; a null entry means
        // nothing is resent.
        Request request = getCacheItem(what);
        switch (what) {
            case 1578:
                if (request != null) {
                    requestManager.sendUserInfo(getClass().getName(),
                            (SixFieldRequest) request);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first copies the edit boxes into trueName and idCard, lowercasing the ID, so
        // the checks below and later saves use the current text.
        trueName = trueNameEdit.getText().toString();
        idCard = identityIdEdit.getText().toString().toLowerCase();
        String phone = phoneEdit.getText().toString();
        String verifyCode = verifyCodeEdit.getText().toString();
        // Title-bar OK. MODE_NAME_ID checks name and ID, and the phone modes need a valid mobile
        // and a code of exactly 6 characters. MODE_ALL goes straight to the confirm dialog.
        if (v.equals(baseLayout.rightButton)) {
            if (mode == MODE_NAME_ID) {// 身份认证
                if (!validateInputs()) {
                    return;
                }
            } else if (mode == MODE_PHONE || mode == MODE_PHONE_VERIFY) {// 手机绑定
                if (!Validator.isMobile(phone)) {
                    showErrorDialog("手机号码格式不合法", "修改信息失败");
                    return;
                }
                if (!Validator.isMobile(phone) || verifyCode.length() != 6) {
                    showErrorDialog("请输入正确的验证码格式", "修改信息失败");
                    return;
                }
            }

            showConfirmDialog();

        } else if (v.equals(baseLayout.leftButton)) {// 左键返回
            finish();
        } else if (v.equals(getCodeButton)) {// 获取验证码
            if (!Validator.isMobile(phone)) {
                showErrorDialog("手机号码格式不合法", "修改信息失败");
            } else {
                // 获取验证码
                BodyRequest request = new BodyRequest(this.verifyListener);
                request.setUserName(this.userId);
                request.setMobile(phone);
                RequestManager.getInstance().send(request);
                getCodeButton.setEnabled(false);
                // Each press starts a new thread that runs this object's run method.
                countdownThread = new Thread(this);
                countdownThread.start();
            }
        } else if (v.equals(submitButton)) {// 完成身份认证
            // The separate submit button shown in MODE_ALL checks name and ID first, then the
            // phone number.
            if (validateInputs()) {// 验证用户身份信息是否合法
                if (!Validator.isMobile(phone)) {
                    showErrorDialog("手机号码格式不合法", "提示");
                } else {
                    showConfirmDialog();
                }
            }
        } else if (v.equals(temporaryVerifyButton)) {// 暂不认证
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
            finish();
        } else if (v.equals(verifyOkButton)) {// 验证码确定
            if (!Validator.isMobile(phone) || verifyCode.length() != 6) {
                showErrorDialog("请输入正确的验证码格式", "修改信息失败");
            } else {
                // Binding sends only userId and the code; the phone field is only checked for
                // format here.
                RequestManager.getInstance().send(
                        RequestFactory.createBindMobileRequest(requestListener,
                                userId, verifyCode));
            }
        }
    }

    /**
     * requestWindowFeature must come before setContentView, or Android throws. getExtras must be
     * non-null, which createIntent ensures.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myidentityinfo);

        mode = getIntent().getExtras().getInt(EXTRA_STATUS);
        fromType = getIntent().getExtras().getByte(EXTRA_FROM_TYPE);
        version = getIntent().getExtras().getInt(EXTRA_VERSION);
        if (mode == MODE_ALL) {
            setTitleText("完善领奖资料");
        } else {
            setTitleText("我的身份信息");
        }
        setRightButtonText("完成", this);
        setRightButtonEnabled(false);
        if (fromType == 16) {
            setBackButton(leftButtonListener);
        } else {
            setBackButton(rightButtonListener);
        }
        // userId is the account subtitle; it is shown as the username and sent with the code and
        // bind requests.
        userId = CaiboApp.getInstance().getCurrentAccount().subtitle;
        usernameView = (TextView) findViewById(R.id.tv_identity_username);
        trueNameEdit = (EditText) findViewById(R.id.edit_truename);
        identityIdEdit = (EditText) findViewById(R.id.edit_identityid);
        phoneEdit = (EditText) findViewById(R.id.edit_identityphonenum);
        tipView = (TextView) findViewById(R.id.tishi_tv);
        tipView.setText(Html
                .fromHtml("中验证，验证后可获得<font color='white'>300</font>积分"));
        getCodeButton = (Button) findViewById(R.id.btn_getyanzhengma);
        verifyCodeEdit = (EditText) findViewById(R.id.edit_yanzhengma);

        trueNameEdit.setOnFocusChangeListener(this);
        identityIdEdit.setOnFocusChangeListener(this);
        phoneEdit.setOnFocusChangeListener(this);

        trueNameEdit.addTextChangedListener(textWatcher);
        identityIdEdit.addTextChangedListener(textWatcher);
        phoneEdit.addTextChangedListener(textWatcher);

        codeLayout = (RelativeLayout) findViewById(R.id.myidentityinfo_rela_code);

        phoneLayout = (RelativeLayout) findViewById(R.id.phonenum_rl);

        submitButton = (Button) findViewById(R.id.myidentity_btn_afterregister);
        temporaryVerifyButton = (Button) findViewById(R.id.myidentity_btn_afterregister_temporayverify);
        verifyOkButton = (Button) findViewById(R.id.myidentity_btn_afterregister_verifyok);

        verifyCodeLayout = (LinearLayout) findViewById(R.id.myidentity_lin_afterrigister_verifycode);
        alarmLayout = (LinearLayout) findViewById(R.id.myidentity_lin_afterrigister_alarm);

        alarmTextView = (TextView) findViewById(R.id.myidentity_tv_alarm);

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        temporaryVerifyButton.setOnClickListener(this);
        verifyOkButton.setOnClickListener(this);

        // When the map is present, mobile, true_name and user_id_card must all be in it, because
        // toString is called on each value.
        Serializable obj = getIntent().getExtras().getSerializable(EXTRA_INFO);
        Map dataInfo = null;
        if (obj != null) {
            dataInfo = (Map) obj;
        }
        if (dataInfo != null) {
            mobile = dataInfo.get("mobile").toString();
            trueName = dataInfo.get("true_name").toString();
            idCard = dataInfo.get("user_id_card").toString();
        }
        usernameView.setText(userId);
        phoneEdit.setText(mobile);
        trueNameEdit.setText(trueName);
        identityIdEdit.setText(idCard);
        // Mode-specific layout: fields a mode does not change are disabled, and in the phone modes
        // the name and ID are shown through Validator.mask instead of in full.
        if (mode == MODE_NAME_ID) {// 身份验证
            setTitleText("完善领奖资料");
            verifyCodeEdit.setEnabled(false);
            getCodeButton.setEnabled(false);
            phoneEdit.setText(mobile);
            phoneEdit.setEnabled(false);
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setBackgroundResource(R.drawable.uitableview_bottom);
        } else if (mode == MODE_PHONE || mode == MODE_PHONE_VERIFY) {// 手机绑定
            setTitleText("完善领奖资料");
            trueNameEdit.setEnabled(false);
            identityIdEdit.setEnabled(false);
            trueNameEdit.setText(Validator.mask(trueName, 0, 0));
            identityIdEdit.setText(Validator.mask(idCard, 2, 3));
            // MODE_PHONE_VERIFY also shows the alarm row while hiding its text view.
            if (mode == MODE_PHONE_VERIFY) {
                alarmLayout.setVisibility(View.VISIBLE);
                alarmTextView.setVisibility(View.GONE);
                phoneEdit.setText(mobile);
            }
        } else if (mode == MODE_ALL) {
            // MODE_ALL hides the title-bar button and the code row, leaving submitButton as the
            // way to submit.
            submitButton.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.GONE);
            phoneLayout.setBackgroundResource(R.drawable.uitableview_bottom);
            setRightButtonVisible(false);
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v.equals(trueNameEdit)) {
        } else if (v.equals(identityIdEdit)) {

        } else if (v.equals(phoneEdit)) {
        }
    }

    /**
     * Back key with fromType 16 finishes every activity except home through ActivityStack, then
     * brings HomeActivity to the front with FLAG_ACTIVITY_CLEAR_TOP. With 32 it just finishes. Any
     * other value, or any other key, falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fromType == 16) {
                ActivityStack.getInstance().finishAllExceptHome();
                Intent intent = new Intent(this, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            } else if (fromType == 32) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取验证码计时线程
     */
    @Override
    public void run() {
        // Counts down on a background thread, posting one message per second to countdownHandler.
        // what carries 60, 59 and so on down to 1. When count reaches 0, a final -1000 is posted
        // and the loop exits, about 60 seconds after the start.
        int count = 60;
        countingDown = false;
        while (true) {
            try {
                // The loop also stops early once onDestroy sets destroyed or countingDown becomes
                // true.
                while (!destroyed && !countingDown) {
                    Message msg = new Message();
                    msg.what = count;
                    if (count <= 0) {
                        msg.what = -1000;
                        countdownHandler.sendMessage(msg);
                        break;
                    }
                    countdownHandler.sendMessage(msg);
                    count--;
                    Thread.sleep(1000);
                }
                return;
            } catch (Exception e) {
                Log.e("error", e.getMessage());
            }
        }
    }
}

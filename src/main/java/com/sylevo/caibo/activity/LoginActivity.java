/*
 * Login screen: checks that both fields hold text, saves the login name, and sends a CodeRequest
 * with the name, password and device token while a cancelable progress dialog is shown. The result
 * goes to a LoginRequestListener that is given the dialog, the credentials and the handler field.
 * Text watchers on both fields keep the login button enabled only while both hold text. The other
 * rows open registration, a binding screen with login source "2" or "4", password recovery, the
 * agreement page or the home screen.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.message.type.CodeRequest;
import com.zentarex.common.BitmapLoader;
import com.zentarex.util.Validator;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private Button registerButton;//快速注册按钮

    AutoCompleteTextView userNameEdit;

    EditText passwordEdit;

    private RelativeLayout userNameLayout;

    private RelativeLayout userPwdLayout;

    private Button titleRightButton;

    private Button loginButton;//登录

    /**
     * Set from the showsectoast extra; when it is true, onCreate shows a toast and logs out before
     * filling the fields.
     */
    boolean showSecurityToast = false;

    TextView protocolLink;

    /** 新浪微博 **/
    private RelativeLayout sinaLoginLayout;

    /** 支付宝 **/
    private RelativeLayout alipayLoginLayout;

    /** QQ登录 **/
    private RelativeLayout qqLoginLayout;

    /** QQ微博登录 **/
    private RelativeLayout qqWeiboLoginLayout;

    private RelativeLayout forgotPasswordLayout;//忘记密码

    @Override
    public final void handleMessage(int tag, Message msg) {
    }

    @Override
    public final void handleMessageWithFlag(int tag, Message msg, boolean flag) {
    }

    @Override
    public final void handleErrorMessage(int tag, Message msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.equals(registerButton)) {
            Intent it = new Intent(this, RegisterActivity.class);
            startActivity(it);
        } else if (v.equals(loginButton) || v.equals(titleRightButton)) {

            boolean result = true;

            String username = userNameEdit.getText().toString();
            String pwd = passwordEdit.getText().toString();

            // getText().toString() does not return null, so only the length tests can fail; an
            // empty field shows the notnull message and nothing is sent.
            if (username == null || username.length() == 0 || pwd == null || pwd.length() == 0) {
                result = false;
                showMessageDialog(R.string.notnull);
            }

            if (result) {
                final String loginname = userNameEdit.getText().toString();
                final String password = passwordEdit.getText().toString();

                // The name is saved before the request is sent, so it is kept even if login fails;
                // onCreate reads it back when no username extra is given.
                PreferenceUtil.putString(context, "lastAccout_loginname", loginname);

                final ProgressDialog progress = ProgressDialog.show(
                        this,
                        getString(R.string.waiting),
                        getString(R.string.loding));

                LoginRequestListener listener = new LoginRequestListener(this, progress, loginname, password, handler);

                RequestManager requestManager = RequestManager.getInstance();

                String deviceToken = BitmapLoader.getDeviceId(this);

                CodeRequest request = new CodeRequest(listener);
                request.setLoginName(loginname);
                request.setPassword(password);
                request.setDeviceToken(deviceToken);
                // send returns a short request id; the cancel listener keeps it, so cancelling the
                // progress dialog refers to this request.
                final short requsetId = requestManager.send(request);
                progress.setCancelable(true);
                progress.setOnCancelListener(new ServiceCancelListener(requsetId));
            }

        } else if (v.equals(sinaLoginLayout)) {
            // Sina and QQ only show a toast; QQ Weibo and Alipay both open BindSinaActivity, told
            // apart by key_loginsource "2" or "4".
            showShortToast("稍后上线");
        } else if (v.equals(qqLoginLayout)) {
            showShortToast("稍后上线");
        } else if (v.equals(qqWeiboLoginLayout)) {
            Intent it = new Intent();
            it.setClass(this, BindSinaActivity.class);
            it.putExtra("key_loginsource", "2");
            startActivity(it);
        } else if (v.equals(alipayLoginLayout)) {
            Intent it = new Intent();
            it.setClass(this, BindSinaActivity.class);
            it.putExtra("key_loginsource", "4");
            startActivity(it);
        } else if (v.equals(forgotPasswordLayout)) {
            Intent it = new Intent();
            it.setClass(this, FindPassWordLogin.class);
            startActivity(it);
        } else if (v.equals(baseLayout.leftButton)) {
            Intent it = new Intent();
            it.setClass(this, HomeActivity.class);
            startActivity(it);
            finish();
        } else if (v.equals(userNameLayout)) {
            // Tapping the surrounding row makes the field focusable, focuses it and opens the soft
            // keyboard for it.
            userNameEdit.setFocusable(true);
            userNameEdit.setFocusableInTouchMode(true);
            userNameEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) userNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(userNameEdit, 0);
        } else if (v.equals(userPwdLayout)) {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) passwordEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(passwordEdit, 0);
        } else if (v.equals(protocolLink)) {
            Intent intent = new Intent();
            intent.setClass(this, CP365UseProAgreeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // 设置按钮
        byte titleType = 0;
        // setViews later sets the left button again with type 2.
        setLeftButton(titleType, R.string.findpasswd, this);
        setTitleText("登录");

        setViews();

        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // showsectoast defaults to false when the extra is missing.
            showSecurityToast = bundle.getBoolean("showsectoast", false);
            if (showSecurityToast) {
                showShortToast("基于安全因素 请重新登录");
                logout();
            }
        }

        // A username extra takes precedence over the saved lastAccout_loginname; a password extra
        // is used only together with a username extra.
        if (bundle != null && bundle.getString("username") != null) {
            String username = bundle.getString("username");
            userNameEdit.setText(username);

            if (bundle.getString("password") != null) {
                String password = bundle.getString("password");
                passwordEdit.setText(password);
            }
        } else {
            String username = PreferenceUtil.getString(this, "lastAccout_loginname");
            if (username != null) {
                userNameEdit.setText(username);
            }
        }

    }

    public final void startSessionTimer() {
        // Besides enabling, it swaps the button between the selected background with white text
        // and the unselected background; updateLoginButtonState changes only the enabled state.
        if (userNameEdit.getText().length() > 0 && passwordEdit.getText().length() > 0) {
            loginButton.setBackgroundResource(R.drawable.login_bg);
            loginButton.setTextColor(Color.WHITE);
            loginButton.setEnabled(true);
        } else {
            loginButton.setBackgroundResource(R.drawable.login_noselect);
            loginButton.setEnabled(false);
        }
    }

    private void setViews() {

        userNameLayout = (RelativeLayout) findViewById(R.id.relative_username);
        userPwdLayout = (RelativeLayout) findViewById(R.id.relative_userpwd);

        userNameEdit = (AutoCompleteTextView) findViewById(R.id.UserName);
        passwordEdit = (EditText) findViewById(R.id.edit_loginpwd);
        protocolLink = (TextView) findViewById(R.id.link_protocl);
        loginButton = (Button) findViewById(R.id.btn_login);
        sinaLoginLayout = (RelativeLayout) findViewById(R.id.relative_login_bysina);
        alipayLoginLayout = (RelativeLayout) findViewById(R.id.relative_login_byalipay);
        qqLoginLayout = (RelativeLayout) findViewById(R.id.relative_login_byqq);
        qqWeiboLoginLayout = (RelativeLayout) findViewById(R.id.relative_login_byqqweibo);
        forgotPasswordLayout = (RelativeLayout) findViewById(R.id.login_wangjimima);
        // Reads the login button and both fields, so it must follow their lookups above.
        updateLoginButtonState();

        setLeftButton((byte) 2, -1, null);
        setBackButton(rightButtonListener);
        setRightButton((byte) 2, -1, null);
        baseLayout.leftButton.setClickable(true);
        baseLayout.leftButton.setEnabled(true);

        userNameEdit.setMaxWidth(10);
        userNameEdit.setMaxEms(10);

        // textWatcher is created with the activity, before onCreate, so it already exists here;
        // both fields share it.
        passwordEdit.addTextChangedListener(textWatcher);
        userNameEdit.addTextChangedListener(textWatcher);
        loginButton.setOnClickListener(this);
        sinaLoginLayout.setOnClickListener(this);
        qqLoginLayout.setOnClickListener(this);
        qqWeiboLoginLayout.setOnClickListener(this);
        alipayLoginLayout.setOnClickListener(this);
        forgotPasswordLayout.setOnClickListener(this);
        userNameLayout.setOnClickListener(this);
        userPwdLayout.setOnClickListener(this);
        protocolLink.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.relative_login_register);
        registerButton.setOnClickListener(this);
        userNameEdit = (AutoCompleteTextView) findViewById(R.id.UserName);
        userNameEdit.addTextChangedListener(new LoginUsernameWatcher(this));

        titleRightButton = (Button) findViewById(R.id.titleBtnRight);
        titleRightButton.setOnClickListener(this);

        passwordEdit = (EditText) findViewById(R.id.edit_loginpwd);
        passwordEdit.setOnClickListener(this);

        userNameEdit = (AutoCompleteTextView) findViewById(R.id.UserName);
        userNameEdit.setOnItemClickListener(new LoginItemClickListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Null when no suggestions were ever set; otherwise emptied and the reference dropped.
        if (suggestionAdapter != null) {
            suggestionAdapter.clear();
            suggestionAdapter = null;
        }
    }

    final void updateLoginButtonState() {
        // Enabled only when neither field is empty by Validator.isEmpty.
        if (!Validator.isEmpty(passwordEdit.getText()) && !Validator.isEmpty(userNameEdit.getText())) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    static boolean isEqual(String first, String second) {
        // Throws NullPointerException when first is null; a null second just gives false.
        return first.equals(second);
    }

    // 是否全为数字
    static boolean isAllDigits(String text) {
        // The pattern uses *, and matches tests the whole string, so an empty string also counts
        // as all digits.
        return text.matches("[0-9]*");
    }


    ArrayAdapter suggestionAdapter;

    /**
     * Created with the activity and handed to each LoginRequestListener.
     */
    Handler handler = new LoginResultHandler(this);

    TextWatcher textWatcher = new LoginPasswordWatcher(this);

}

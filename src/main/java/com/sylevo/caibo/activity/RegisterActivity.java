/*
 * Runs the registration screen: the user enters a name, a password and its confirmation, and a
 * TokenRequest with these plus the device id is sent once the local checks pass. Text changes go
 * through inputTextWatcher, and the register button starts disabled. Tapping the button while a
 * field is empty focuses that field and opens the keyboard instead of sending. validateInputs
 * applies the name and password rules in a fixed order and shows only the first failure in a
 * dialog. A reply handled as tag 406 in handleMessage stores profile flags in preferences and
 * opens AfterRegisterActivity.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.service.RequestManager;
import com.sylevo.message.type.TokenRequest;
import com.sylevo.response2.AuthStatusResponse;
import com.sylevo.cpworldcup.R;
import com.zentarex.util.DeviceInfo;
import com.zentarex.util.Validator;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    EditText usernameEdit;
    EditText passwordEdit;
    EditText confirmPasswordEdit;
    TextView protocolLink;

    Button registerButton;

    private RelativeLayout usernameLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout confirmPasswordLayout;

    Intent nextIntent;
    ProgressDialog progressDialog4;
    /**
     * Text handed to AfterRegisterActivity after a successful reply; it starts out empty.
     */
    String jifenMsg = "";
    /**
     * This field is shadowed by locals of the same name in validateInputs and onClick.
     */
    String password = "";

    public BaseMessageHandler responseListener = new RegisterResponseListener(
            this);

    TextWatcher inputTextWatcher = new InputTextWatcher(this);

    /**
     * Returns true when every character is an ASCII digit and each digit equals the previous one
     * plus diff. For example, "12345" passes with 1 and "54321" passes with -1, while "1235" fails
     * at the 5. Any non-digit gives false. The string must be non-empty because charAt(0) is read
     * first; the one caller passes only text that already matched a one-or-more pattern.
     */
    private static boolean isSequence(String number, int diff) {
        int fun = (int) number.charAt(0);
        int x = 0;
        if (fun >= 0x30 && fun <= 0x39) {
            x = fun - 0x30;
        } else
            return false;

        for (int i = 1; i < number.length(); ++i) {
            fun = (int) number.charAt(i);
            int y = 0;
            if (fun >= 0x30 && fun <= 0x39) {
                y = fun - 0x30;
            } else
                return false;

            if (y != x + diff)
                return false;

            x = y;
        }
        return true;
    }

    // 三个输入框都不为空时才允许点击注册按钮
    static void updateRegisterButton(RegisterActivity activity) {
        if (!Validator.isEmpty(activity.usernameEdit.getText())
                && !Validator.isEmpty(activity.passwordEdit.getText())
                && !Validator.isEmpty(activity.confirmPasswordEdit.getText())) {
            activity.registerButton.setEnabled(true);
        } else {
            activity.registerButton.setEnabled(false);
        }
    }

    /** <pre>
     * 用户名：
     * 【合法字符】：只有 大小写字母、数字、汉字三类字符，
     * 【长度要求】：4~20个字符之间（1个汉字算2个字符），否则提示
     * 【内容要求】：不能全为数字，否则提示 。
     * 
     * 密码：
     * 【合法字符】：只有 字母，数字，下划线三类字符，否则提示
     * 【长度要求】：6~16个字符之间，否则提示
     * 【内容要求】：
     * a.不能与用户名相同，否则提示
     * b.不能全为数字，否则提示
     * c.不能有顺序和逆序连续数字，否则提示
     * d.不能有大写字母，否则提示
     * e.不能全为同一个数字，否则提示
     * </pre> */
    private boolean validateInputs() {
        // Each check shows its own dialog and returns false, so the order below decides which
        // message the user sees.
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String confirmPasswordString = confirmPasswordEdit.getText().toString();

        if (username == null || username.length() == 0 || password == null
                || password.length() == 0 || confirmPasswordString == null
                || confirmPasswordString.length() == 0) {
            showMessageDialog(R.string.fullinfo);
            return false;
        }

        // A mismatch between the password and its confirmation is reported before any format rule.
        if (!password.equals(confirmPasswordString)) {
            showMessageDialog(R.string.inputdifferent);
            return false;
        }

        try {
            // The length is the GB2312 byte count, so each Chinese character counts as 2: "张三ab"
            // is 6 and passes. If the encoding fails, the empty catch skips the length rule and
            // the checks go on.
            int username_count = username.getBytes("gb2312").length;
            if (username_count > 20 || username_count < 4) {
                showMessageDialog(R.string.usrename_length_limit);
                return false;
            }
        } catch (Exception e) {}

        if (username.matches("[0-9]+"))
        {
            showMessageDialog(R.string.username_number_limit);
            return false;
        }

        // Allowed name characters are ASCII letters, digits and the CJK range U+4E00 to U+9FFF; an
        // all-digit name has already been rejected just above.
        if (!username.matches("[a-zA-Z0-9\u4e00-\u9fff]+"))
        {
            showMessageDialog(R.string.username_char_limit);
            return false;
        }

        boolean b = username.equals(password);
        if (b) {
            showMessageDialog(R.string.password_same_username);
            return false;
        }

        int res = 0;

        // The pattern is built for each password: for length 4 it is ([0-9])\1{3}, which matches
        // "7777" but not "7778".
        String regx_samenumber = "([0-9])\\1{" + (password.length() - 1) + "}";
        boolean isSameNumber = password.matches(regx_samenumber);
        if (isSameNumber) {
            res = R.string.password_same_number;
        } else {

            // An uppercase letter outranks the all-digit and character-set checks, so "ABC!"
            // reports uppercase rather than bad characters.
            if (password.matches(".*[A-Z].*")) {
                res = R.string.password_upper_case;
            } else {

                if (password.matches("[0-9]*")) {
                    res = R.string.password_allnum;
                } else if (password.matches("[a-z0-9_]+"))
                {
                    // Inside the lowercase, digit and underscore set, digit runs in either
                    // direction are checked before length. Length is tested only when no other
                    // rule fired, so "abc" gets the 6 to 16 length message.
                    if (isSequence(password, -1) || isSequence(password, 1))
                    {
                        res = R.string.password_consecutive_number;
                    }
                    else
                    {
                        if (password.length() < 6 || password.length() > 16)
                            res = R.string.password_length_limit;
                    }
                }
                else
                {
                    res = R.string.password_char_limit;
                }

            }
        }

        // res stays 0 only when no password rule set a message.
        if (res == 0) {
            return true;
        } else {
            showMessageDialog(res);
            return false;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);

        setBackButton(rightButtonListener);
        setRightButtonVisible(false);
        setTitle(R.string.register);

        usernameEdit = (EditText) findViewById(R.id.edit_register_loginname);
        passwordEdit = ((EditText) findViewById(R.id.edit_register_loginpwd));
        confirmPasswordEdit = (EditText) findViewById(R.id.edit_register_loginpwd2);
        protocolLink = (TextView) findViewById(R.id.link_protocl);
        protocolLink.setOnClickListener(this);
        registerButton = (Button) findViewById(R.id.btn_register);
        usernameLayout = (RelativeLayout) findViewById(R.id.username_rel);
        passwordLayout = (RelativeLayout) findViewById(R.id.userpassword_rel);
        confirmPasswordLayout = (RelativeLayout) findViewById(R.id.ensurepwd_rel);

        usernameEdit.addTextChangedListener(inputTextWatcher);
        passwordEdit.addTextChangedListener(inputTextWatcher);
        confirmPasswordEdit.addTextChangedListener(inputTextWatcher);

        usernameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        confirmPasswordLayout.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        registerButton.setEnabled(false);

    }

    /**
     * Uses the same all-three-filled test as updateRegisterButton, but also swaps the button
     * background between the register drawable and the not-selected drawable.
     */
    public final void startSessionTimer() {
        if (usernameEdit.getText().length() > 0
                && passwordEdit.getText().length() > 0
                && confirmPasswordEdit.getText().length() > 0) {
            registerButton.setBackgroundResource(R.drawable.register_bg);
            registerButton.setEnabled(true);
        } else {
            registerButton.setBackgroundResource(R.drawable.login_noselect);
            registerButton.setEnabled(false);
        }
    }

    @Override
    public final void handleMessage(int tag, Message msg) {
        switch (tag) {
        case 406:
            // Tag 406 carries an AuthStatusResponse. Its image URL, union status and register
            // source are saved as strings, and its access token is passed to CaiboApp through
            // setUserPasswd.
            AuthStatusResponse result = (AuthStatusResponse) msg.obj;
            PreferenceUtil.putString(context, "headUrl", result.midImage);
            PreferenceUtil.putString(context, "unionState",
                    result.unionStatus);
            PreferenceUtil.putString(context, "registersource",
                    result.registerSource);

            CaiboApp.getInstance().setUserPasswd(result.accessToken);
            // An authentication value of "0" stores false; any other value stores true.
            if (result.authentication.equals("0")) {
                PreferenceUtil.putBoolean(context, "autheniction", false);
            } else {
                PreferenceUtil.putBoolean(context, "autheniction", true);
            }

            // An isBindMobile value of "1" stores false under isbindmobile, and any other value
            // stores true.
            if (result.isBindMobile.equals("1")) {
                PreferenceUtil.putBoolean(context, "isbindmobile", false);
            } else {
                PreferenceUtil.putBoolean(context, "isbindmobile", true);
            }


            // The points message came with the register reply.
            nextIntent = AfterRegisterActivity.createIntent(this, jifenMsg);
            startActivity(nextIntent);

            break;
        }
    }

    /**
     * The flagged and error callbacks are no-ops here, so a failed request shows nothing from this
     * class.
     */
    @Override
    public final void handleMessageWithFlag(int tag, Message msg, boolean cancel) {

    }

    @Override
    public final void handleErrorMessage(int tag, Message msg) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning with request code 3 clears all three fields; other codes are ignored.
        if (requestCode == 3) {
            usernameEdit.setText(null);
            passwordEdit.setText(null);
            confirmPasswordEdit.setText(null);
        }
    }

    @Override
    public void onClick(View v) {
        // For the register button, the first empty field in the order name, password, confirmation
        // gets focus and the soft keyboard, and nothing is sent. setFocusable and
        // setFocusableInTouchMode are set to true before requestFocus so that the focus request
        // can take effect.
        if (v.equals(registerButton)) {
            if (Validator.isEmpty(usernameEdit.getText())) {
                usernameEdit.setFocusable(true);
                usernameEdit.setFocusableInTouchMode(true);
                usernameEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) usernameEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(usernameEdit, 0);
                return;
            } else if (!Validator.isEmpty(usernameEdit.getText())
                    && Validator.isEmpty(passwordEdit.getText())) {
                passwordEdit.setFocusable(true);
                passwordEdit.setFocusableInTouchMode(true);
                passwordEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) passwordEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(passwordEdit, 0);
                return;
            } else if (!Validator.isEmpty(usernameEdit.getText())
                    && !Validator.isEmpty(passwordEdit.getText())
                    && Validator.isEmpty(confirmPasswordEdit.getText())) {
                confirmPasswordEdit.setFocusable(true);
                confirmPasswordEdit.setFocusableInTouchMode(true);
                confirmPasswordEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) confirmPasswordEdit
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(confirmPasswordEdit, 0);
                return;
            } else if (!Validator.isEmpty(usernameEdit.getText())
                    && !Validator.isEmpty(passwordEdit.getText())
                    && !Validator.isEmpty(confirmPasswordEdit.getText())) {
                // Reached only when all three fields have text; the rules are checked again here
                // because the button does not enforce them.
                if (validateInputs()) {
                    String username = usernameEdit.getText().toString();
                    String password = passwordEdit.getText().toString();
                    // The progress dialog appears before sending. Its cancel listener is built
                    // with the short id that send returns, which ties a cancel to this request.
                    progressDialog4 = ProgressDialog.show(this,
                            getString(R.string.wait),
                            getString(R.string.registering));
                    RequestManager requestManager = RequestManager.getInstance();
                    String deviceId = DeviceInfo.getDeviceId();
                    // The request carries the device id and the raw username and password, and its
                    // reply goes to responseListener.
                    TokenRequest request = new TokenRequest(responseListener);
                    request.setDeviceId(deviceId);
                    request.setUsername(username);
                    request.setPassword(password);
                    short requestId = requestManager.send(request);
                    progressDialog4.setCancelable(true);
                    progressDialog4
                    .setOnCancelListener(new ServiceCancelListener(requestId));
                }

            }
        } else if (v.equals(usernameLayout)) {
            // Tapping the row around a field focuses that field and opens the keyboard, as the
            // register button does for an empty field.
            usernameEdit.setFocusable(true);
            usernameEdit.setFocusableInTouchMode(true);
            usernameEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) usernameEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(usernameEdit, 0);

        } else if (v.equals(protocolLink)) {
            // The agreement link opens CP365UseProAgreeActivity.
            Intent intent = new Intent();
            intent.setClass(this, CP365UseProAgreeActivity.class);
            startActivity(intent);
        } else if (v.equals(passwordLayout)) {
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) passwordEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(passwordEdit, 0);
        } else if (v.equals(confirmPasswordLayout)) {
            confirmPasswordEdit.setFocusable(true);
            confirmPasswordEdit.setFocusableInTouchMode(true);
            confirmPasswordEdit.requestFocus();
            InputMethodManager imm = (InputMethodManager) confirmPasswordEdit
                    .getContext().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(confirmPasswordEdit, 0);
        }

    }
}

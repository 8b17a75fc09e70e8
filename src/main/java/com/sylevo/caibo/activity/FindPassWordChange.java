/*
 * Final step of password recovery: it takes the user name and a uuid from the intent built by
 * newIntent and lets the user type a new password twice. If the password passes validation, it
 * sends a ContentRequest carrying user name, new password and uuid. onClick validates in a fixed
 * order: both fields filled, fields equal, not equal to the user name, not all digits, then
 * checkPasswordStrength. Each rejection shows a message, clears the fields and returns. The
 * request is built with resultCallback, so its result goes there rather than to the empty
 * handleMessage overrides.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.message.type.ContentRequest;
import com.zentarex.transaction.MessageSink;
import com.zentarex.control.CleanEditTextView;

/**
 * 
 * 找回密码
 */
public class FindPassWordChange extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	private String username = null;
	private String uuid = null;

	public static String USERNAME_KEY = "username";
	public static String UUID_KEY = "uuid";
	public static String NEW_PASSWORD_KEY = "newpassword";
	public static String CODE_KEY = "code";

	/**
	 * Packs both values under USERNAME_KEY and UUID_KEY, the keys onCreate reads back.
	 */
	public static Intent newIntent(Context packageContext, String username,
			String uuid) {
		Intent i = new Intent(packageContext, FindPassWordChange.class);
		Bundle b = new Bundle();
		b.putString(USERNAME_KEY, username);
		b.putString(UUID_KEY, uuid);
		i.putExtras(b);
		return i;
	}
	
	//下面是密码校验相关代码
	// 数字按 offset 递增或递减时返回 true，非数字字符被跳过
	private static boolean isSequential(String code, int offset) {
		// A leading non-digit returns false at once, so the run check only applies to codes that
		// start with a digit. For example, "1a2b3c" with offset 1 is true because the letters are
		// skipped, while "abc123" is false. The code must be non-empty, since charAt(0) is read.
		int last = code.charAt(0);
		if (last >= 0x30 && last <= 0x39) {
			last = last - 0x30;
		} else {
			return false;
		}

		for (int i = 1; i < code.length(); i++) {
			int thisChar = code.charAt(i);
			if (thisChar >= 0x30 && thisChar <= 0x39) {
				thisChar = thisChar - 0x30;
				if (thisChar != (last + offset)) {
					return false;
				}
				last = thisChar;
			}
		}

		return true;
	}

	public static int checkPasswordStrength(String code) {
		// The quantifier repeats the first digit length-1 times, so this matches one digit
		// repeated, e.g. "111111" builds ([0-9])\1{5}. Rules are tested in order and the first hit
		// wins, so "1234" reports consecutive digits rather than the length limit.
		if (code.matches("([0-9])\\1{" + (code.length() - 1) + "}")) {
			return R.string.password_same_number;
		}

		if (code.matches(".*[A-Z].*")) {
			return R.string.password_upper_case;
		}

		// Only lowercase letters, digits and underscore pass. Uppercase letters were already
		// reported by the check above.
		if (!code.matches("[a-z0-9_]+")) {
			return R.string.password_feifa;
		}

		if (isSequential(code, -1) || isSequential(code, 1)) {
			return R.string.password_consecutive_number;
		}

		if (code.length() < 6 || code.length() > 16) {
			return R.string.password_length_limit;
		}
		// 0 means acceptable, and onClick sends the request only in that case.
		return 0;
	}
	//上面是密码校验相关代码
	
	CleanEditTextView newPasswordView;
	CleanEditTextView confirmPasswordView;
	ImageView weakIndicator;
	ImageView mediumIndicator;
	ImageView strongIndicator;
	private Button submitButton;
	private LinearLayout newPasswordLayout;
	private LinearLayout confirmPasswordLayout;
	ScrollView scrollView;
	EditText inputField;
	/**
	 * Handed to both password fields when they are built in onCreate.
	 */
	MessageSink editListener = new FindPassWordChangeCallback(this);

	/**
	 * Handler passed to the ContentRequest built in onClick.
	 */
	public BaseMessageHandler resultCallback = new FindPassWordChangeHandler(this);

	@Override
	public final void handleMessage(int arg0, Message arg1) {
	}

	@Override
	public final void handleErrorMessage(int arg0, Message arg1) {
	}

	@Override
	public final void handleMessageWithFlag(int what, Message msg, boolean success) {
	}
	
	/**
	 * Set at the end of onClick, either after the request is sent or when the click came from any
	 * view other than submitButton. Every rejection path returns before reaching it.
	 */
	boolean submitPending;

	@Override
	public void onClick(View v) {
		if (v.equals(submitButton)) { // 修改密码
			if (newPasswordView.getInputLength() == 0
					|| confirmPasswordView.getInputLength() == 0) {
				this.showShortToast("请输入完整的密码信息");
				return;
			} else {
				if (newPasswordView.getStringValue().equals(
						confirmPasswordView.getStringValue())) {
					// Case-sensitive comparison of the raw typed value.
					if (this.username.equals(
							this.newPasswordView.getStringValue())) {
						this.showShortToast("密码不能与用户名重复。");
						newPasswordView.clearInput();
						confirmPasswordView.clearInput();
						newPasswordView.requestInputFocus();
						return;
					} else if (this.newPasswordView.getStringValue().matches("[0-9]*")) {
						this.showShortToast("密码不能由纯数字构成，请输入6-16位字符。");
						newPasswordView.clearInput();
						confirmPasswordView.clearInput();
						newPasswordView.requestInputFocus();
						return;
					} else {
						// Any nonzero id is shown as a toast and the fields are reset. Only 0
						// falls through to the request.
						int validateMsgID = checkPasswordStrength(this.newPasswordView.getStringValue().toString());
						if (validateMsgID == R.string.password_same_number) {
							Toast.makeText(this.context, validateMsgID, Toast.LENGTH_SHORT).show();
							newPasswordView.clearInput();
							confirmPasswordView.clearInput();
							newPasswordView.requestInputFocus();
							return;
						} else if (validateMsgID == R.string.password_consecutive_number) {
							Toast.makeText(this.context, validateMsgID, Toast.LENGTH_SHORT).show();
							newPasswordView.clearInput();
							confirmPasswordView.clearInput();
							newPasswordView.requestInputFocus();
							return;
						} else if (validateMsgID == R.string.password_length_limit
								|| validateMsgID == R.string.password_upper_case
								|| validateMsgID == R.string.password_feifa) {
							Toast.makeText(this.context, validateMsgID, Toast.LENGTH_SHORT).show();
							newPasswordView.clearInput();
							confirmPasswordView.clearInput();
							newPasswordView.requestInputFocus();
							return;
						} else {
							RequestManager requestManager = RequestManager.getInstance();
							ContentRequest request = new ContentRequest(resultCallback);
							request.setUsername(this.username);
							request.setNewPassword(this.newPasswordView.getStringValue());
							request.setUuid(this.uuid);
							requestManager.send(request);
						}
					}
				} else {
					this.showShortToast("两次输入密码不一致");
					newPasswordView.clearInput();
					newPasswordView.requestInputFocus();
					confirmPasswordView.clearInput();
					return;
				}
			}
		}
		
		submitPending = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findpassword_change);
		
		this.setBackButton(rightButtonListener);
		this.setRightButton((byte) 2, 0, null);
		this.setTitleText("找回密码");

		// Expects the extras bundle built by newIntent; without it this line throws.
		this.username = this.getIntent().getExtras().getString(USERNAME_KEY);
		this.uuid = this.getIntent().getExtras().getString(UUID_KEY);

		newPasswordView = new CleanEditTextView(this, this.editListener, 2);
		confirmPasswordView = new CleanEditTextView(this, this.editListener, 3);
		newPasswordLayout = (LinearLayout) findViewById(R.id.lin2);
		newPasswordLayout.addView(newPasswordView);
		confirmPasswordLayout = (LinearLayout) findViewById(R.id.lin3);
		confirmPasswordLayout.addView(confirmPasswordView);
		submitButton = (Button) findViewById(R.id.password_change_ok);
		submitButton.setOnClickListener(this);

		weakIndicator = (ImageView) findViewById(R.id.password_weak);
		mediumIndicator = (ImageView) findViewById(R.id.password_midding);
		strongIndicator = (ImageView) findViewById(R.id.password_strong);
		scrollView = (ScrollView) findViewById(R.id.change_scroll);
		scrollView.setOnTouchListener(this);

		newPasswordView.setupPasswordInput();
		confirmPasswordView.setupPasswordInput();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the keyboard for both fields on any touch of the scroll view. Returning false lets
		// the scroll view still handle the touch.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				this.newPasswordView.editText.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(
				this.confirmPasswordView.editText.getWindowToken(), 0);
		return false;
	}
}

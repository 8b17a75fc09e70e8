/*
 * Middle step of password recovery: it shows the mobile number from the intent in masked form.
 * Pressing the send-code button sends an AlertRequest for the user name and mobile. Pressing
 * verify sends a SourceRequest with the typed code and codeType. Both requests are built with
 * resultCallback, which receives their results. Touching the scroll view hides the keyboard.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.util.RepeatingTimer;
import com.sylevo.cpworldcup.R;
import com.sylevo.message.type.AlertRequest;
import com.sylevo.message.type.SourceRequest;
import com.zentarex.transaction.MessageSink;
import com.zentarex.control.CleanEditTextView;

public class FindPassWordChecking extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	String maskedMobile;	
	String username;
	String mobile;	
	CleanEditTextView codeInput;
	LinearLayout codeLayout;	
	TextView mobileText;
	Button sendCodeButton;
	TextView tipText;
	TextView countdownText;
	LinearLayout timerLayout;
	/**
	 * Sent unchanged as the code type on every verification request.
	 */
	String codeType = "0";
	String pendingToken = "0";
	String resetCode;
	Button verifyButton;
	ScrollView scrollView;
	int countdownSeconds = 60;
	RepeatingTimer countdownTimer;

	/**
	 * Listener handed to codeInput in onCreate.
	 */
	MessageSink sendCodeListener = new FindPassWordCheckingNoopCallback(this);
	
	MessageSink verifyListener = new FindPassWordCheckingCallback(this);

	public BaseMessageHandler resultCallback = new FindPassWordCheckingHandler(this);

	@Override
	public final void handleMessage(int arg0, Message arg1) {
	}

	@Override
	public final void handleErrorMessage(int arg0, Message arg1) {
	}

	@Override
	public final void handleMessageWithFlag(int what, Message msg, boolean success) {
	}

	@Override
	public void onClick(View v) {
		if (v.equals(sendCodeButton)) {
			RequestManager requestManager = RequestManager.getInstance();
			AlertRequest request = new AlertRequest(this.resultCallback);
			request.setUsername(this.username);
			request.setMobile(this.mobile);
			requestManager.send(request);
			
			// The button is greyed out and disabled as soon as the request goes out, so repeated
			// taps cannot send more code requests. No method in this class enables it again.
			sendCodeButton.setBackgroundResource(R.drawable.login_noselect);
			sendCodeButton.setEnabled(false);
			
		} else if (v.equals(verifyButton)) { // 验证
			// Only an empty string is refused locally. Any other text, including spaces, is sent
			// for verification.
			if (!codeInput.getStringValue().equals("")) {
				RequestManager requestManager = RequestManager.getInstance();
				SourceRequest request = new SourceRequest(this.resultCallback);
				request.setUsername(this.username);
				request.setCodeType(this.codeType);
				request.setCode(this.codeInput.getStringValue());
				requestManager.send(request);
			} else {
				this.showShortToast("请输入验证码");
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		this.setContentView(R.layout.findpassword_checking);
		this.username = this.getIntent().getStringExtra("username");
		this.mobile = this.getIntent().getStringExtra("mobile");
		// Keeps the first three and last four characters, e.g. "12345678901" becomes "123 - XXXX -
		// 8901". mobile must be non-null and at least four characters long, or subSequence throws.
		String p1 = this.mobile.subSequence(0, 3).toString();
		String p2 = this.mobile.subSequence(this.mobile.length() - 4,
				this.mobile.length()).toString();
		this.maskedMobile = p1 + " - XXXX - " + p2;

		this.setBackButton(rightButtonListener);
		this.setRightButton((byte) 2, 0, null);
		this.setTitleText("找回密码");
		
		codeInput = new CleanEditTextView(this, sendCodeListener, 1);
		codeInput.setHint("请输入验证码");
		codeInput.setupCodeInput();
		codeLayout = (LinearLayout) findViewById(R.id.findpasswordchecking_edit_yanzhengma);
		codeLayout.addView(codeInput);

		this.mobileText = (TextView) findViewById(R.id.findpasswordchecking_tv_shoujihao);
		this.sendCodeButton = (Button) findViewById(R.id.passwordchecking_getyanzhengma);
		this.tipText = (TextView) findViewById(R.id.passwordchecking_tv_zhushi);
		this.countdownText = (TextView) findViewById(R.id.passwordchecking_tv_daojishi);
		this.timerLayout = (LinearLayout) findViewById(R.id.passwordchecking_lin_daojishi);
		this.verifyButton = (Button) findViewById(R.id.findpasswordchecking_btn_yanzhengmaok);
		this.mobileText.setText(this.maskedMobile);

		scrollView = (ScrollView) findViewById(R.id.findpassword_scl);
		scrollView.setOnTouchListener(this);

		sendCodeButton.setOnClickListener(this);
		verifyButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returning false leaves the touch to the scroll view once the keyboard is hidden.
		imm.hideSoftInputFromWindow(this.codeInput.editText.getWindowToken(), 0);
		return false;
	}
}

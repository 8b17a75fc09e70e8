/*
 * First step of password recovery: the user enters a bound mobile number or user name. The next
 * button sends a TitleRequest carrying that account and the device id from
 * BitmapLoader.getDeviceId, then shows a progress dialog while resultCallback awaits the response.
 * Touching the scroll view hides the keyboard.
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

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.message.type.TitleRequest;
import com.zentarex.common.BitmapLoader;
import com.zentarex.transaction.MessageSink;
import com.zentarex.control.CleanEditTextView;

/**
 * 
 * 找回密码
 * 
 */
public class FindPassWordLogin extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {

	Button nextButton;
    String username;
    String mobile;
	CleanEditTextView accountInput;
	LinearLayout accountLayout;
	ScrollView scrollView;
	
	/**
	 * Listener given to accountInput when it is built.
	 */
	MessageSink inputListener = new FindPassWordLoginNoopCallback(this);

	public BaseMessageHandler resultCallback = new FindPassWordLoginHandler(this);

	/**
	 * These overrides are empty, because the request here is built with resultCallback instead.
	 */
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
		if (v.equals(nextButton)) { // 下一步
			// Only empty input is rejected locally; whether the account exists is left to the
			// request.
			if (!this.accountInput.getStringValue().equals("")) {
				RequestManager requestManager = RequestManager.getInstance();
				String clientId = BitmapLoader.getDeviceId(this);
				String account = this.accountInput.getStringValue();
				TitleRequest request = new TitleRequest(this.resultCallback);
				request.setClientId(clientId);
				request.setUsername(account);
				requestManager.send(request);
				// The dialog opens after the send, and no method in this class dismisses it.
				this.showProgress(this, "验证用户名...");
			} else {
				this.showShortToast("请输入正确用户名");
			}
		}
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.findpassword_login);
		this.setBackButton(rightButtonListener);
		this.setRightButton((byte) 2, 0, null);
		this.setTitleText("找回密码");

		accountInput = new CleanEditTextView(this, inputListener, 1);
		accountInput.setHint("绑定手机号码或用户名");
		accountLayout = (LinearLayout) findViewById(R.id.lin1);
		accountLayout.addView(accountInput);
		nextButton = (Button) findViewById(R.id.password_change_ok);
		
		scrollView = (ScrollView) findViewById(R.id.findpassword_scl);
		scrollView.setOnTouchListener(this);
		nextButton.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Returns false so the scroll view still scrolls after the keyboard is hidden.
		imm.hideSoftInputFromWindow(this.accountInput.editText.getWindowToken(), 0);
		return false;
	}

}

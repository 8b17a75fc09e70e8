/*
 * Shows the password-input layout as a dialog that touching outside cannot dismiss. OK passes the
 * typed text to the callback as action 11 and then closes. Cancel only closes, so the callback
 * hears nothing.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sylevo.cpworldcup.R;
import com.zentarex.control.ActionListener;
import com.zentarex.control.BaseDialog;

/**
 * 输入加密密码对话框
 */
public final class InputPwdDialog extends BaseDialog implements View.OnClickListener {

	EditText pwdEditText;
	ActionListener listener;
	LayoutInflater inflater;
	Button okButton;
	Button cancelButton;

	public InputPwdDialog(Context context, ActionListener callback) {
		super(context);
		this.listener = callback;
		this.inflater = LayoutInflater.from(context);
		setCanceledOnTouchOutside(false);
		setLayoutRes(R.layout.inputpwd_dialoglayout);
		View v = createContentView();
		setContentView(v);
		// The content view has to be set before these findViewById lookups, which would otherwise
		// return null.
		pwdEditText = (EditText) findViewById(R.id.inputpwd_et);
		okButton = (Button) findViewById(R.id.control_secrecydialog_ok);
		cancelButton = (Button) findViewById(R.id.control_secrecydialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v.equals(okButton)) {
			String pwd = pwdEditText.getText().toString();
			this.listener.onAction(11, pwd);
			dismiss();
		} else if (v.equals(cancelButton)) {
			dismiss();
		}
	}
}

/*
 * Shows the user's identity details passed in the launching intent's extras, with the real name
 * and ID card number run through Validator.mask before display. It also saves the unmasked name
 * and ID number to preferences when both are present. The OK button closes the screen through
 * onClick.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.zentarex.util.Validator;

public class ConfirmIdentityActivity extends BaseActivity implements
		View.OnClickListener {

	TextView usernameView;
	TextView trueNameView;
	TextView idCardView;
	TextView phoneView;
	Button okButton;

	/**
	 * The three message callbacks are left empty, and nothing on this screen sends a request.
	 */
	@Override
	public final void handleMessage(int what, Message msg) {
	}

	@Override
	public final void handleMessageWithFlag(int msgTag, Message msg, boolean asyncTag) {
	}

	@Override
	public final void handleErrorMessage(int msgTag, Message msg) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 确定
		case R.id.btnok:
			finish();
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.confirmidentity);

		this.setTitleText("我的身份信息");

		this.setBackButton(rightButtonListener);
		this.setRightButtonText("完成", rightButtonListener);

		usernameView = (TextView) findViewById(R.id.tv_identity_username1);
		trueNameView = (TextView) findViewById(R.id.tv_truename);
		idCardView = (TextView) findViewById(R.id.tv_identityid1);
		phoneView = (TextView) findViewById(R.id.tv_identityphonenum1);
		okButton = (Button) findViewById(R.id.btnok);

		// Assumes the intent carries extras: getExtras returns null otherwise, and the first
		// getString call would then throw.
		Bundle bundle = getIntent().getExtras();
		usernameView.setText(bundle.getString("username"));
		trueNameView
				.setText(Validator.mask(bundle.getString("truename"), 0, 0));
		idCardView.setText(Validator.mask(bundle.getString("idcard"), 2, 3));
		phoneView.setText(bundle.getString("phonenum"));

		this.okButton.setOnClickListener(this);

		// The raw values are read again so preferences get the unmasked strings. They are stored
		// only when both are non-empty, so a partial identity never overwrites the saved pair.
		String truename = bundle.getString("truename");
		String idcard = bundle.getString("idcard");
		if (!Validator.isEmpty(truename) && !Validator.isEmpty(idcard)) {
			PreferenceUtil.putString(this.context,
					"loginTrueName", truename);
			PreferenceUtil.putString(this.context, "UserIDCard",
					idcard);
		}
	}
}

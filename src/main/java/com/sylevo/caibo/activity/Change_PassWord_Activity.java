/*
 * Lets the user change a password. onCreate reads the username from the extras built by
 * createIntent and adds three CleanEditTextView fields (old, new, confirm, tagged 1 to 3, sharing
 * inputWatcher) to their layouts. For the change button, onClick runs local checks in a fixed
 * order and stops at the first failure with a toast and cleared fields. If every check passes, it
 * sends a TwoFieldRequest carrying the old and new passwords through requestManager. handleMessage
 * reads the ChangePasswordResponse for session 1105: status 1 shows success and finishes, and
 * status 2 reports an error.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.net.packet.RequestSender;
import com.sylevo.cpworldcup.R;
import com.sylevo.c.b.request.TwoFieldRequest;
import com.sylevo.c.b.response.ChangePasswordResponse;
import com.zentarex.transaction.MessageSink;
import com.zentarex.control.CleanEditTextView;

public class Change_PassWord_Activity extends BaseActivity implements
		View.OnClickListener {
	public static String USERNAME_KEY = "username";
	public static String NEW_PASSWORD_KEY = "newpassword";
	public static String CODE_KEY = "code";

	/**
	 * The intent has no target class, so the caller sets one before starting it. onCreate reads
	 * the username back under USERNAME_KEY.
	 */
	public static Intent createIntent(String userName) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(USERNAME_KEY, userName);
		intent.putExtras(bundle);
		return intent;
	}

	@Override
	public void onClick(View view) {
		
		// The checks run in this order: empty fields, new and confirm mismatch, same as the
		// username, digits only, same as the old password, then checkPasswordStrength. Each one
		// returns before the request is sent.
		if(view.equals(changeButton))
		{
			if (oldPasswordView.getInputLength() == 0 || 
				newPasswordView.getInputLength() == 0 ||
				confirmPasswordView.getInputLength() == 0) {
				  showShortToast("请输入完整的修改密码信息");
				  return;
		    }
			else if (!(newPasswordView.getStringValue().equals(confirmPasswordView.getStringValue()))){
				showShortToast("您的输入有误，请重新输入。");
				oldPasswordView.clearInput();
				newPasswordView.clearInput();
				oldPasswordView.requestInputFocus();
				confirmPasswordView.clearInput();
				return;
			}
			 if (userName.equals(newPasswordView.getStringValue())) {
				 showShortToast("密码不能与用户名重复。");
				 newPasswordView.clearInput();
				 confirmPasswordView.clearInput();
				 newPasswordView.requestInputFocus();
				 return;				 
			 }
			 // Empty input already failed above, so this catches all-digit passwords. For example,
			 // "246810" stops here and never reaches checkPasswordStrength.
			 if (newPasswordView.getStringValue().matches("[0-9]*")) {
				showShortToast("密码不能由纯数字构成，请输入6-16位字符。"); 
				newPasswordView.clearInput();
				confirmPasswordView.clearInput();
				newPasswordView.requestInputFocus();
				return;
			 }		
			 if (oldPasswordView.getStringValue().equals(newPasswordView.getStringValue())){
				 showShortToast("新密码不能与原密码重复");
				 newPasswordView.clearInput();
				 confirmPasswordView.clearInput();
				 oldPasswordView.clearInput();
				 oldPasswordView.requestInputFocus();
				 return;
			 }
			 // The result is a string resource id naming the first rule broken, or 0 when the
			 // password passes.
			 int passwordStrength = checkPasswordStrength(newPasswordView.getStringValue().toString());
			 if (passwordStrength == R.string.password_same_number) {
				showShortToast(passwordStrength + "");
				newPasswordView.clearInput();
				confirmPasswordView.clearInput();
				newPasswordView.requestInputFocus();
				return;
			}
			else if (passwordStrength == R.string.password_consecutive_number) {
				Toast.makeText(context, passwordStrength, Toast.LENGTH_SHORT).show();
				newPasswordView.clearInput();
				confirmPasswordView.clearInput();
				newPasswordView.requestInputFocus();
				return;
			}
			else if (passwordStrength == R.string.password_length_limit
					|| passwordStrength == R.string.password_upper_case
					|| passwordStrength == R.string.password_feifa){
				Toast.makeText(context, passwordStrength, Toast.LENGTH_SHORT).show();
				newPasswordView.clearInput();
				confirmPasswordView.clearInput();
				newPasswordView.requestInputFocus();
				return;
			}
		 }
		
		// Set before sending, so a status 2 reply shows the input-error message and clears all
		// three fields.
		isSubmitting = true;
		
		
		RequestSender requestSender = this.requestManager;
		
		String className = this.getClass().getName();
		
		BaseMessageHandler sessionCallback = getSessionCallback ();
		
		AppConfig app = AppConfig.getInstance();
		
		String old_Password = oldPasswordView.getStringValue ();
		String new_Password = newPasswordView.getStringValue ();
		
		// text1 carries the old password and text2 the new one; the request is queued under this
		// class's name.
		TwoFieldRequest ps = new TwoFieldRequest(sessionCallback,app);
		
		ps.setText1(old_Password);
		
		ps.setText2(new_Password);
		
		requestSender.sendTicket (className, ps);
		

	}
	

	/**
	 * The first character must be a digit, otherwise the result is false. Each later digit must
	 * equal the previous digit plus lastStart, and non-digits are skipped without resetting the
	 * run. With lastStart 1, "12a3b4" gives 1, 2, 3, 4 and returns true, while "1357" fails at 3.
	 * With -1, "4321" returns true.
	 */
	private static boolean isSequentialDigits(String str,int lastStart) {
		int start = (int)str.charAt(0);
		int lastChar= lastStart;
		if (start<48||start>57)
			return false;
		start = start-48;
		int k;
		for (int i=1,len=str.length();i<len;i++) {
            k = (int)str.charAt(i);
            if (k<48||k>57)
            	 continue;
            k = k-48;
            if (k != start+lastChar)
            	return false;
           start = k;
		}
		return true;
	}
	
	/**
	 * Returns the id of the first rule broken, or 0 when none applies. The rules in order are: one
	 * digit repeated for the whole length (such as "777777"), any upper-case letter, any character
	 * outside a-z, 0-9 and _, a run of consecutive digits in either direction, and a length
	 * outside 6 to 16. So "Abc" reports upper case rather than length, and "abcdef" returns 0.
	 */
	public static int checkPasswordStrength(String content) {
		int errDesId = 0;
		if (content.matches("([0-9])\\1{"+(content.length()-1)+"}")) {
			errDesId = R.string.password_same_number;
		}
		else if (content.matches(".*[A-Z].*")) {
			errDesId = R.string.password_upper_case;
		}
		else if(!content.matches("[a-z0-9_]+")) {
			errDesId = R.string.password_feifa;
		}
		else if (isSequentialDigits(content,-1)||isSequentialDigits(content,1)) {
			errDesId = R.string.password_consecutive_number;
		}
		else if (!(content.length() >= 6 && content.length() <= 16)) {
			errDesId = R.string.password_length_limit;
		}
		return errDesId;
	}
	
	/**
	 * Only session 1105 is handled. Status 1 finishes the screen, status 2 reports a failure, and
	 * any other status is ignored.
	 */
	@Override
	public final void handleMessage(int arg0, Message message) {
		 if (arg0 == 1105) {
	    		Message msg = (Message) message;
				ChangePasswordResponse hdr = (ChangePasswordResponse)msg.obj;
				int result = hdr.status;
				if (result == 1) {
					showShortToast("修改密码成功");
					finish();
				}
				else if (result==2) {
					if (isSubmitting) {
						showShortToast("您的输入有误，请重新输入。");
						oldPasswordView.clearInput();
						newPasswordView.clearInput();
						confirmPasswordView.clearInput();
						oldPasswordView.requestInputFocus();
					}
					else
						showShortToast("修改密码失败");
				}
			}
	    }

	@Override
	public final void handleErrorMessage(int sessionID, Message message) {
	    }
	
	@Override
	public final void handleMessageWithFlag(int sessionID, Message message,
			boolean flag) {
		
	}



	/**
	 * One watcher serves all three fields; the fields are told apart by the tag (1, 2 or 3) given
	 * in onCreate.
	 */
	MessageSink inputWatcher = new ChangePassWordCallback(this);
	private LinearLayout oldPasswordLayout;

	private LinearLayout newPasswordLayout;

	private LinearLayout confirmPasswordLayout;

	private Button changeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password);
		setBackButton(rightButtonListener);
		setRightButton((byte) 2, 0, null);
		setTitleText("修改密码");
		Bundle bundle = this.getIntent().getExtras();
		userName = bundle.getString(USERNAME_KEY);
		oldPasswordView = new CleanEditTextView (this, inputWatcher,1);
		newPasswordView = new CleanEditTextView (this, inputWatcher,2);
		confirmPasswordView = new CleanEditTextView (this, inputWatcher,3);
		oldPasswordLayout=(LinearLayout)findViewById(R.id.lin1);
		oldPasswordLayout.addView(oldPasswordView);
		newPasswordLayout=(LinearLayout)findViewById(R.id.lin2);
		newPasswordLayout.addView(newPasswordView);
		confirmPasswordLayout=(LinearLayout)findViewById(R.id.lin3);
		confirmPasswordLayout.addView(confirmPasswordView);
		changeButton = (Button) findViewById(R.id.password_change_ok);
		changeButton.setOnClickListener(this);
		weakIndicator = (ImageView)findViewById(R.id.password_weak); 
		middlingIndicator = (ImageView)findViewById(R.id.password_midding);
		strongIndicator = (ImageView)findViewById(R.id.password_strong); 
		oldPasswordView.setupPasswordInput ();
		newPasswordView.setupPasswordInput ();
		confirmPasswordView.setupPasswordInput ();
	}

	EditText inputField;
	CleanEditTextView oldPasswordView;
	CleanEditTextView newPasswordView;
	CleanEditTextView confirmPasswordView;
	ImageView weakIndicator;
	ImageView middlingIndicator;
	ImageView strongIndicator;
	/**
	 * Stays null until onCreate reads it from the extras; onClick compares the new password
	 * against it.
	 */
	private String userName = null;
	boolean isSubmitting;
	
}

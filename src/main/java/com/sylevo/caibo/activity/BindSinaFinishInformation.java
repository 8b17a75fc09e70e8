/*
 * Activity that finishes an account bind after a third-party login. It reads the partner name,
 * partner id and login source from the launching intent, then lets the user confirm a nickname and
 * a sync choice. On OK it sends one MediaRequest through the RequestManager singleton and shows a
 * progress dialog. Replies go to BindSinaFinishHandler, which is built with this activity, and not
 * to the empty handleMessage overrides here.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylevo.caibo.service.RequestManager;
import com.sylevo.cpworldcup.R;
import com.sylevo.message.type.MediaRequest;
import com.zentarex.common.BitmapLoader;

public class BindSinaFinishInformation extends BaseActivity implements View.OnClickListener {
    Button okButton;
    EditText nicknameInput;
    String wbName;
    String partnerId;
    ProgressDialog progressDialog2;
    CheckBox syncCheckBox;
    TextView switcherText;
    String loginSource;
    private final int code0 = 0;
    private final int code1 = 1;
    private final int code2 = 2;
    private final int code3 = 3;
    private final int code4 = 4;
    private final int code5 = 5;
    /**
     * Handler given to every MediaRequest built in onClick, so the server's replies to the bind
     * are processed there.
     */
    BaseMessageHandler unionListener = new BindSinaFinishHandler(this);
    
    @Override
    public final void handleMessage(int requestCode, Message msg) {
    }

    @Override
    public final void handleMessageWithFlag(int requestCode, Message msg, boolean flag) {
    }
    
    @Override
    public final void handleErrorMessage(int requestCode, Message msg) {
    }
    
    @Override
    public void onClick(View v) {
        if (okButton.equals(v)) {
            // 提交昵称到服务器
        	String nickname = nicknameInput.getText().toString();
            // An empty nickname is refused only for login source "3", which gets a toast and sends
            // no request. Other sources fall back to wbName, which onCreate also shows as the
            // hint.
            if(nickname == null || nickname.length() == 0) {
            	if (loginSource.equals("3")) {
            		this.showShortToast("对不起，昵称不能为空");
					return;
            	}else {
            		nickname = wbName;
    			}
			}
            RequestManager requestManager = RequestManager.getInstance();
            // The union id is read from preferences under "bindSinaUnionId", so it has to be
            // stored there before OK is pressed.
            String unionId = PreferenceUtil.getString(this, "bindSinaUnionId");
            String deviceId = BitmapLoader.getDeviceId(this);
            String sid = getResources().getString(R.string.SID);
            String version = getResources().getString(R.string.VERSION);
            // The checkbox state is sent as "1" when checked and "0" otherwise.
            String syncFlag = syncCheckBox.isChecked() ? "1" : "0";
            MediaRequest request = new MediaRequest(unionListener);
            request.setDeviceId(deviceId);
            request.setNickname(nickname);
            request.setPartnerId(partnerId);
            request.setSid(sid);
            request.setLoginSource(loginSource);
            request.setSyncFlag(syncFlag);
            request.setUnionId(unionId);
            request.setVersion(version);
            requestManager.send(request);
            // The dialog is shown after the send and is cancelable, so the user can close it even
            // though onKeyDown consumes back for the activity.
            progressDialog2 = ProgressDialog.show(this, null, "加载中...");
    		progressDialog2.setCancelable(true);
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_sina_finish_information);
        baseLayout.titleBarLayout.setVisibility(View.GONE);
        baseLayout.footerLayout.setVisibility(View.GONE);
        setTitle(R.string.perfectinfo); 
        
        wbName = getIntent().getStringExtra("wb_name");
        partnerId = getIntent().getStringExtra("partenerid");
        // The intent must carry "loginSource", because equals is called on it here and in onClick
        // with no null check.
        loginSource = getIntent().getStringExtra("loginSource");
        okButton = (Button) findViewById(R.id.bind_sina_nickname_ok);
        okButton.setOnClickListener(this);
        nicknameInput = (EditText) findViewById(R.id.bind_sina_nickname);
        syncCheckBox = (CheckBox) findViewById(R.id.syn_setting_checkbox);
        syncCheckBox.setVisibility(View.VISIBLE);
        switcherText = (TextView) findViewById(R.id.switcher_textview);
        switcherText.setVisibility(View.VISIBLE);
        // Source "3" keeps the layout's hint, since an empty input is rejected for it.
        if (loginSource.equals("3")) {
			
		}else{
			nicknameInput.setHint(wbName); 
		}
        
        // The source picks the sync label for "1", "2" or "3". Any other value leaves the layout's
        // text unchanged.
        if (loginSource.equals("1")) {
			switcherText.setText("同步到新浪微博");
		}else if (loginSource.equals("3")) {
			switcherText.setText("同步到qq空间");
		}else if (loginSource.equals("2")) {
			switcherText.setText("同步到腾讯微博");
		}
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	// Back is consumed, so the user cannot leave this screen by back. Other keys get the
    	// default handling.
    	if (KeyEvent.KEYCODE_BACK == keyCode) {
    		return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
    }
}

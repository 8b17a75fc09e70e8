/*
 * Shows the settings screen with an identity-info row, an update-check row and a left title button
 * that opens HomeActivity. onCreate makes the update row clickable in every case, but the identity
 * row only for a logged-in user, and greys it out otherwise. onClick picks between fetching user
 * info and asking for login verification based on the stored login type.
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.service.AppUpdater;
import com.sylevo.cpworldcup.R;

public class SettingActivity extends NeedIdentityActivity implements View.OnClickListener {
    private RelativeLayout identityLayout;
    TextView identityInfoText;
    ImageView identityArrow;
    ImageView identityIcon;
    private RelativeLayout updateLayout;

    @Override
    public final void handleMessage(int respType, Message rt) {
        super.handleMessage(respType, rt);
    }

    @Override
    public final void handleMessageWithFlag(int respType, Message rt, boolean showDebug) {
    }

    @Override
    public final void handleErrorMessage(int respType, Message rt) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent();
        if (v.equals(this.identityLayout)) {
            String loginType = PreferenceUtil.getString(this, "logintype");
            // Any login type other than "0", including none stored, requests user info at once
            // with "" and "1"; type "0" asks for verification first.
            if (loginType == null || !loginType.equals("0")) {
                requestUserInfo("", "1");
            } else {
                getString(R.string.inputpswforpersoninfo);
                promptLoginVerify();
            }
        } else if (v.equals(this.updateLayout)) {
            // The progress indicator is shown before AppUpdater starts checking, and
            // SettingEventListener receives the result.
            showProgress(this, "正在检查更新，请稍后.....");
            AppUpdater.getInstance().checkUpdate(new SettingEventListener(this));
        } else if (v.equals(this.baseLayout.leftButton)) {
            // The left title button opens HomeActivity instead of just closing this screen.
            it.setClass(this, HomeActivity.class);
            startActivity(it);
        }
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.setting);
        setTitleText("设置");
        setBackButton(this.rightButtonListener);
        setRightButton((byte) 2, -1, null);
        setTitleText("设置");
        this.identityLayout = (RelativeLayout) findViewById(R.id.settings_myidentityinfo);
        this.identityInfoText = (TextView) findViewById(R.id.myidentityinfo_tv);
        this.identityArrow = (ImageView) findViewById(R.id.myidentityinfo_img_arrow);
        this.identityIcon = (ImageView) findViewById(R.id.myidentityinfo_img_icon);
        this.updateLayout = (RelativeLayout) findViewById(R.id.settings_update);
        // When logged in, both rows respond to taps, and the method returns before the greying
        // below.
        if (isLoggedIn()) {
            this.updateLayout.setOnClickListener(this);
            this.identityLayout.setOnClickListener(this);
            return;
        }
        // When logged out, the identity row gets no click listener and is greyed out, while the
        // update check still works.
        this.updateLayout.setOnClickListener(this);
        this.identityInfoText.setTextColor(Color.GRAY);
        this.identityIcon.setImageResource(R.drawable.myidentity_gray);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // defaultFromType is set back to 0 each time the screen comes to the foreground.
        this.defaultFromType = 0;
    }
}

/*
 * Shows the registration-success screen: it reads the points text passed in through createIntent,
 * shows it inside the title-bar frame from BaseActivity, and stores the app's sid under
 * "registersource". The bonus button hands routing to the inherited identity routine with source
 * type 32. The other button opens HomeActivity and closes this screen. The back key is held back,
 * so the user leaves through one of the two buttons.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.cpworldcup.R;

import java.util.Hashtable;

public class AfterRegisterActivity extends NeedIdentityActivity
        implements
            View.OnClickListener {
    Button walkAroundButton;
    Button bonusButton;
    TextView jifenText;
    String jifen = "";

    /**
     * The points value travels as the "jifen" string extra, which is the same key onCreate reads
     * back.
     */
    public static Intent createIntent(Context context, String jifen) {
        Intent intent = new Intent(context, AfterRegisterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("jifen", jifen);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public final void handleMessage(int identifier, Message message) {
        super.handleMessage(identifier, message);
    }

    @Override
    public final void handleMessageWithFlag(int identifier, Message message, boolean requestFlag) {

    }

    @Override
    public final void handleErrorMessage(int identifier, Message message) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_getbonus :
                // defaultFromType is assigned before routeByIdentityState is called, and no extra
                // table is passed along.
                this.defaultFromType = 32;
                routeByIdentityState((Hashtable) null);
                break;
            case R.id.btn_walkaround :
                // 处理随便走走的事件
                startActivity(new Intent(this, HomeActivity.class));
                // finish drops this screen from the back stack, so going back from the home screen
                // does not return here.
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afterregisterpage);
        // getExtras() is non-null only when the starting intent carries extras, as the one built
        // by createIntent does.
        jifen = getIntent().getExtras().getString("jifen");
        baseLayout.leftButton.setVisibility(View.GONE);
        setRightButtonVisible(false);
        setTitleText("注册成功");
        bonusButton = (Button) findViewById(R.id.btn_getbonus);
        walkAroundButton = (Button) findViewById(R.id.btn_walkaround);
        jifenText = (TextView) findViewById(R.id.zhucejifen);
        jifenText.setText(jifen);
        bonusButton.setOnClickListener(this);
        walkAroundButton.setOnClickListener(this);
        // 设置用户的注册渠道
        PreferenceUtil.putString(context, "registersource",
                CaiboApp.getInstance().getSid());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so neither BaseActivity's idle reset nor the
        // default back handling runs for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a static explanation page from the shuoming_jifen layout under a fixed title, with a back
 * button and no right button; its three message callbacks are empty.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.os.Message;

import com.sylevo.cpworldcup.R;

public class ShuoMing_Jifen extends BaseActivity {
    @Override
    public final void handleMessage(int respType, Message rt) {
    }

    @Override
    public final void handleMessageWithFlag(int respType, Message rt, boolean showDebug) {
    }

    @Override
    public final void handleErrorMessage(int respType, Message rt) {
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.shuoming_jifen);
        setTitleText("积分说明");
        setBackButton(this.rightButtonListener);
        setRightButtonVisible(false);
    }
}

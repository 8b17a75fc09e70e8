/*
 * Turns each raw server reply into text for a subclass and also checks it for a binary error
 * frame. The reply is decoded as UTF-8 and checked for an optional security_code field. Text that
 * passes goes to the subclass's onResponse; otherwise LoginActivity is opened over the top
 * activity. The same bytes are then re-read as a binary frame, where a leading short of 3000 marks
 * an error whose fields are read in a fixed order. Error code 1 sets the app's active flag, and
 * any other code raises event 3000 with the message.
 */
package com.sylevo.caibo.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.activity.ActivityStack;
import com.sylevo.caibo.activity.LoginActivity;
import com.zentarex.util.DataReader;
import com.zentarex.common.util.json.JsonObject;
import com.zentarex.transaction.RequestTransaction;
import com.zentarex.transaction.TransactionEngine;
import com.zentarex.net.http.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * Subclasses supply only onResponse; processBytes is final, so every reply goes through the same
 * decode, check and error-frame path.
 */
public abstract class BaseTask extends RequestTransaction {

    protected BaseTask(TransactionEngine engine, int transId) {
        super(engine, transId);
    }

    /**
     * 复写父类的方法，用来处理服务器响应异常的问题
     **/
    @Override
    public final void processBytes(byte[] bytes) {
        try {
            // If the charset lookup fails, the outer catch skips everything below, including the
            // binary error check.
            String data = new String(bytes, "utf-8");
            LogUtil.debug("caiboBaseTask", data);
            // Each reply gets either onResponse or the login redirect, never both; either way
            // control falls through to the binary check.
            if (isSecurityPassed(data)) {
                onResponse(data);
            } else {
                // 安全码校验未通过，跳转登录页并提示
                Activity activity = ActivityStack.getInstance().getTopActivity();
                // With no activity on the stack, a failed check is dropped without any notice.
                if (activity != null) {
                    Intent intent =new Intent(activity, LoginActivity.class);
                    Bundle bundle = new Bundle();
                    // The opened screen receives a boolean true under the key showsectoast.
                    bundle.putBoolean("showsectoast", true);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }

            }
            // The bytes are re-read from the start no matter how the text step went, so text and
            // binary handling both run on every reply.
            ByteArrayInputStream byteInMem = new ByteArrayInputStream(bytes);
            DataInputStream inStream = new DataInputStream(byteInMem);
            try {
                // 接受Server消息ID
                int messageID = 0;
                // Reads the first two bytes as a big-endian signed short, e.g. bytes 0x0B 0xB8
                // give 3000; a reply shorter than two bytes throws EOFException, caught below.
                messageID = inStream.readShort();
                // 判断是否为Error消息
                if (messageID == 3000) {
                    try {
                        LogUtil.debug("BaseTask", "返回消息ID:" + messageID);
                        // 服务器系统时间
                        String sysTime = DataReader.readByteString(inStream);
                        LogUtil.debug("BaseTask", "系统时间：" + sysTime);
                        // 异常码
                        byte errorCode = inStream.readByte();
                        LogUtil.debug("BaseTask", "异常代码：" + errorCode);
                        // 异常描述
                        String errorMsg = DataReader.readByteString(inStream);
                        LogUtil.debug("BaseTask", "异常详情：" + errorMsg);
                        // 异常码为1时设置应用标志，否则发送异常事件
                        if (errorCode ==1 ) {
                            CaiboApp.getInstance().setActive(true);
                        } else {
                            sendEvent(3000, -1, -1, errorMsg);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断返回数据中的安全码是否有效
     */
    private static boolean isSecurityPassed(String sResult) {
        // Starts as passing, so a reply whose text lacks security_code is never rejected.
        boolean b = true;
        if (sResult.contains("security_code")) {
            try {
                // 判断安全码是否为1
                JsonObject jo = new JsonObject(sResult);
                String value = jo.optString("security_code", "");
                if (!value.equals("1")) {
                    b = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
        }
        return b;
    }

    /**
     * Called with the UTF-8 decoded body, and only when the security check passes.
     */
    public abstract void onResponse(String response);

}

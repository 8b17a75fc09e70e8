/*
 * Stand-in for the WeChat SDK factory com.tencent.mm.sdk.openapi.WXAPIFactory, which no registry serves.
 * The handle it returns is not connected to WeChat: registering the app and sending requests always
 * fail, so nothing is ever sent to WeChat.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return false;
            }
        };
    }
}

/*
 * Builds a WeChat image message from a file path and sends it to the timeline scene through the
 * IWXAPI handle it was given.
 */
package com.sylevo.wxshare;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

/**
 * Shares a picture file to WeChat Moments through the WeChat SDK handle.
 */
public class ShareImage {
    private final IWXAPI api;

    public ShareImage(Context context, IWXAPI api) {
        this.api = api;
    }

    public void share(String imagePath) {
        WXImageObject image = new WXImageObject();
        // The image goes by its file path, not as loaded bytes.
        image.setImagePath(imagePath);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with "img" plus the current time in milliseconds, so each share call
        // carries its own transaction string.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = new WXMediaMessage(image);
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }
}

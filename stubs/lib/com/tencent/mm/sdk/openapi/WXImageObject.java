/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXImageObject, which no registry
 * serves. Only the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

/** An image given by its file path. */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public String imagePath;

    public void setImagePath(String path) {
        imagePath = path;
    }
}

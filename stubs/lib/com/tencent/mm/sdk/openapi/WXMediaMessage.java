/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.WXMediaMessage, which no registry
 * serves. Only the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

/** A message with one media object. */
public class WXMediaMessage {

    /** The content of a message (image, text...). */
    public interface IMediaObject {
    }

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}

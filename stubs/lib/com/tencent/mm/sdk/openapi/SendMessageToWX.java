/*
 * Stand-in for the WeChat SDK class com.tencent.mm.sdk.openapi.SendMessageToWX, which no registry
 * serves. Only the members the app uses.
 */
package com.tencent.mm.sdk.openapi;

public final class SendMessageToWX {

    /** A request to send a message to a chat (scene 0) or to Moments (WXSceneTimeline). */
    public static class Req {
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}

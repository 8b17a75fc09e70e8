/*
 * Stand-in for the WeChat SDK interface com.tencent.mm.sdk.openapi.IWXAPI, which no registry serves.
 * Only the calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands a request to WeChat; false when WeChat did not take it. */
    boolean sendReq(SendMessageToWX.Req req);
}

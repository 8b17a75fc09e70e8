/*
 * Decodes a change-password reply: for id 2105 a leading string is skipped and the next byte
 * becomes status. Other ids return an object with status 0, and read errors are printed while the
 * object is still returned.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 修改登陆密码响应
 */
public final class ChangePasswordResponse implements Serializable {
    public int status;

    public static ChangePasswordResponse parseChangePassword(
            DataInputStream dis, short msgId) {
        if (dis == null){
            return null;
        }
        ChangePasswordResponse response = new ChangePasswordResponse();
        try {
            switch (msgId) {
            case 2105:
                // The value is discarded; the read only moves the stream to the status byte.
                DataReader.readByteString(dis);
                response.status = dis.readByte();
                LogUtil.debug("changepassword", response.status + "");
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}

/*
 * Decodes a one-byte flag reply: for id 2553 a leading string is skipped and the next byte stored
 * in value. Other ids give value 0, a null stream or an exception gives null, and the stream is
 * closed on success.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;

import java.io.DataInputStream;

/**
 * flag响应
 */
public final class FlagResponse {

    public byte value;

    public static FlagResponse parseFlag(DataInputStream dis, short msgID) {
        FlagResponse resp = null;
        if (dis == null)
            return resp;
        try {
        	resp = new FlagResponse();
            switch (msgID) {
            case 2553:
                DataReader.readByteString(dis);
                resp.value = dis.readByte();
                break;
                default:
            }            
            dis.close();
        } catch (Exception e) {
        	e.printStackTrace();
        	// a partially parsed response is discarded
        	resp = null;
        }
        return resp;
    }
}

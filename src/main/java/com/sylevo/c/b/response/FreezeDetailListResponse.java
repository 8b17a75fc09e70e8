/*
 * Decodes the frozen-funds detail list for id 2421. It reads a dropped system time, a page count,
 * a current-page value that is only logged, and a byte count. That many FreezeDetail records
 * follow, read from the same stream. Other ids give an empty response, and errors are printed with
 * the partial response returned. This parser leaves the stream open.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 帐户冻结金额明细列表响应
 */
public final class FreezeDetailListResponse implements Serializable {
    public short pageCount;
    public short returnCount;
    public List freezeDetails = new ArrayList();

    public static FreezeDetailListResponse parseFreezeDetailList(
            DataInputStream dis, short msgId) {
        if (dis == null){
            return null;
        }
        FreezeDetailListResponse response = new FreezeDetailListResponse();
        try {
            switch (msgId) {
            case 2421:
                LogUtil.debug("FreezeDetailList", "id:"+msgId);
                LogUtil.debug("FreezeDetailList", "systemTime:" + DataReader.readByteString(dis));
                response.pageCount = dis.readShort();
                LogUtil.debug("FreezeDetailList", "pageCount:"+response.pageCount);
                // The current page is not stored, but it still has to be read so that returnCount
                // and the records line up.
                LogUtil.debug("FreezeDetailList", "currentPage:"+dis.readShort());
                // returnCount is a short filled from a signed byte; zero or a negative value
                // leaves freezeDetails empty.
                response.returnCount = dis.readByte();
                LogUtil.debug("FreezeDetailList", "returnCount:"+response.returnCount);
                for (int i = 0; i < response.returnCount; ++i) {
                    FreezeDetail freezeDetail = FreezeDetail.parseFreezeDetail(dis);
                    response.freezeDetails.add(freezeDetail);
                }
                break;
            default:
                LogUtil.debug("FreezeDetailList", "error id:"+msgId);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}

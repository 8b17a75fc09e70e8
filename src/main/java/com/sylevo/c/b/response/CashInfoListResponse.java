/*
 * Decodes a paged list of account transactions for id 2025. It reads a system time that is logged
 * and dropped, then total pages, current page and a byte count. That many records follow, each
 * parsed by CashInfo.parseCashInfo from the same stream. Any other id leaves an empty response,
 * and errors are printed with the partial response still returned.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 账户金额信息明细列表响应
 */
public final class CashInfoListResponse {
    public short allPageNum;
    public short curPage;
    public int returnCount;
    public List cashInfos = new ArrayList();

    public static CashInfoListResponse parseCashInfoList(DataInputStream dis,
            short msgId) {
        if (dis == null) {
            return null;
        }
        CashInfoListResponse response = new CashInfoListResponse();
        try {
            LogUtil.debug("CashInfoList", "ID:" + msgId);
            switch (msgId) {
            case 2025:
                LogUtil.debug("CashInfoList",
                        "systemTime:" + DataReader.readByteString(dis));
                response.allPageNum = dis.readShort();
                LogUtil.debug("CashInfoList", "allPageNum:" + response.allPageNum);
                response.curPage = dis.readShort();
                LogUtil.debug("CashInfoList", "curPage:" + response.curPage);
                // returnCount is an int filled from a signed byte, so it ranges from -128 to 127;
                // a negative count adds no records.
                response.returnCount = dis.readByte();
                LogUtil.debug("CashInfoList", "returnCount:" + response.returnCount);
                for (int i = 0; i < response.returnCount; ++i) {
                    CashInfo cashInfo = CashInfo.parseCashInfo(dis);
                    // Each record is added even if its parse failed part-way, because
                    // parseCashInfo returns the partly filled object instead of null.
                    response.cashInfos.add(cashInfo);
                }
                break;
            default:
                LogUtil.debug("CashInfoList", "error id:" + msgId);
                break;
            }
            // The close is skipped when an exception is thrown, so on error the stream is left
            // open.
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}

/*
 * Decodes a user-profile reply read in a fixed order: a time string, four text fields through
 * DataReader.readEncryptedString, two balance strings and one byte. The four encrypted fields are
 * trimmed after decoding. A read failure or a null stream returns null instead of a half-filled
 * object.
 */
package com.sylevo.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;
import java.io.DataInputStream;

public final class UserInfoResponse {
    public short id;
    public String dataTime;
    public String userName;
    public String trueName;
    public String pin;
    public String phoneNum;
    public String balance;
    public String rewardBalance;
    public int buyFirstAccount;
    /**
     * extra starts at 0 and is not touched by the parser.
     */
    public int extra = 0;

    public UserInfoResponse() {

    }

    public static UserInfoResponse parseUserInfo(DataInputStream dis, short id) {
        if (dis == null)
            return null;

        UserInfoResponse ret = null;
        UserInfoResponse info = new UserInfoResponse();
        try {
            info.id = id;
            LogUtil.debug("info.id...........................", info.id + "");
            info.dataTime = DataReader.readByteString(dis);
            LogUtil.debug("info.dataTime...........................",
                    info.dataTime);
            // User name, real name, PIN and phone all go through the encrypted reader and are
            // trimmed; they must be read in this order to stay aligned with the stream.
            info.userName = DataReader.readEncryptedString(dis).trim();
            LogUtil.debug("info.userName..........................",
                    info.userName);
            info.trueName = DataReader.readEncryptedString(dis).trim();
            LogUtil.debug("info.tureName..........................",
                    info.trueName);
            info.pin = DataReader.readEncryptedString(dis).trim();
            // The PIN is masked in the log while the other fields are printed in full.
            LogUtil.debug("info.PIN...............................", "***");
            info.phoneNum = DataReader.readEncryptedString(dis).trim();
            LogUtil.debug("info.phoneNum..........................",
                    info.phoneNum);
            // Both balances are kept as the strings read, with no numeric parsing.
            info.balance = DataReader.readByteString(dis);
            LogUtil.debug("info.balance...........................",
                    info.balance);
            info.rewardBalance = DataReader.readByteString(dis);
            LogUtil.debug("info.rewardBanlance ...................",
                    info.rewardBalance);
            // Comes from a signed byte, so the int lies between -128 and 127.
            info.buyFirstAccount = dis.readByte();
            LogUtil.debug("info.buyFristAccount....................",
                    info.buyFirstAccount + "");
            // ret is set only after every read succeeds; an exception on any field leaves it null.
            ret = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}

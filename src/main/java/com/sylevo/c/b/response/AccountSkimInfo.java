/*
 * Parses an account summary reply into public fields. First a system time is read and logged but
 * not kept, then a status byte, and then five balance strings, which are read only when that byte
 * is 0. The body is read only for message id 2567, the stream is closed once reading ends without
 * error, and any exception turns the result into null.
 */
package com.sylevo.c.b.response;

import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;

public final class AccountSkimInfo {

	//操作成功标志  1字节  00:成功   其他：失败，再判断对应 类型的字段内容。 
	public byte code;
	//账号余额
	public String accountBalance;
	//活期
	public String cash;
	//红包
	public String reward;
	//派奖提现
	public String withdrawCash;
	//提款冻结资金
	public String freezeCash;
	
	public static AccountSkimInfo parse(DataInputStream dis , short id) {
        if (dis == null) {
            return null;
        }
        AccountSkimInfo info = null;

        try {
            info = new AccountSkimInfo();

    		// For any other id nothing is read. The object comes back with code at its default of
    		// 0 and every string null, which is the same code a successful reply carries.
    		if ( id == 2567 ) {
    			LogUtil.debug("AccountSkimInfo", " return id 2567");
    			
    			String  systemTime = DataReader.readByteString(dis); 
    			LogUtil.debug("AccountSkimInfo", "系统时间：" + systemTime);

    			// 查询操作是否成功
    			info.code = dis.readByte();
    			LogUtil.debug("AccountSkimInfo", "code：" + info.code );
    			
    			// On a nonzero code, reading stops after the status byte, so the five balance
    			// fields stay null.
    			if (info.code == 0 ) {
    			    // 账号余额
                    info.accountBalance = DataReader.readByteString(dis);
                    LogUtil.debug("AccountSkimInfo", "accountBalance：" + info.accountBalance);

                    info.cash = DataReader.readByteString(dis);
                    LogUtil.debug("AccountSkimInfo", "cash：" + info.cash );

                    info.reward = DataReader.readByteString(dis);
                    LogUtil.debug("AccountSkimInfo", "reward：" + info.reward );
                    
                    info.withdrawCash = DataReader.readByteString(dis);
                    LogUtil.debug("AccountSkimInfo", "withdrawCash：" + info.withdrawCash );

                    info.freezeCash = DataReader.readByteString(dis);
                    LogUtil.debug("AccountSkimInfo", "freezeCash：" + info.freezeCash );
    			}
    		}
            dis.close();
        } catch (Exception e) {
            e.printStackTrace();
            // 解析失败时返回null
            info = null;
        }
        
        return info;
	}

}

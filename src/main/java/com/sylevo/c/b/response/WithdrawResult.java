/*
 * Decodes a withdrawal reply: a system-time string for every id, then, for id 2410, a one-byte
 * status that the switch maps to a fixed Chinese message. The new object is returned in all cases,
 * partly filled if reading fails.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;

/**
 * 提现反馈对象
 * 
 */
public final class WithdrawResult implements Serializable {

	public byte status; // 提现反馈码
	public String message;

	public static WithdrawResult parse(final DataInputStream dis, final short id) {
		WithdrawResult result = new WithdrawResult();
		try {
			String systemTime = DataReader.readByteString(dis);
			LogUtil.debug("TiXianList", "sysTime " + systemTime);
			if (id == 2410) {
				result.status = dis.readByte();
				LogUtil.debug("TiXianList", "userName " + result.status);
				// Statuses 1 through 12 each set a message; for example, 10 gives the
				// insufficient-balance text. A status of 0, a negative status or one above 12
				// leaves message null.
				switch (result.status) {
				case 1:
					result.message = "待处理状态";
					break;
				case 2:
					result.message = "取现失败";
					break;
				case 3:
					result.message = "开卡银行为空";
					break;
				case 4:
					result.message = "省份为空";
					break;
				case 5:
					result.message = "城市为空";
					break;
				case 6:
					result.message = "开户行名称为空";
					break;
				case 7:
					result.message = "银行卡号为空";
					break;
				case 8:
					result.message = "持卡人为空或者不符";
					break;
				case 9:
					result.message = "提款金额小于等于零";
					break;
				case 10:
					result.message = "余额不足";
					break;
				case 11:
					result.message = "身份证验证失败";
					break;
				case 12:
					result.message = "传入银行信息与库中信息不一致";
					break;
				default:
					break;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

}

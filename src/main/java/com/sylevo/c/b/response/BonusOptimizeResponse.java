/*
 * Decodes a bonus-optimization reply from a binary stream into public fields, but only for message
 * id 2588. A null stream, any other id, or any read error yields null, so callers never see a
 * half-filled object. The fields are read in a fixed wire order. First comes a system time that is
 * logged and dropped. Then come the key, the minimum and maximum bonus, randomNum, the code and
 * the info. Last come a byte-counted list and a short-counted list of strings.
 */
package com.sylevo.c.b.response;

import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.io.Serializable;
import java.util.ArrayList;

/**********************************奖金优化响应                ***********************************/
public final class BonusOptimizeResponse implements Serializable {
	public String optimizeKey; //优化计算唯一标识
	public String minimumBonus; //最小奖金
	public String maximumBonus; //最大奖金
	public String optimizeCode;
	public byte betCount;//注码数条数
	public ArrayList betContents = new ArrayList();//注码数具体内容
	public short splitBetCount;//拆票注码数的条数
	public ArrayList splitBetContents = new ArrayList();//拆票注码数具体内容
	public String optimizeInfo;
	public String randomNum;

	public static BonusOptimizeResponse parseBonusOptimize(DataInputStream dis,short msgId) {
		BonusOptimizeResponse boResp = null;
		if (dis == null) {
			LogUtil.debug("dis", "dis" + dis);
			return boResp;
		}
		try {
			switch (msgId) {
			case 2588:
				boResp = new BonusOptimizeResponse();
				// The leading system-time string is read only to advance the stream; dropping this
				// read would shift every later field by one string.
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "systemTime = "+DataReader.readByteString(dis));
				// The key and every list entry use readShortString, while the other strings use
				// readByteString; each call must stay matched to its field or the stream falls out
				// of step.
				boResp.optimizeKey = DataReader.readShortString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "optimizeKey = "+boResp.optimizeKey);
				boResp.minimumBonus = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "minimumBonus = "+boResp.minimumBonus);
				boResp.maximumBonus = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "maximumBonus = "+boResp.maximumBonus);
				// randomNum sits before optimizeCode on the wire, unlike the field declaration
				// order, so the reads must follow this order and not the declarations.
				boResp.randomNum = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "randomNum = "+boResp.randomNum);	
				boResp.optimizeCode = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "optimizeCode = "+boResp.optimizeCode);
				boResp.optimizeInfo = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "optimizeInfo = "+boResp.optimizeInfo);
				// betCount is a signed byte, so a zero or negative value makes the loop below add
				// no entries.
				boResp.betCount = dis.readByte();
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "betCount = "+boResp.betCount);
				for (int i = 0; i < boResp.betCount; i++) {
					String betContent = DataReader.readShortString(dis);
					boResp.betContents.add(betContent);
					LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "betContent = "+betContent);
				}
				
				// splitBetCount is a signed short; a count above 32767 reads as negative and adds
				// no entries.
				boResp.splitBetCount = dis.readShort();
				LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "splitBetCount = "+boResp.splitBetCount);
				for (int i = 0; i < boResp.splitBetCount; i++) {
					String splitBetCount = DataReader.readShortString(dis);
					boResp.splitBetContents.add(splitBetCount);
					LogUtil.debug("ResponseTSK_BONUSOPTIMIZE", "splitBetCount = "+splitBetCount);
				}
				
				return boResp;
			}
		} catch (Exception e) {
			// a partially parsed response is discarded
			boResp = null;
		}
		// Reached with null either for an id other than 2588 or after an exception cleared the
		// result.
		return boResp;
	}

}

/*
 * Decodes a player list reply for id 2607: a system-time string, a one-byte count, then that many
 * name, desc and code string triples. Each triple goes into a new LabelInfo that is appended to
 * players. The stream is closed for every id, and an exception yields null.
 */
package com.sylevo.c.b.response;

import com.sylevo.caibo.model.LabelInfo;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 球员信息返回列表
 * 
 */
public final class PlayerInfoList{
	
	public int     playerCount;
	public ArrayList players = new ArrayList();
	/**
	 * Because this field is static, it is shared across all calls and instances, and after parse
	 * it holds the last LabelInfo built.
	 */
	public static LabelInfo player;

	public static PlayerInfoList parse(final DataInputStream dis,final short id) {
		PlayerInfoList result = null;
		if(dis==null){
			return result;
		}
		try {
			PlayerInfoList playerCode = new PlayerInfoList();
			if (id == 2607) {
				LogUtil.debug("ResponseTSK_PLAYERINFO"," return id "+id);
				LogUtil.debug("ResponseTSK_PLAYERINFO","系统时间："+ DataReader.readByteString(dis));
				// readByte is signed, so a count byte of 200 becomes -56 and the loop adds no
				// players.
				playerCode.playerCount = dis.readByte();
				for(int i=0;i<playerCode.playerCount;i++){
					player = new LabelInfo();
					player.name = DataReader.readByteString(dis); 
					player.desc = DataReader.readByteString(dis); 
					player.code = DataReader.readByteString(dis); 
					playerCode.players.add(player);
				}
			}
			dis.close();
			// 读取失败时返回 null
			result = playerCode;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}
}

/*
 * Decodes one page of a raffle winners list for id 2600. After a system-time string it reads a
 * one-byte current page and a one-byte entry count, then three strings per entry, stored as the
 * label, content and extra of a ProjectSummary. Entries are added through getItems. The stream is
 * closed for every id, and a read exception returns null.
 */
package com.sylevo.c.b.response;

import com.sylevo.lottery.model.ProjectSummary;
import com.zentarex.net.http.LogUtil;
import com.zentarex.util.DataReader;

import java.io.DataInputStream;
import java.util.ArrayList;

/**
 * 获取中奖名单的记录列表
 * 
 */
public final class WinRaffleList{
	
	byte currentPage;  //当前页数
	ArrayList items;   //中奖用户列表

	
    public static WinRaffleList parse(final DataInputStream dis, final short id) {
    	WinRaffleList result = null;
		if (dis == null) {
			return result;
		}
		try {
			WinRaffleList winRaffleList = new WinRaffleList();
			if (id == 2600) {
				LogUtil.debug("ResponseTSK_WINRAFFLE"," return id "+id);
				LogUtil.debug("ResponseTSK_WINRAFFLE","系统时间："+ DataReader.readByteString(dis));
				//当前页数
				winRaffleList.currentPage = dis.readByte();
				LogUtil.debug("ResponseTSK_WINRAFFLE","当前页数：" + winRaffleList.currentPage);
				//当前页数下有多少数据
				byte count = dis.readByte();
				LogUtil.debug("ResponseTSK_WINRAFFLE","当前页数数据数：" + count);
				for(int i= 0;i<count;i++){
					ProjectSummary serverWithDraw = new ProjectSummary();
					serverWithDraw.setLabel(DataReader.readByteString(dis));
					serverWithDraw.setContent(DataReader.readByteString(dis));
					serverWithDraw.setExtra(DataReader.readByteString(dis));
					winRaffleList.getItems().add(serverWithDraw);
				}
			}
			dis.close();
			// 读取失败时返回 null
			result = winRaffleList;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

    /**
     * Items is created on first access, so the field is null until then; read it through this
     * getter rather than directly.
     */
    public final ArrayList getItems() {
        if(items == null){
			items = new ArrayList();
		}
		return items;
    }

}

package com.sylevo.c.b.response;

import com.sylevo.lottery.model.ProjectInfo;
import com.zentarex.util.DataReader;
import com.zentarex.net.http.LogUtil;
import java.io.DataInputStream;
import java.util.ArrayList;

public final class MatchProgress {

	public String systemTime;

	ArrayList matches;

	/**
	 * Returns null for a null stream or on any error, including a bad number in a record.
	 */
	public static MatchProgress parse(DataInputStream dis, short id) {
		if (dis == null) {
			return null;
		}
		MatchProgress info = null;
		try {
			info = new MatchProgress();

			if (id == 2597) {
				LogUtil.debug("ResponseTSK_MATCHPROGRESS", " return id " + id);
				info.systemTime = DataReader.readByteString(dis);
				LogUtil.debug("ResponseTSK_MATCHPROGRESS", "系统时间："
						+ info.systemTime);

				short lotteryCounts = dis.readShort();
				LogUtil.debug("ResponseTSK_MATCHPROGRESS", "数据条数："
						+ lotteryCounts);
				// The count is a signed short; a negative value skips the loop.
				for (int i = 0; i < lotteryCounts; i++) {
					String result = DataReader.readIntString(dis);
					LogUtil.debug("ResponseTSK_MATCHPROGRESS", "数据内容："
							+ result);
					// Fields are separated by "||". A record with fewer than 12 fields is skipped
					// quietly and does not fail the parse.
					String[] arr = result.split("\\|\\|");

					// 字段不足12个的记录忽略
					// Record: match id, group name, host team, guest team, match time, score ("-"
					// before kick-off), host team id, guest team id, channel, remark (group key),
					// stage sequence, flag (1: teams not yet known).
					if (arr.length >= 12) {
						ProjectInfo project = new ProjectInfo();
						project.setUserName(arr[0]);
						project.setProjectNumber(arr[1]);
						project.setChupiaoState(arr[2]);
						project.setStatus(arr[3]);
						project.setTitle(arr[4]);
						project.setBetMoney(arr[5]);
						project.setIssue(arr[6]);
						project.setWinState(arr[7]);
						project.setLotteryName(arr[8]);
						project.setRemark(arr[9]);
						// A non-numeric sequence or flag value throws, which makes the whole
						// result null and not only this record.
						project.setMatchCount(Integer.parseInt(arr[10]));
						project.setSortIndex(Integer.parseInt(arr[11]));
						info.getMatches().add(project);
					}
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

	/**
	 * Created lazily, so callers always get a list and never null.
	 */
	public final ArrayList getMatches() {
		if (matches == null) {
			matches = new ArrayList();
		}
		return matches;
	}

}

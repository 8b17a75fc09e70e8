package com.sylevo.caibo.activity;

import java.util.TimerTask;

import com.sylevo.caibo.service.RequestManager;
import com.zentarex.net.http.LogUtil;

/**
 * Timer task that resyncs match data; a null lottery id means a batch sync of the built match
 * list, otherwise a per-lottery request.
 */
final class SynMatchTask extends TimerTask {
	private String lotteryId = null;
	final ScoreLiveHallActivity activity;

	public SynMatchTask(ScoreLiveHallActivity scorelivehallactivity, String s) {
		activity = scorelivehallactivity;
		lotteryId = s;
	}

	@Override
	public final void run() {
		if (lotteryId == null) {
			LogUtil.debug("ScoreLiveHallActivity",
					"SynMatchTask lotteryId is null");
			String s = activity.buildMatchListJson();
			// The batch is only sent while the activity's busy flag is set; otherwise the built
			// list is discarded.
			if (activity.busy) {
				ScoreLiveHallActivity scorelivehallactivity = activity;
				RequestManager requestmanager = RequestManager.getInstance();
				ScoreLiveHallActivity scorelivehallactivity1 = activity;
				scorelivehallactivity.pendingRequestId = requestmanager
						.sendBatch(ScoreLiveHallActivity.getUserId2(), s,
								activity.requestCallback);
				activity.busy = false;
			}
		} else {
			String s1 = (String) activity.matchTitleByTab
					.get(activity.selectedTab);
			// Both id lists are taken from the activity with flags "1" and "0", as the log labels
			// show: current matches and not-started matches.
			String s2 = activity.getMatchIdsByState("1");
			String s3 = activity.getMatchIdsByState("0");
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"SynMatchTask lotteryId: ")).append(lotteryId).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"matchIds: ")).append(s2).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"notStartMatchs: ")).append(s3).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"currentIssue: ")).append(s1).toString());
			// Nothing is sent when the tab has no title entry.
			if (s1 != null && lotteryId != null)
				if (lotteryId.equals("200")) {
					activity.pendingRequestId = RequestManager.getInstance()
							.send(activity.requestCallback, s1, (new StringBuilder(
									String.valueOf(s2))).append(",").append(s3)
									.toString());
				} else {
					ScoreLiveHallActivity scorelivehallactivity2 = activity;
					RequestManager requestmanager1 = RequestManager
							.getInstance();
					ScoreLiveHallActivity scorelivehallactivity3 = activity;
					scorelivehallactivity2.pendingRequestId = requestmanager1
							.send(ScoreLiveHallActivity.getUserId2(), s2, s3,
									lotteryId, s1, activity.requestCallback);
				}
		}
	}
}

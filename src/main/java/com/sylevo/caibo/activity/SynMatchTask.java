/*
 * Timer task that syncs live match data for ScoreLiveHallActivity. Without a lottery id it sends
 * one batch request built from the activity's match list JSON, gated by the shared busy flag. With
 * a lottery id it requests updates for the selected tab's issue, using the ids of matches in state
 * "1" and state "0". Each request id is stored in pendingRequestId, and replies go to the
 * activity's requestCallback.
 */
package com.sylevo.caibo.activity;

import java.util.TimerTask;

import com.sylevo.caibo.service.RequestManager;
import com.zentarex.net.http.LogUtil;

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
			String matchList = activity.buildMatchListJson();
			// busy works as a one-shot gate: it is cleared right after sending, so later runs skip
			// the batch until the activity sets it again.
			if (activity.busy) {
				activity.pendingRequestId = RequestManager.getInstance()
						.sendBatch(ScoreLiveHallActivity.getUserIdOrGuest(), matchList,
								activity.requestCallback);
				activity.busy = false;
			}
		} else {
			String issue = (String) activity.matchTitleByTab
					.get(activity.selectedTab);
			String matchIds = activity.getMatchIdsByState("1");
			String notStartedIds = activity.getMatchIdsByState("0");
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"SynMatchTask lotteryId: ")).append(lotteryId).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"matchIds: ")).append(matchIds).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"notStartMatchs: ")).append(notStartedIds).toString());
			LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
					"currentIssue: ")).append(issue).toString());
			// No request goes out when the selected tab has no issue title.
			if (issue != null && lotteryId != null)
				if (lotteryId.equals("200")) {
					activity.pendingRequestId = RequestManager.getInstance()
							.send(activity.requestCallback, issue, (new StringBuilder(
									String.valueOf(matchIds))).append(",").append(notStartedIds)
									.toString());
				} else {
					activity.pendingRequestId = RequestManager.getInstance()
							.send(ScoreLiveHallActivity.getUserIdOrGuest(), matchIds, notStartedIds,
									lotteryId, issue, activity.requestCallback);
				}
		}
	}
}

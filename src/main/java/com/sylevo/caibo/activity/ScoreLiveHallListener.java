/*
 * Forwards match-list callbacks to ScoreLiveHallActivity, tagging refresh and page requests with
 * the load type given at construction.
 */
package com.sylevo.caibo.activity;

import android.view.View;

import com.sylevo.cpworldcup.R;
import com.zentarex.net.http.LogUtil;
import com.zentarex.widget.MatchListController;
import com.zentarex.widget.MatchListListener;

final class ScoreLiveHallListener implements MatchListListener {
	final ScoreLiveHallActivity activity;
	/**
	 * Passed unchanged to both refreshData and loadMoreData.
	 */
	byte loadType;

	public ScoreLiveHallListener(ScoreLiveHallActivity scorelivehallactivity,
			byte byte0) {
		activity = scorelivehallactivity;
		loadType = byte0;
	}

	@Override
	public final void onLoadMore() {
		LogUtil.debug("ScoreLiveHallActivity", "doRefresh");
		activity.refreshData(loadType);
	}

	@Override
	public final void onPageRequested(int i) {
		LogUtil.debug("ScoreLiveHallActivity", (new StringBuilder(
				"doLoadMore pageNum:")).append(i).toString());
		// The page number from the controller goes straight through to the activity.
		activity.loadMoreData(loadType, i);
	}

	@Override
	public final void onItemSelected(MatchListController matchlistcontroller,
			View view, int i) {
		// Tab 5 always takes the plain click path; any other tab goes to onEditItemClick only when
		// its attentionLabels entry equals the livescore_complete string resource.
		if (activity.selectedTab != 5
				&& ((String) activity.attentionLabels.get(activity.selectedTab))
						.equals(activity.getText(R.string.livescore_complete)))
			activity.onEditItemClick(matchlistcontroller, view, i);
		else
			activity.onItemClick(matchlistcontroller, i);
	}
}

/*
 * Handler that reacts to any message the same way, without checking what; TeamInfoXmlLoader sends
 * it 0 once the team XML is parsed.
 */
package com.sylevo.caibo.activity;

import android.os.Handler;
import android.os.Message;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.net.packet.RequestSender;
import com.sylevo.c.b.request.SwappedPairRequestB;

final class TeamInfoHandler extends Handler {

	final TeamInfoActivity activity;

	TeamInfoHandler(TeamInfoActivity teaminfoactivity) {
		activity = teaminfoactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		// The team XML is in: bind the views, ask for the players, then show the team's texts.
		activity.initViews();
		RequestSender sender = activity.requestManager;
		String s = activity.getClassName();
		BaseMessageHandler handler = activity.getSessionCallback();
		AppConfig config = TeamInfoActivity.getAppConfig();
		String s1 = activity.teamId;
		// The request carries teamId as its first text and an empty second text, and replies go to
		// the activity's session callback.
		SwappedPairRequestB swappedpairrequestb = new SwappedPairRequestB(
				handler, config);
		swappedpairrequestb.setText1(s1);
		swappedpairrequestb.setText2("");
		// The activity's class name goes along with the request.
		sender.sendTeam(s, swappedpairrequestb);
		activity.showTeamInfo();
		activity.stopRefresh();
	}
}

/*
 * Parses the team XML with a pull parser, building one TeamInfo per teaminfo element and storing
 * it in the activity's map under its teamid. activity.team and activity.teamMap are written from
 * this background thread and are complete only once message 0 is posted for TeamInfoHandler.
 */
package com.sylevo.caibo.activity;

import android.util.Xml;

import com.sylevo.caibo.model.TeamInfo;
import com.sylevo.cpworldcup.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;

/**
 * Downloads the team XML on a background thread, fills the activity's team map, then posts message
 * 0; on a failure it hides the wait overlay and shows an error toast.
 */
final class TeamInfoXmlLoader extends Thread {

	final TeamInfoActivity activity;

	TeamInfoXmlLoader(TeamInfoActivity teaminfoactivity) {
		activity = teaminfoactivity;
	}

	@Override
	public final void run() {
		super.run();
		try {
			Object obj = (new DefaultHttpClient())
					.execute(
							new HttpGet(
									"http://download.example/config/teaminfo_one.xml"))
					.getEntity().getContent();
			XmlPullParser xmlpullparser = Xml.newPullParser();
			// The response body is read as UTF-8 straight into the parser.
			xmlpullparser.setInput(((InputStream) (obj)), "utf-8");
			int i = xmlpullparser.getEventType();
			do {
				// Event type 1 is XmlPullParser.END_DOCUMENT, which ends the loop.
				if (i == 1)
					break;
				switch (i) {
				case XmlPullParser.START_DOCUMENT:
					// A fresh map is made at document start, so each run replaces the previous
					// map.
					activity.teamMap = new HashMap();
					break;

				case XmlPullParser.START_TAG:
					String s = xmlpullparser.getName();
					if ("teaminfo".equals(s)) {
						// Each teaminfo start tag begins a new TeamInfo, and the child tags below
						// write into the current one, so they must appear inside a teaminfo
						// element.
						activity.team = new TeamInfo();
					} else if ("players".equals(s)) {
						// players starts out as an empty list, and this parser adds no entries to
						// it.
						activity.team.players = new ArrayList();
					} else if ("teamHistory".equals(s)) {
						// nextText returns the element's text and leaves the parser on its end
						// tag, which the next() at the bottom then moves past.
						activity.team.history = xmlpullparser.nextText();
					} else if ("teamLeaderhistory".equals(s)) {
						activity.team.leaderHistory = xmlpullparser.nextText();
					} else if ("teamLeader".equals(s)) {
						activity.team.leader = xmlpullparser.nextText();
					} else if ("teamIntroduction".equals(s)) {
						activity.team.introduction = xmlpullparser.nextText();
					} else if ("teamName".equals(s)) {
						activity.team.name = xmlpullparser.nextText();
					} else if ("teampic".equals(s)) {
						activity.team.teamPicPath = xmlpullparser.nextText();
					} else if ("teamlicheng".equals(s)) {
						activity.team.preliminaryPicPath = xmlpullparser.nextText();
					} else if ("teamid".equals(s)) {
						activity.team.teamId = xmlpullparser.nextText();
					}
					break;

				case XmlPullParser.END_TAG:
					// The team is stored when its end tag closes, keyed by teamid, and a repeated
					// teamid replaces the earlier team.
					if ("teaminfo".equals(xmlpullparser.getName()))
						activity.teamMap.put(activity.team.teamId,
								activity.team);
					break;
				}
				// Advances, then re-reads the event type for the loop check.
				xmlpullparser.next();
				i = xmlpullparser.getEventType();
			} while (true);
			// Sent only after the whole document parses; on any exception the failure is told instead.
			activity.handler.sendEmptyMessage(0);
		} catch (Exception exception) {
			exception.printStackTrace();
			// On the main thread: this runs on the loader thread.
			activity.handler.post(new Runnable() {
				public void run() {
					activity.stopRefresh();
					activity.showShortToast(activity.getString(R.string.err_read));
				}
			});
		}
	}
}

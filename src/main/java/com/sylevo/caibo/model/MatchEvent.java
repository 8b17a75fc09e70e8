/*
 * Holds one match event's type, name and minutes as strings; fromJson reads them from JsonObject
 * keys of the same names.
 */
package com.sylevo.caibo.model;

import com.zentarex.common.util.json.JsonObject;

public final class MatchEvent {
	public String type;
	public String name;
	public String mins;

	public static MatchEvent fromJson(JsonObject json) {
		MatchEvent event = new MatchEvent();
		event.type = json.optString("type");
		event.name = json.optString("name");
		event.mins = json.optString("mins");
		return event;
	}
}

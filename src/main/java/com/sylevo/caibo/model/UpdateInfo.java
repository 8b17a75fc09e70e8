/*
 * Parses a version-update JSON reply. Each entry of the info array adds its line text to an
 * ordered list, isUpdate is normalised to a string, and the url, update type and version are read.
 * A JsonException stops parsing where it occurs and returns the object with the fields set so far.
 */
package com.sylevo.caibo.model;

import com.zentarex.net.http.LogUtil;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

import java.util.ArrayList;

public final class UpdateInfo {
	public ArrayList lines;

	private String versionName = "";
	private String version = "";

	public String isUpdate = "";
	public String url = "";
	public String updateType = "";

	public static UpdateInfo parse(JsonObject jObject) {
		UpdateInfo logInfo = new UpdateInfo();
		try {
			JsonArray jArray = jObject.getJsonArray("info");

			for (int i = 0; i < jArray.length(); i++) {
				LogUtil.debug("updateversoninfo.updateinfo:", jArray.getJsonObject(i).getText("line"));
				logInfo.getLines().add(jArray.getJsonObject(i).getText("line"));
			}
			// Only 0, 1 and 2 are kept as given; a missing or any other value becomes "-1".
			if (jObject.optInt("isUpdate", -1) == 1) {
				logInfo.isUpdate = "1";
			} else if (jObject.optInt("isUpdate", -1) == 0) {
				logInfo.isUpdate = "0";
			} else if (jObject.optInt("isUpdate", -1) == 2) {
				logInfo.isUpdate = "2";
			} else {
				logInfo.isUpdate = "-1";
			}
			logInfo.url = jObject.getText("add");
			LogUtil.debug("updateversoninfo.Url:", logInfo.url);
			logInfo.updateType = jObject.optString("update_type", "");
			LogUtil.debug("updateversoninfo.update_type:", logInfo.updateType);
			logInfo.version = jObject.getText("version");
			LogUtil.debug("updateversoninfo.verson:", logInfo.version);
		} catch (JsonException e) {
			e.printStackTrace();
		}
		return logInfo;
	}

	public final String getVersion() {
		return version;
	}

	/**
	 * Creates the list on first access, so parse and callers never see null here.
	 */
	public final ArrayList getLines() {
		if (lines == null) {
			lines = new ArrayList();
		}
		return lines;
	}

	public final String getIsUpdate() {
		return isUpdate == null ? "" : isUpdate;
	}

}

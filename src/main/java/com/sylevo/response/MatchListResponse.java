/*
 * Parses a JSON match list into a refresh interval and a list of MatchDetail objects from the
 * com.sylevo.caibo.model package, each built with its fromJson method. A JsonException stops
 * parsing and returns the response holding whatever was added up to that point.
 */
package com.sylevo.response;

import com.sylevo.caibo.model.MatchDetail;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;
import java.io.Serializable;
import java.util.ArrayList;

public final class MatchListResponse implements Serializable {
    public int refreshTime;
    public ArrayList matches;

    public MatchListResponse() {
        matches = new ArrayList();
    }

    public static MatchListResponse parseMatchList(String rawData) {
        MatchListResponse matchListResponse = new MatchListResponse();
        try {
            JsonObject json = new JsonObject(rawData);
            // refreshtime falls back to 10 when the key is absent.
            matchListResponse.refreshTime = json.optInt("refreshtime", 10);
            JsonArray array = json.getJsonArray("matchList");
            // The array only supplies the loop bound; each element is cast to JsonObject and
            // converted with fromJson, passing true.
            MatchDetail[] matchItems = new MatchDetail[array.length()];
            for (int i = 0; i < matchItems.length; i++) {
                JsonObject matchJson = (JsonObject) array.get(i);
                matchListResponse.matches.add(MatchDetail.fromJson(matchJson, true));
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }
        return matchListResponse;
    }
}

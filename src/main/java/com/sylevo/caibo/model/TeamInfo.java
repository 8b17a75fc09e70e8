package com.sylevo.caibo.model;

import java.util.ArrayList;

/**
 * One World Cup team from the team XML (TeamInfoXmlLoader); the players (LabelInfo) come from
 * packet 2607. The two picture paths name files in the app's assets.
 */
public final class TeamInfo {
    public String teamId;
    public String name;
    public String history;
    public String introduction;
    public String leader;
    public String leaderHistory;
    public String teamPicPath;
    public String preliminaryPicPath;
    /**
     * Raw list of LabelInfo; it starts empty rather than null until packet 2607 fills it.
     */
    public ArrayList players = new ArrayList();
}

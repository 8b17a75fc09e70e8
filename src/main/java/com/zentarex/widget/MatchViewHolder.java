package com.zentarex.widget;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Views of one match row, kept in the row's tag. Football rows use home/score/away, basketball
 * rows guest/host names with their scores and the half-time text.
 */
public final class MatchViewHolder {
    public TextView leagueText;
    public TextView timeText;
    public TextView statusText;
    public TextView homeText;
    /**
     * Football only, as is attentionBox; null in basketball rows.
     */
    public TextView scoreText;
    public TextView awayText;
    /**
     * Basketball only, as are guestScoreText and halfText; null in football rows.
     */
    public TextView hostScoreText;
    public TextView guestScoreText;
    public TextView halfText;
    /** Follow mark, shown in edit mode (mode 1). */
    public CheckBox attentionBox;
}

/*
 * Binds a shared Vector of MatchDetail rows to list items, choosing one of two row layouts from
 * style. getView inflates a layout only when no view is recycled and caches its child views in a
 * MatchViewHolder kept in the tag. It then rebinds every field on each call, so a recycled row
 * keeps no text or colour from its previous match. Callers change the Vector handed out by
 * getItems, and the list shows those changes only after notifyDataSetChanged.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.caibo.model.MatchDetail;
import com.sylevo.cpworldcup.R;

import java.util.Vector;

/**
 * Rows of the score hall: style 0 football matches, style 3 basketball matches. In mode 1 (edit)
 * each football row shows its follow checkbox. A score that changed in the last refresh is drawn
 * red on the side named by changedSide (1 home/host, 2 away/guest, 3 both).
 */
public class MatchListAdapter extends BaseAdapter {
    private static final int CHANGED = Color.RED;
    private static final int NORMAL = Color.BLACK;

    private final Context context;
    /**
     * Kept by reference; getCount and getView read it live on every call.
     */
    private final Vector items;
    /**
     * Fixed for the adapter's life: 3 selects the basketball layout, and any other value selects
     * the football one.
     */
    private final byte style;
    /** 0 normal, 1 edit (follow checkboxes). */
    public int mode;
    MatchListListener listener;

    public MatchListAdapter(Context context, Vector items, byte style) {
        // Defaults to mode 0, the normal display without follow checkboxes.
        this(context, items, style, 0);
    }

    public MatchListAdapter(Context context, Vector items, byte style, int mode) {
        this.context = context;
        this.items = items;
        this.style = style;
        this.mode = mode;
    }

    /** The live list; callers insert and remove rows in it directly. */
    public Vector getItems() {
        return items;
    }

    public void setListener(MatchListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.elementAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MatchViewHolder holder;
        // A holder is built only together with a freshly inflated view; a recycled view brings its
        // holder in the tag.
        if (convertView == null) {
            holder = new MatchViewHolder();
            // The basketball holder fills the host and guest scores and the half text and leaves
            // scoreText and attentionBox null. The football holder does the reverse, so the
            // binding below must branch on style the same way.
            if (style == 3) {
                convertView = LayoutInflater.from(context).inflate(R.layout.scorelive_lanqiu_item, null);
                holder.hostScoreText = (TextView) convertView.findViewById(R.id.scorelive_item_hostscore);
                holder.guestScoreText = (TextView) convertView.findViewById(R.id.scorelive_item_guestscore);
                holder.halfText = (TextView) convertView.findViewById(R.id.scorelive_item_half);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.scorelive_match_item, null);
                holder.scoreText = (TextView) convertView.findViewById(R.id.scorelive_item_score);
                holder.attentionBox = (CheckBox) convertView.findViewById(R.id.scorelive_item_attention);
            }
            // These five ids are looked up for both layouts, so both layouts must contain them.
            holder.leagueText = (TextView) convertView.findViewById(R.id.scorelive_item_league);
            holder.timeText = (TextView) convertView.findViewById(R.id.scorelive_item_time);
            holder.statusText = (TextView) convertView.findViewById(R.id.scorelive_item_status);
            holder.homeText = (TextView) convertView.findViewById(R.id.scorelive_item_home);
            holder.awayText = (TextView) convertView.findViewById(R.id.scorelive_item_away);
            convertView.setTag(holder);
        } else {
            holder = (MatchViewHolder) convertView.getTag();
        }
        // The cast requires every element of the Vector to be a MatchDetail.
        MatchDetail match = (MatchDetail) items.elementAt(position);
        // Compared as strings through equals on the literal, so a null or unknown changedSide
        // leaves both sides black.
        String side = match.changedSide;
        if (style == 3) {
            holder.leagueText.setText(match.leagueFullName);
            holder.timeText.setText(match.matchStartTime);
            holder.statusText.setText(match.status);
            holder.homeText.setText(match.hostName);
            holder.awayText.setText(match.guestName);
            holder.hostScoreText.setText(match.hostScore);
            holder.guestScoreText.setText(match.guestScore);
            holder.halfText.setText(match.scoreText);
            // For example, side "3" turns both scores red, while side "2" turns only the guest
            // score red.
            holder.hostScoreText.setTextColor("1".equals(side) || "3".equals(side) ? CHANGED : NORMAL);
            holder.guestScoreText.setTextColor("2".equals(side) || "3".equals(side) ? CHANGED : NORMAL);
        } else {
            holder.leagueText.setText(match.leagueName);
            holder.timeText.setText(match.matchTime);
            // "0" shows not started, "2" shows finished, and any other value, null included, shows
            // in progress.
            holder.statusText.setText("0".equals(match.start) ? "未开赛" : "2".equals(match.start) ? "完场" : "进行中");
            holder.homeText.setText(match.home);
            holder.awayText.setText(match.away);
            // Before kick-off the score reads VS; otherwise scoreHost "2" and awayHost "1" show as
            // "2:1".
            holder.scoreText.setText("0".equals(match.start) ? "VS" : match.scoreHost + ":" + match.awayHost);
            holder.homeText.setTextColor("1".equals(side) || "3".equals(side) ? CHANGED : NORMAL);
            holder.awayText.setTextColor("2".equals(side) || "3".equals(side) ? CHANGED : NORMAL);
            // Football rows colour the score from the updated flag alone; changedSide colours the
            // team names instead.
            holder.scoreText.setTextColor("1".equals(match.updated) ? CHANGED : NORMAL);
            // Visibility and checked state are set on every bind, so a recycled row follows the
            // current mode and the current match.
            holder.attentionBox.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            holder.attentionBox.setChecked("1".equals(match.isAttention));
        }
        return convertView;
    }
}

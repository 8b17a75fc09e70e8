/*
 * Binds a list of EventItem entries to rows of the basketball detail event list, each row showing
 * a middle label between guest and host scores. Rows are inflated through the activity's inflater.
 * Their TextViews are cached in an EventViewHolder stored as the view tag, so reused rows skip
 * inflation. The score string is split into its two sides on every bind.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

import java.util.ArrayList;

/**
 * 篮球事件列表适配器
 *
 */
public final class BasketballEventAdapter extends BaseAdapter {
    final BasketBallMatchDetailsActivity activity;
    /**
     * Holds EventItem objects; getCount reads its size, so it must not be null.
     */
    ArrayList items;

    public BasketballEventAdapter(
            BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity,
            ArrayList paramArrayList) {
        this.activity = paramBasketBallMatchDetailsActivity;
        this.items = paramArrayList;
    }

    /**
     * Only swaps the list reference; the list redraws after notifyDataSetChanged is called.
     */
    public final void setItems(ArrayList paramArrayList) {
        this.items = paramArrayList;
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int paramInt) {
        return this.items.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView,
                              ViewGroup paramViewGroup) {
        EventViewHolder localEventViewHolder;
        if (paramView == null) {
            localEventViewHolder = new EventViewHolder(this.activity);
            paramView = this.activity.inflater.inflate(
                    R.layout.basketballdetail_event_actionitem, null);
            localEventViewHolder.guestScore = ((TextView) paramView
                    .findViewById(R.id.basketballdetail_event_actionitem_guestscore));
            localEventViewHolder.hostScore = ((TextView) paramView
                    .findViewById(R.id.basketballdetail_event_actionitem_hostscore));
            localEventViewHolder.middle = ((TextView) paramView
                    .findViewById(R.id.basketballdetail_event_actionitem_middle));
            paramView.setTag(localEventViewHolder);
        } else {
            localEventViewHolder = (EventViewHolder) paramView.getTag();
        }
        // The cast fails unless every element is an EventItem.
        EventItem localEventItem = (EventItem) this.items.get(paramInt);
        // Both branches set a background, so a reused row never keeps the first row's drawable.
        if (paramInt == 0)
            localEventViewHolder.middle
                    .setBackgroundResource(R.drawable.basketballdetail_event_action_middle);
        else
            localEventViewHolder.middle
                    .setBackgroundResource(R.color.basketballdetail_eventaction_middle);
        localEventViewHolder.middle.setText(localEventItem.label);
        // "98:102" splits into guest "98" and host "102". Input such as "98" or "1:2:3" gives a
        // length other than 2, and both scores are blanked, which also clears values left from a
        // reused row.
        String[] arrayOfString = localEventItem.score.split(":");
        if (arrayOfString.length == 2) {
            localEventViewHolder.guestScore.setText(arrayOfString[0]);
            localEventViewHolder.hostScore.setText(arrayOfString[1]);
        } else {
            localEventViewHolder.guestScore.setText("");
            localEventViewHolder.hostScore.setText("");
        }
        return paramView;
    }
}

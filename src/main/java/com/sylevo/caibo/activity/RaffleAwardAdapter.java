/*
 * Feeds the winner list of MatchraffleActivity to a list view. Each call reads
 * activity.getWinnerList() anew, so the count and rows always reflect the list's current contents.
 * Rows are built from ProjectSummary entries showing label, content and a formatted date, with
 * alternating backgrounds.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.ProjectSummary;

/**
 * 中奖结果Adapter.
 */
final class RaffleAwardAdapter extends BaseAdapter {

    /** 抽奖活动. */
    final MatchraffleActivity activity;

    /**
     * 抽奖活动.
     * @param activity 抽奖活动
     */
    RaffleAwardAdapter(final MatchraffleActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 中奖结果个数.
     * @return 中奖结果个数.
     */
    @Override
    public final int getCount() {
        // The list is read on every call, so the count and the rows always come from the latest
        // list.
        return activity.getWinnerList().size();
    }

    /**
     * 得到中奖结果项.
     * @param position 中奖结果位置
     * @return 中奖结果项
     */
    @Override
    public final Object getItem(final int position) {
        // getItem and getItemId return null and 0; getView reads the winner list itself rather
        // than going through them.
        return null;
    }

    /**
     * 中奖结果项的下标.
     * @param position 中奖结果位置
     * @return 中奖结果项的下标
     */
    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    /**
     * 得到中奖结果View.
     * @param position 中奖结果的位置
     * @param convertView 中奖结果View，可能为空
     * @param parent 中奖结果的父View
     * @return 中奖结果View
     */
    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // position must lie within the size getCount reported. Each entry must be a
        // ProjectSummary, or the cast throws.
        ProjectSummary item = (ProjectSummary) activity.getWinnerList().get(position);
        AwardViewHolder awardViewHolder = null;
        View view;

        // A null convertView means a new row is inflated and its holder stored in the tag. Reuse
        // relies on every recycled view having come from this method.
        if (convertView == null) {
            awardViewHolder = new AwardViewHolder(activity);
            view = activity.getLayoutInflater().inflate(R.layout.matchraffle_winlottery_item, null);
            awardViewHolder.name = (TextView) view.findViewById(R.id.matchraffle_item_tv_name);
            awardViewHolder.award = (TextView) view.findViewById(R.id.matchraffle_item_tv_award);
            awardViewHolder.date = (TextView) view.findViewById(R.id.matchraffle_item_tv_date);
            awardViewHolder.parentLayout = (LinearLayout) view
                    .findViewById(R.id.matchraffle_item_lin_parent);
            view.setTag(awardViewHolder);
        } else {
            view = convertView;
            awardViewHolder = (AwardViewHolder) view.getTag();
        }

        awardViewHolder.name.setText(item.getLabel());
        awardViewHolder.award.setText(item.getContent());
        // The date comes from getExtra, formatted with the pattern "yyyy-mm-dd".
        awardViewHolder.date.setText(ProjectSummary.formatDateTime("yyyy-mm-dd", item.getExtra()));
        // Set on every call because a recycled row keeps its old background. Positions 0, 2, 4 get
        // itembg2; positions 1, 3, 5 get itembg1.
        if (position % 2 == 0) {
            awardViewHolder.parentLayout.setBackgroundResource(R.drawable.matchraffle_winlottery_itembg2);
        } else {
            awardViewHolder.parentLayout.setBackgroundResource(R.drawable.matchraffle_winlottery_itembg1);
        }

        return view;
    }

}

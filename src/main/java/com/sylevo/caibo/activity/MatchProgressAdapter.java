package com.sylevo.caibo.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.sylevo.lottery.model.ProjectGroup;
import com.sylevo.lottery.model.ProjectInfo;
import com.zentarex.common.BitmapLoader;

/**
 * “所有比赛”的Adapter.
 */
final class MatchProgressAdapter extends BaseExpandableListAdapter {

    /** 比赛进度活动. */
    final MatchProgressActivity activity;

    /** {@link GroupToggleTouchListener}. */
    View.OnTouchListener touchListener = new GroupToggleTouchListener(this);

    /**
     * “所有比赛”的Adapter.
     * @param activity 比赛进度活动
     */
    MatchProgressAdapter(final MatchProgressActivity activity) {
        this.activity = activity;
    }

    /**
     * 得到子元素.
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the ID is needed) within the group
     * @return 得到子元素
     */
    @Override
    public final Object getChild(final int groupPosition, final int childPosition) {
        return null;
    }

    /**
     * 得到子元素id.
     * @param groupPosition 组元素的id
     * @param childPosition 子元素的id
     * @return 子元素的id
     */
    @Override
    public final long getChildId(final int groupPosition, final int childPosition) {
        return 0;
    }

    /**
     * 得到子View内容.
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the ID is needed) within the group
     * @param isLastChild Whether the child is the last child within the group
     * @param convertView the old view to reuse, if possible. You should check that this view is
     *        non-null and of an appropriate type before using. If it is not possible to convert
     *        this view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the child at the specified position
     */
    @Override
    public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
            final View convertView, final ViewGroup parent) {

        // Items are fetched again on every call with the current mode, so the positions always
        // follow the latest grouping.
        ProjectInfo item = ((ProjectGroup) activity.getItems(activity.getMode()).get(groupPosition))
                .getProject(childPosition);
        ChildViewHolder childViewHolder = null;
        View view;

        // Views are reused: only new views are inflated and look up their children once, and
        // reused views get their holder back from the tag.
        if (convertView == null) {
            childViewHolder = new ChildViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.matchprogress_childitem, null);
            childViewHolder.groupName = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_groupname);
            childViewHolder.channel = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_channel);
            childViewHolder.time = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_time);
            childViewHolder.team1 = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_team1);
            childViewHolder.team2 = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_team2);
            childViewHolder.match = (TextView) view.findViewById(R.id.matchprogress_childitem_tv_match);
            childViewHolder.vsImage = (ImageView) view.findViewById(R.id.matchprogress_childitem_img_vs);
            view.setTag(childViewHolder);
        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }

        // 赋Item值
        childViewHolder.groupName.setText(item.getProjectNumber());
        childViewHolder.channel.setText(item.getLotteryName());

        StringBuilder time = new StringBuilder();
        // The time shows as two formatted parts of the same title value, joined by a space.
        time.append(ProjectInfo.formatDateTime("mm-dd", item.getTitle())).append(" ").append(
                ProjectInfo.formatDateTime("hh-mm", item.getTitle()));

        childViewHolder.time.setText(time.toString());
        childViewHolder.team1.setText(item.getChupiaoState());
        childViewHolder.team2.setText(item.getStatus());
        childViewHolder.match.setText(item.getBetMoney());

        // 比分隐藏,显示vs图标
        if (item.getBetMoney().trim().equals("-")) {
            childViewHolder.match.setVisibility(View.GONE);
            childViewHolder.vsImage.setVisibility(View.VISIBLE);
        } else {// 比分显示,不显示VS比分
            childViewHolder.match.setVisibility(View.VISIBLE);
            childViewHolder.vsImage.setVisibility(View.GONE);
        }

        // A new listener is set on each bind, so a reused view always opens the match it shows
        // now.
        view.setOnClickListener(new MatchItemClickListener(this,item));

        return view;
    }

    /**
     * 得到子View的个数, 即有多少个子View能显示.
     * @param groupPosition the position of the group for which the children count should be
     *        returned
     * @return the children count in the specified group
     */
    @Override
    public final int getChildrenCount(final int groupPosition) {
        // Must agree with getChildView, which reads the same group from the same list.
        return ((ProjectGroup) activity.getItems(activity.getMode()).get(groupPosition)).getProjectCount();
    }

    /**
     * 得到组元素.
     * @param groupPosition 需要得到元素的组的id
     * @return the data child for the specified group
     */
    @Override
    public final Object getGroup(final int groupPosition) {
        return null;
    }

    /**
     * 组将显示多个组个数.
     * @return the number of groups
     */
    @Override
    public final int getGroupCount() {
        return activity.getItems(activity.getMode()).size();
    }

    /**
     * 得到组id.
     * @param groupPosition 组的id
     * @return 组的id
     */
    @Override
    public final long getGroupId(final int groupPosition) {
        return 0;
    }

    /**
     * 根据组id得到对应的View.
     * @param groupPosition 需要得到元素的组的id
     * @param isExpanded 是否被选中展开
     * @param convertView the old view to reuse, if possible. You should check that this view is
     *        non-null and of an appropriate type before using. If it is not possible to convert
     *        this view to display the correct data, this method can create a new view.
     * @param parent the parent that this view will eventually be attached to
     * @return the View corresponding to the group at the specified position
     */
    @Override
    public final View getGroupView(final int groupPosition, final boolean isExpanded, final View convertView,
            final ViewGroup parent) {

        ProjectGroup item = (ProjectGroup) activity.getItems(activity.getMode()).get(groupPosition);
        GroupViewHolder groupViewHolder = null;
        View view;

        if (convertView == null) {
            groupViewHolder = new GroupViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.matchprogress_groupitem, null);
            groupViewHolder.title = (TextView) view.findViewById(R.id.matchprogress_groupitem_tv_title);
            groupViewHolder.logo = (ImageView) view.findViewById(R.id.matchprogress_groupitem_img_logo);
            view.setTag(groupViewHolder);
        } else {
            view = convertView;
            groupViewHolder = (GroupViewHolder) view.getTag();
        }

        // 赋Item值
        if (activity.getMode() == 0) {
            StringBuffer sb = new StringBuffer();
            sb.append(ProjectGroup.formatDateTime("mm月dd日", item.getTitle())).append(" ").append(
                    BitmapLoader.split(ProjectGroup.formatDateTime("yyyy-mm-dd", item.getTitle()), "-")[1]);
            groupViewHolder.title.setText(sb.toString() + " " + item.getCode());
            groupViewHolder.title.setGravity(Gravity.LEFT);
        } else {
            groupViewHolder.title.setText(item.getCode());
            groupViewHolder.title.setGravity(Gravity.CENTER);
        }

        if (isExpanded) {
            groupViewHolder.logo.setImageResource(R.drawable.matchprogress_grouptitle_open);
        } else {
            groupViewHolder.logo.setImageResource(R.drawable.matchprogress_grouptitle_close);
        }

        // The group position goes into a tag because the shared touch listener has no other way to
        // know which group was touched.
        view.setTag(R.id.tag_getview_parentid, groupPosition);
        // The view takes the touch itself instead of relying on the list's own group click to
        // expand or collapse.
        view.setOnTouchListener(touchListener);

        return view;

    }

    /**
     * ID是否稳定.
     * @return true：稳定 false：不稳定
     */
    @Override
    public final boolean hasStableIds() {
        // Every id is 0, so ids must not be reported as stable.
        return false;
    }

    /**
     * 是否可以对某个子View选择.
     * @param groupPosition 组元素的下标
     * @param childPosition 子元素的下标
     * @return true：可选择 false：不可选择
     */
    @Override
    public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Children are not selectable; clicks go through the click listener set on each child
        // view.
        return false;
    }

}

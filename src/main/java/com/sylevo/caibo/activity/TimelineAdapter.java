/*
 * List adapter that shows TopicReply entries as rows of the timeline_item layout. getView inflates
 * a row once, caches its child views in a TimelineViewHolder stored as the view's tag, and reads
 * them back when the view is reused. Each call then fills in the name, time, status and reply
 * text, and hides the avatar, quoted post, source and count sections. The current account from
 * CaiboApp decides whether a name shows as the fixed self label. The list is held by reference and
 * can be swapped with setItems.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.cpworldcup.R;
import com.zentarex.widget.RichTextView;

import java.util.ArrayList;

public final class TimelineAdapter extends BaseAdapter {
    Context context;
    /**
     * Raw list; every element must be a TopicReply, because getView casts each item.
     */
    private ArrayList items;
    LayoutInflater inflater;

    public TimelineAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces only the list reference and does not call notifyDataSetChanged, so the caller must
     * do so for the list to redraw.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        // A null list fails here, so the constructor and setItems need a non-null list.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items move within the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TimelineViewHolder viewHolder;
        // A null convertView means there is no recycled row to reuse. Otherwise the holder saved
        // as its tag is read back, which works only for views that this method created.
        if (convertView == null) {
            viewHolder = new TimelineViewHolder();
            convertView = inflater.inflate(R.layout.timeline_item, parent, false);
            viewHolder.timelineLayout = (LinearLayout) convertView
                    .findViewById(R.id.timeline_item_layout);
            viewHolder.newsImage = (ImageView) convertView.findViewById(R.id.newsimgview);
            viewHolder.headImage = (ImageView) convertView.findViewById(R.id.headImgView);
            viewHolder.headVipImage = (ImageView) convertView
                    .findViewById(R.id.headImgView_V);
            viewHolder.wallImage = (ImageView) convertView.findViewById(R.id.wall_img);
            viewHolder.usernameView = (TextView) convertView.findViewById(R.id.usernameView);
            viewHolder.locationImage = (ImageView) convertView.findViewById(R.id.locationImgView);
            viewHolder.isImage = (ImageView) convertView.findViewById(R.id.isImgView);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.tweetText = (RichTextView) convertView.findViewById(R.id.tweetcontext);
            viewHolder.preimageStatus = (ImageView) convertView.findViewById(R.id.preimage_statues);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.root_layout);
            viewHolder.rootBlogText = (RichTextView) convertView.findViewById(R.id.root_blogContextView);
            viewHolder.rootPreimage = (ImageView) convertView.findViewById(R.id.root_preimage_view);
            viewHolder.sourceLayout = (RelativeLayout) convertView
                    .findViewById(R.id.source_layout);
            viewHolder.numberLayout = (LinearLayout) convertView
                    .findViewById(R.id.number_layout);
            viewHolder.sourceText = (TextView) convertView.findViewById(R.id.txt_source);
            viewHolder.commentView = (TextView) convertView.findViewById(R.id.comment);
            viewHolder.retweetView = (TextView) convertView.findViewById(R.id.retweet);
            viewHolder.tweetLayout = (LinearLayout) convertView
                    .findViewById(R.id.tweet_layout);
            viewHolder.pushTweetText = (RichTextView) convertView
                    .findViewById(R.id.pushtweetcontext);
            viewHolder.replyDivider = (TextView) convertView
                    .findViewById(R.id.replyDivider);
            // Attaching the holder as the tag lets the else branch skip every findViewById call on
            // reuse.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TimelineViewHolder) convertView.getTag();
        }

        TopicReply reply = (TopicReply) items.get(position);
        // Setting background, link mode and colors on every call keeps a recycled row from showing
        // values set for an earlier row.
        viewHolder.timelineLayout.setBackgroundColor(context
                .getResources().getColor(R.color.trans));
        viewHolder.tweetText.setLinkMode(false);
        viewHolder.rootBlogText.setLinkMode(false);
        // The account may be null, and each use below checks for that first.
        MessageInfo account = CaiboApp.getInstance().getCurrentAccount();
        // A vip value of "2" uses a fixed literal color, and any other value uses
        // blogdetail_comment_username. reply.vip must not be null.
        viewHolder.usernameView.setTextColor(reply.vip
                .equals("2") ? -65536 : context.getResources().getColor(R.color.blogdetail_comment_username));

        // A nickname equal to the current account's subtitle shows the fixed self label instead.
        // With no account, the nickname is always shown.
        if (account == null || !reply.nickName.equals(account.subtitle)) {
            viewHolder.usernameView.setText(reply.nickName);
        } else {
             viewHolder.usernameView.setText("我");
        }
        // The text is built as time, two spaces, the status value, then a fixed suffix. For
        // example, time "10:20" and status 3 give "10:20  3" followed by the suffix.
        viewHolder.timeView.setText(new StringBuilder(String.valueOf(reply.time)).append("  ").append(reply.status).append("楼").toString());
        String content = reply.content;

        // A replyId that is null or "0" means plain content. Any other id prefixes the content
        // with a reply marker and the referenced name, or the self label when that name matches
        // the account. For example, nickNameRef "abc" gives the marker, abc, a colon, then the
        // content.
        if (reply.replyId != null && !reply.replyId.equals("0")) {
            if (reply.nickNameRef == null) {
                // A reply without a referenced name still shows its content with no prefix.
                viewHolder.tweetText.setText(content);
            } else {
                if (account != null && reply.nickNameRef.equals(account.subtitle)) {
                    viewHolder.tweetText.setText("回复 我:"+content);
                } else {
                    viewHolder.tweetText.setText("回复 "+reply.nickNameRef + ":" + content);
                }
            }
        } else {
            viewHolder.tweetText.setText(content);
        }

        viewHolder.tweetText.setTextColor(context.getResources().getColor(R.color.tweetnews_textcolor));
        // setTextSize(float) takes scaled pixels, so 14 follows the user's font scale.
        viewHolder.tweetText.setTextSize(14.0f);
        // These sections are hidden, and the wall image is shown, on every row. Rows from this
        // adapter therefore never display avatars, quoted posts, source or counts.
        viewHolder.headImage.setVisibility(View.GONE);
        viewHolder.headVipImage.setVisibility(View.GONE);
        viewHolder.rootLayout.setVisibility(View.GONE);
        viewHolder.sourceText.setVisibility(View.GONE);
        viewHolder.numberLayout.setVisibility(View.GONE);
        viewHolder.wallImage.setVisibility(View.VISIBLE);
        return convertView;
    }

}

/*
 * Groups references to the text, image and layout widgets of one timeline row. It has no methods,
 * and its package-visible fields start null until code in this package assigns them.
 */
package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentarex.widget.RichTextView;

final class TimelineViewHolder {
	RichTextView tweetText;
	RichTextView rootBlogText;
	RichTextView pushTweetText;
	ImageView newsImage;
	ImageView headImage;
	ImageView headVipImage;
	ImageView wallImage;
	ImageView locationImage;
	ImageView isImage;
	ImageView preimageStatus;
	ImageView rootPreimage;
	LinearLayout timelineLayout;
	LinearLayout rootLayout;
	LinearLayout numberLayout;
	LinearLayout tweetLayout;
	RelativeLayout sourceLayout;
	TextView usernameView;
	TextView timeView;
	TextView sourceText;
	TextView commentView;
	TextView retweetView;
	TextView replyDivider;
}

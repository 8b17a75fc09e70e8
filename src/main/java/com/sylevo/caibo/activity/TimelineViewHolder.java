package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentarex.widget.RichTextView;

/**
 * Holds the view fields of one timeline row. It has no behaviour; callers fill and read the fields
 * directly.
 */
final class TimelineViewHolder {
	RichTextView richText1;
	RichTextView richText2;
	RichTextView richText3;
	ImageView image1;
	ImageView image2;
	ImageView image3;
	ImageView image4;
	ImageView image5;
	ImageView image6;
	ImageView image7;
	ImageView image8;
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;
	LinearLayout layout4;
	RelativeLayout layout5;
	TextView text1;
	TextView text2;
	TextView text3;
	TextView text4;
	TextView text5;
	TextView text6;
}

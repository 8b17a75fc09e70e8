/*
 * Caches the views of one match row. MatchProgressAdapter.getChildView looks them up only when it
 * inflates a new row, and takes them from the view tag when a row is reused.
 */
package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * ITEM的元素定义.
 */
final class ChildViewHolder {

    /** 所属组名. */
    TextView groupName;

    /** 频道名称. */
    TextView channel;

    /** 时间. */
    TextView time;

    /** 主队. */
    TextView team1;

    /** 客队. */
    TextView team2;

    /** 比分. */
    TextView match;

    /** VS的图标. */
    ImageView vsImage;
    
    final MatchProgressAdapter adapter;
    
    ChildViewHolder(final MatchProgressAdapter adapter) {
        this.adapter = adapter;
    }
}

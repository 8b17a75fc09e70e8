/*
 * Caches the title and expand-state icon of one group header, stored in the header view's tag so
 * MatchProgressAdapter.getGroupView can reuse recycled headers.
 */
package com.sylevo.caibo.activity;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 组View的控件持有者.
 */
final class GroupViewHolder {

    /** 标题TextView. */
    TextView title;

    /** Logo图标ImageView. */
    ImageView logo;
    
    final MatchProgressAdapter adapter;
    
    /**
     * 组View的控件持有者.
     */
    GroupViewHolder(final MatchProgressAdapter adapter) {
        this.adapter = adapter;
    }
}

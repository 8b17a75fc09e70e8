/*
 * Plain holder for a title TextView and a detail TextView.
 */
package com.sylevo.caibo.activity;

import android.widget.TextView;

final class TextViewHolder {
    TextView titleView;
    TextView detailView;
}

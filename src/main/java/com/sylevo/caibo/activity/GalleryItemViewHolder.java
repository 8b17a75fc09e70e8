/*
 * HomeGalleryAdapter.getView builds one of these and stores it as the view's tag, so the view
 * lookups run once per inflated cell. The three lists are filled in step, so a single index gives
 * a row's layout and its left and right text.
 */
package com.sylevo.caibo.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Holds the views of one home gallery item.
 * 
 */
final class GalleryItemViewHolder {
	final HomeActivity activity;
	ArrayList<LinearLayout> lineLayouts;
	ArrayList<TextView> leftTextViews;
	ArrayList<TextView> rightTextViews;
	TextView dayView;
	TextView oneSelDayView;
	TextView oneSelTimeView;
	TextView oneSelVersusView;
	LinearLayout itemLayout;
	LinearLayout oneSelLayout;
	GalleryItemViewHolder(HomeActivity parent) {
		this.activity = parent;
		lineLayouts = new ArrayList<>();
		leftTextViews = new ArrayList<>();
		rightTextViews = new ArrayList<>();
	}
}

/*
 * Builds the section header views for the score-live hall's grouped list. A passed view is reused
 * as a TextView; with none, R.layout.header is inflated. The row string becomes the header text.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

final class ScoreLiveHallHeaderFactory extends
        com.zentarex.widget.GroupAdapter {

    final ScoreLiveHallActivity activity;

    ScoreLiveHallHeaderFactory(
            ScoreLiveHallActivity activity) { 
        this.activity = activity;
    }

    @Override
    protected final View getHeaderView(final String row, View view) {
        TextView labelView = (TextView) view;
        if (view == null) {
            labelView = (TextView) activity.getLayoutInflater().inflate(R.layout.header, null);
        }
        labelView.setText(row);
        return labelView;
    }
}

/*
 * Keeps one ProjectGroup flagged as selected in HomeActivity's date list and refreshes the adapter
 * so the list redraws.
 */
package com.sylevo.caibo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.sylevo.lottery.model.ProjectGroup;

final class HomeItemSelectedListener implements
        AdapterView.OnItemSelectedListener {

    final HomeActivity activity;

    HomeItemSelectedListener(HomeActivity aty) {
        activity = aty;
    }

    @Override
    public final void onItemSelected(
            AdapterView<?> parent, View view, int position, long id) {
        // All flags are cleared before one is set, so at most one group is selected. For example,
        // moving from position 2 to 4 clears 2 and marks 4.
        for (int i = 0; i < activity.getDates().size(); ++i) {
            ((ProjectGroup) activity.getDates().get(i)).selected = false;
        }
        ((ProjectGroup) activity.getDates().get(position)).selected = true;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {

    }
}

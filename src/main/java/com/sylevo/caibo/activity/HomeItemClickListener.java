/*
 * Item click handler for HomeActivity that opens MatchProgressActivity for the tapped
 * ProjectGroup, passing its title reformatted with the pattern "mm-dd".
 */
package com.sylevo.caibo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sylevo.lottery.model.ProjectGroup;

final class HomeItemClickListener implements
        AdapterView.OnItemClickListener {
    final HomeActivity activity;

    HomeItemClickListener(HomeActivity aty) {
        activity = aty;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        ProjectGroup group = (ProjectGroup) activity.getDates().get(position);
        // Only a group already flagged as selected, which the item-selected listener does, opens
        // the screen. A tap on an unflagged row does nothing.
        if (group.selected == true) { 
            Intent intent = MatchProgressActivity.newIntentWithDate(activity,
                    ProjectGroup.formatDateTime("mm-dd", group.getTitle()));
            activity.startActivity(intent);
        }
    }
}

/*
 * Lists the World Cup team names from a resource array. A tap starts TeamInfoActivity with the id
 * at the same position in the parallel id array.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sylevo.cpworldcup.R;

/**
 * 世界杯参赛队: lists the teams (ids and names from resource arrays, the ids of the team XML) and
 * opens TeamInfoActivity for the one tapped.
 */
public class WorldCupTeams extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * This array is indexed by list position, so it must match worldcup_team_names in order and
     * length. Tapping a row past its end throws.
     */
    String[] teamIds;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.worldcup_teams);
        setTitleText("世界杯参赛队");
        setRightButtonVisible(false);
        setBackButton(this.rightButtonListener);
        teamIds = getResources().getStringArray(R.array.worldcup_team_ids);
        ListView list = (ListView) findViewById(R.id.worldcup_teams_list);
        list.setAdapter(new ArrayAdapter<String>(this, R.layout.worldcup_team_item,
                getResources().getStringArray(R.array.worldcup_team_names)));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        startActivity(TeamInfoActivity.createIntent(this, teamIds[position]));
    }

    /**
     * The three reply callbacks are left empty, because the list is built only from resources.
     */
    @Override
    public final void handleMessage(int respType, Message msg) {
    }

    @Override
    public final void handleMessageWithFlag(int respType, Message msg, boolean flag) {
    }

    @Override
    public final void handleErrorMessage(int respType, Message msg) {
    }
}

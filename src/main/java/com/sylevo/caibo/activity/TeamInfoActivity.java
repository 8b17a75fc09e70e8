/*
 * Shows the profile of the team named by the "teamid" extra, together with a grid of its players.
 * onCreate creates a TeamInfoHandler and then starts TeamInfoXmlLoader. showTeamInfo looks up
 * teamId in teamMap and fills the texts and the two asset images. Players arrive in handleMessage
 * as response 1607, are stored on the current team and passed to the grid adapter; tapping one
 * opens TeamPlayerInfoActivity.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.caibo.model.LabelInfo;
import com.sylevo.caibo.model.TeamInfo;
import com.sylevo.c.b.response.PlayerInfoList;
import com.sylevo.cpworldcup.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TeamInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    ImageView teamPic;
    ImageView preliminaryImage;
    TextView introductionText;
    TextView leaderHistoryText;
    TextView historyText;
    TextView teamNameText;
    GridView playersGrid;
    Handler handler;
    /**
     * A raw map from team id to TeamInfo; if it is null or lacks teamId, showTeamInfo leaves the
     * screen unfilled.
     */
    HashMap teamMap;
    public String teamId;
    TeamInfo team;
    TeamPlayerAdapter playersAdapter;

    public static Intent createIntent(Context context, String teamid) {
        Intent it = new Intent(context, TeamInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("teamid", teamid);
        it.putExtras(b);
        return it;
    }

    void initViews() {
        this.teamPic = (ImageView) findViewById(R.id.teampic);
        this.preliminaryImage = (ImageView) findViewById(R.id.teampreliminarycourse);
        this.playersGrid = (GridView) findViewById(R.id.players_grid);
        this.introductionText = (TextView) findViewById(R.id.teamintroduction);
        this.teamNameText = (TextView) findViewById(R.id.team_name);
        this.leaderHistoryText = (TextView) findViewById(R.id.teamleaderhistory);
        this.historyText = (TextView) findViewById(R.id.teamhistory);
        // Called once the team XML is loaded: team is the last team parsed; the adapter gets the
        // shown team's players later through setTeam.
        this.playersAdapter = new TeamPlayerAdapter(this, this.team);
        this.playersGrid.setAdapter(this.playersAdapter);
        this.playersGrid.setOnItemClickListener(this);
    }

    private static void closeStream(InputStream input) {
        // A null stream, as after a failed open, is skipped, and a failure to close is only
        // logged.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    void showTeamInfo() {
        if (this.teamMap != null && this.teamMap.containsKey(this.teamId)) {
            this.team = (TeamInfo) this.teamMap.get(this.teamId);
            // Two ideographic spaces (U+3000) indent each paragraph, as the first line of a
            // Chinese paragraph is indented.
            this.historyText.setText("\u3000\u3000" + this.team.history);
            this.introductionText.setText("\u3000\u3000" + this.team.introduction);
            this.leaderHistoryText.setText("\u3000\u3000" + this.team.leaderHistory);
            // An image missing from the assets gives a null bitmap, which leaves the ImageView
            // empty.
            this.teamPic.setImageBitmap(loadAssetBitmap(this.context, this.team.teamPicPath));
            this.preliminaryImage.setImageBitmap(loadAssetBitmap(this.context, this.team.preliminaryPicPath));
            this.teamNameText.setText("世界杯参赛队" + this.team.name + "简介");
        }
    }

    /**
     * Decodes an image from the app's assets and returns null when the file cannot be opened or
     * read; the stream is closed in every case.
     */
    static Bitmap loadAssetBitmap(Context context, String filename) {
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            input = context.getResources().getAssets().open(filename);
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(input);
        }
        return bitmap;
    }

    @Override
    public final void handleMessage(int respType, Message msg) {
        // Response 1607 carries the players; team must already have been set by showTeamInfo, or
        // this line fails on null.
        if (respType == 1607) {
            PlayerInfoList infoList = (PlayerInfoList) msg.obj;
            this.team.players = infoList.players;
            // The adapter is given the updated team and then told to redraw the grid.
            this.playersAdapter.setTeam(this.team);
            this.playersAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void handleMessageWithFlag(int respType, Message rt, boolean showDebug) {
    }

    @Override
    public final void handleErrorMessage(int respType, Message rt) {
    }

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.team_info);
        initTitleBar(true);
        // The team id comes only from the extras, so the activity must be started with them, as
        // createIntent does.
        this.teamId = getIntent().getExtras().getString("teamid");
        setTitleText("球队介绍");
        setRightButtonVisible(false);
        setBackButton(this.rightButtonListener);
        this.handler = new TeamInfoHandler(this);
        // The handler is created before the loader starts.
        new TeamInfoXmlLoader(this).start();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // The tapped player's desc is passed as the player id and its code as the picture extra.
        startActivity(TeamPlayerInfoActivity.createIntent(this, ((LabelInfo) this.team.players.get(pos)).desc, ((LabelInfo) this.team.players.get(pos)).code));
    }
}

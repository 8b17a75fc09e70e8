/*
 * Shows one player's profile. onCreate reads the player id and picture from the extras, binds the
 * views and sends one SwappedPairRequest through requestManager. handleMessage fills every text
 * field and loads the photo by URL when a response of type 1599 carries a PlayerInfo.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylevo.lottery.model.AppConfig;
import com.sylevo.net.packet.RequestSender;
import com.sylevo.c.b.request.SwappedPairRequest;
import com.sylevo.c.b.response.PlayerInfo;
import com.sylevo.cpworldcup.R;
import com.zentarex.util.ImageLoader;

public class TeamPlayerInfoActivity extends BaseActivity {
    TextView weightText;
    TextView heightText;
    TextView positionText;
    TextView birthdayText;
    TextView numberText;
    TextView nowTeamText;
    TextView beforeTeamText;
    TextView introductionText;
    ImageView picView;
    /**
     * Both values come from the extras that createIntent puts; playerId is the id the request
     * sends.
     */
    public String playerId;
    public String playerPic;
    TextView nameText;
    TextView countryText;

    public static Intent createIntent(Context context, String playerId, String playerPic) {
        Intent it = new Intent(context, TeamPlayerInfoActivity.class);
        Bundle b = new Bundle();
        b.putString("playerid", playerId);
        b.putString("playerpic", playerPic);
        it.putExtras(b);
        return it;
    }

    @Override
    public final void handleMessage(int respType, Message rt) {
        // Only type 1599 is handled, and obj must then be a PlayerInfo.
        if (respType == 1599) {
            PlayerInfo info = (PlayerInfo) rt.obj;
            this.nameText.setText(info.name);
            // Units are appended to the numbers: a height of 182 shows as "182cm" and a weight of
            // 75 as "75kg".
            this.heightText.setText(new StringBuilder(String.valueOf(info.height)).append("cm").toString());
            this.countryText.setText(info.country);
            this.weightText.setText(new StringBuilder(String.valueOf(info.weight)).append("kg").toString());
            this.birthdayText.setText(info.birthday);
            this.positionText.setText(info.position);
            this.nowTeamText.setText(info.nowTeam);
            this.beforeTeamText.setText(info.beforeTeam);
            // Two full-width spaces indent the introduction, as the first line of a Chinese
            // paragraph is indented.
            this.introductionText.setText("　　" + info.introduction);
            this.numberText.setText(info.number);
            // The photo is loaded from picUrl, with player_photo_default passed as the default
            // drawable.
            ImageLoader.loadImage(this.context, info.picUrl, this.picView, R.drawable.player_photo_default, null);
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
        setContentView(R.layout.team_player);
        // Extras are required; starting the activity without them fails here.
        this.playerId = getIntent().getExtras().getString("playerid");
        this.playerPic = getIntent().getExtras().getString("playerpic");
        setTitleText("球员资料");
        setRightButtonVisible(false);
        setBackButton(this.rightButtonListener);
        this.nameText = (TextView) findViewById(R.id.player_name);
        this.countryText = (TextView) findViewById(R.id.player_country);
        this.weightText = (TextView) findViewById(R.id.player_weight);
        this.heightText = (TextView) findViewById(R.id.player_height);
        this.positionText = (TextView) findViewById(R.id.player_position);
        this.birthdayText = (TextView) findViewById(R.id.player_birthday);
        this.numberText = (TextView) findViewById(R.id.palyer_num);
        this.nowTeamText = (TextView) findViewById(R.id.palyer_nowteam);
        this.beforeTeamText = (TextView) findViewById(R.id.player_beforeteam);
        this.introductionText = (TextView) findViewById(R.id.palyer_introduction);
        this.picView = (ImageView) findViewById(R.id.player_pic);
        RequestSender requestSender = this.requestManager;
        String className = getClass().getName();
        BaseMessageHandler sessionCallback = getSessionCallback();
        AppConfig config = AppConfig.getInstance();
        String id = this.playerId;
        // The request carries the player id as its first text and "" as its second, is built with
        // the session callback, and is sent under this class's name.
        SwappedPairRequest request = new SwappedPairRequest(sessionCallback, config);
        request.setText1(id);
        request.setText2("");
        requestSender.send(className, request);
    }
}

/*
 * Shows one basketball match's history of rate changes. newIntent packs the match's text fields
 * into extras, and onCreate reads them back to fill the labels, title and team flag images.
 * onCreate also parses the "peilvstr" JSON string into PeilvChangeItem rows and binds them to a
 * ListView under a header row. newIntent and onCreate must agree on every extra key.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.zentarex.util.ImageLoader;
import com.zentarex.common.util.json.JsonArray;
import com.zentarex.common.util.json.JsonException;

import java.util.ArrayList;

public class BasketballDetailPeilvChangeActivity extends BaseActivity {
    ListView peilvList;

    TextView hostNameText;
    TextView guestNameText;
    
    TextView scoreText;
    TextView statusText;
    TextView startTimeText;
    TextView oddsText;

    ImageView guestFlagView;
    ImageView hostFlagView;

    ArrayList rowList;

    /**
     * Builds the only input this screen reads. peilvStr must be a JSON array of arrays, and each
     * inner array holds 3 or 4 strings with the time last.
     */
    public static Intent newIntent(Context ctx, String guestFlag, String hostFlag, String hostname, String guestname, String score, String startTime,
            String status, String sp, String peilvStr, String companyName, String liansaiName) {
        Intent intent = new Intent(ctx, BasketballDetailPeilvChangeActivity.class);
        Bundle extras = new Bundle();
        extras.putString("guestflag", guestFlag);
        extras.putString("hostflag", hostFlag);
        extras.putString("score", score);
        extras.putString("sp", sp);
        extras.putString("startTime", startTime);
        extras.putString("status", status);
        extras.putString("hostname", hostname);
        extras.putString("guestname", guestname);
        extras.putString("companyname", companyName);
        extras.putString("peilvstr", peilvStr);
        extras.putString("liansainame", liansaiName);
        intent.putExtras(extras);
        return intent;
    }

    /**
     * These callbacks are left empty, since the screen takes all its data from the intent extras.
     */
    @Override
    public final void handleMessage(int requestCode, Message msg) {
    }

    @Override
    public final void handleMessageWithFlag(int requestCode, Message msg, boolean flag) {
    }

    @Override
    public final void handleErrorMessage(int requestCode, Message msg) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lanqiuchangepeilv_layout);

        guestFlagView = (ImageView) findViewById(R.id.basketballmatchdetail_img_guestflag);
        hostFlagView = (ImageView) findViewById(R.id.basketballmatchdetail_img_hostflag);
        hostNameText = (TextView) findViewById(R.id.basketballmatchdetail_tv_hostname);
        guestNameText = (TextView) findViewById(R.id.basketballmatchdetail_tv_guestname);
        
        scoreText = (TextView) findViewById(R.id.basketballmatchdetail_tv_score);
        statusText = (TextView) findViewById(R.id.basketballmatchdetail_tv_status);
        oddsText = (TextView) findViewById(R.id.basketballmatchdetail_tv_oupei);
        startTimeText = (TextView) findViewById(R.id.basketballmatchdetail_tv_starttime);
        peilvList = (ListView) findViewById(R.id.basketballdetail_change_lv_peilv);

        // Expects the extras set by newIntent; a key that was never put reads back as null.
        Bundle bundle = getIntent().getExtras();
        String guestflag = bundle.getString("guestflag");
        String hostflag = bundle.getString("hostflag");
        String score = bundle.getString("score");
        String status = bundle.getString("status");
        String startTime = bundle.getString("startTime");
        String sp = bundle.getString("sp");
        String hostname = bundle.getString("hostname");
        String guestname = bundle.getString("guestname");
        String companyname = bundle.getString("companyname");
        String peilvstr = bundle.getString("peilvstr");
        String liansainame = bundle.getString("liansainame");

        setTitleText(liansainame);

        // Filled by the loop below; rows added before a parse failure stay in the list.
        rowList = new ArrayList();

        JsonArray array;
        try {
            array = new JsonArray(peilvstr);

            for (int i = 0; i < array.length(); i++) {
                PeilvChangeItem item = new PeilvChangeItem(this);
                // Only the first row carries the company name; later rows leave name unset.
                if (i == 0) {
                    item.name = companyname;
                }

                Object value = array.get(i);
                // Each element must itself be an array; otherwise the thrown JsonException ends
                // the loop through the catch below.
                if (!(value instanceof JsonArray)) {
                    throw new JsonException("JSONArray[" + i + "] is not a JSONArray.");
                }
                JsonArray subarray = (JsonArray) value;

                // With four entries, the first three values are joined by three spaces and the
                // fourth is the time; ["1.90","215.5","1.90","12:30"] gives "1.90   215.5   1.90"
                // at "12:30". With three entries, two values are joined instead. Any other length
                // still adds a row, but with peilv and time unset.
                if (subarray.length() == 4) {
                    item.peilv = subarray.getString(0) + "   " + subarray.getString(1) + "   " + subarray.getString(2);
                    item.time = subarray.getString(3);
                }
                else if (subarray.length() == 3) {
                    item.peilv = subarray.getString(0) + "   " + subarray.getString(1);
                    item.time = subarray.getString(2);
                }

                rowList.add(item);
            }
        } catch (JsonException e) {
            e.printStackTrace();
        }

        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        View headerview = inflater.inflate(R.layout.basketballdetail_peilvchangetitle_layout, null);
        peilvList.addHeaderView(headerview);

        PeilvChangeAdapter adapter = new PeilvChangeAdapter(this, rowList);

        peilvList.setAdapter(adapter);

        ImageLoader.loadImage(context, guestflag, guestFlagView, -1, new FitBitmapToPeilvA(this));
        ImageLoader.loadImage(context, hostflag, hostFlagView, -1, new FitBitmapToPeilvB(this));

        startTimeText.setText(startTime);
        guestNameText.setText(guestname);
        hostNameText.setText(hostname);
        statusText.setText(status);
        scoreText.setText(score);
        oddsText.setText(sp);

        setBackButton(rightButtonListener);
        setRightButton((byte) 2, -1, null);
    }
}

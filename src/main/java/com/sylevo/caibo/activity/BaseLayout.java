/*
 * Builds the frame that BaseActivity puts every screen into: a vertical LinearLayout with the
 * inflated title bar at the top and an empty footer at the bottom. The constructor looks up the
 * title bar's widgets into public fields so activities can change them directly. The addView
 * override places each later child between the title bar and the footer.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.zentarex.widget.WithIconButton;

public class BaseLayout extends LinearLayout {
    RelativeLayout titleBarLayout;
    // 左侧按钮
    public WithIconButton leftButton;
    /**
     * 右侧按钮
     */
    public WithIconButton rightButton;
    /**
     * 右侧之一侧按钮
     */
    public ImageButton besideRightButton;
    /**
     * 图像形式的左侧按钮
     */
    public ImageButton imgLeftButton;
    /**
     * 图像形式的右侧按钮
     */
    public ImageButton imgRightButton;
    /**
     * 右侧之一侧按钮
     */
    public ImageButton imgBesideRightButton;
    /**
     * 标题组件
     */
    public LinearLayout titleGroup;
    /**
     * 标题文字
     */
    public TextView titleText;
    /**
     * 标题期次
     */
    public TextView issueTitleText;
    /**
     * 右侧旁边的标题文字
     */
    public TextView besideRightTitleText;
    /**
     * 下箭头标志
     */
    public ImageView downArrow;
    /**
     * 标题栏中间按钮
     */
    public Button titleButton;
    /**
     * 标题栏右侧文字
     */
    public TextView rightTitleText;
    /**
     * 刷新进度
     */
    public ProgressBar refreshProgress;

    public LinearLayout shareLayout;

    public TextView shareUsername;

    /**
     * 底部栏: empty, kept under the content views; screens that use the whole height hide it.
     */
    public LinearLayout footerLayout;

    public BaseLayout(Context context) {
        super(context);

        LayoutInflater mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added to this layout, so the findViewById calls below
        // find the title bar's widgets as descendants.
        View titlebar = mInflater.inflate(R.layout.titlebar, null);
        setOrientation(VERTICAL);
        LinearLayout.LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // This call already goes through the override: footerLayout is still null, so indexOfChild
        // returns -1, and index -1 appends, which makes the title bar child 0.
        addView(titlebar, lp);
        titleBarLayout = (RelativeLayout)findViewById(R.id.lyTitleBar);
        leftButton = (WithIconButton)findViewById(R.id.titleBtnLeft);
        rightButton = (WithIconButton)findViewById(R.id.titleBtnRight);
        besideRightButton = (ImageButton)findViewById(R.id.titleBtnBesideRight);
        imgLeftButton = (ImageButton)findViewById(R.id.titleImgBtnLeft);
        imgRightButton = (ImageButton)findViewById(R.id.titleImgBtnRight);
        imgBesideRightButton = (ImageButton)findViewById(R.id.titleImgBtnBesideRight);
        titleGroup = (LinearLayout)findViewById(R.id.title_LinearLayoutGroup);
        titleText = (TextView)findViewById(R.id.titleText);
        issueTitleText = (TextView)findViewById(R.id.titleText_issue);
        besideRightTitleText = (TextView) findViewById(R.id.titleText_besiderightbeside);
        downArrow = (ImageView)findViewById(R.id.title_down);
        titleButton = (Button)findViewById(R.id.titlebtn);
        rightTitleText = (TextView)findViewById(R.id.title_tv_right);
        refreshProgress = (ProgressBar)findViewById(R.id.refreshData);
        shareLayout = (LinearLayout)findViewById(R.id.titlebar_ll_share);
        shareUsername = (TextView)findViewById(R.id.titlebar_share_username);
        titleBarLayout.setOnTouchListener(new NoopTouchListener(this));
        footerLayout = new LinearLayout(context);
        // This call also goes through the override; the footer is not yet a child, so indexOfChild
        // gives -1 again and the footer is appended as child 1.
        addView(footerLayout, new LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Views added later go above the footer. */
    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        // Inserting at the footer's index pushes the footer down: with the title bar at 0 and the
        // footer at 1, a content view lands at 1 and the footer moves to 2, and the next view
        // lands at 2.
        super.addView(child, indexOfChild(footerLayout), params);
    }
}

/*
 * Builds a share dialog from four checkbox targets registered with a ShareManager, plus a cancel
 * button. Share outcomes come back through ShareCallback, which hands the key to listener and
 * dismisses on true, while cancel reports -1 the same way. The constructor scans installed
 * packages to decide whether the fourth box is enabled. Each show() refreshes the ShareManager and
 * then sets the title.
 */
package com.zentarex.control;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;
import com.zentarex.widget.ShareManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog offering share targets plus a cancel button; every outcome is reported through
 * listener.onAction, and the dialog closes only when that returns true.
 */
public final class ThreeLandingDialog
		extends
			BaseDialog implements View.OnClickListener {

	private Context context ;
	/**
	 * Package-private so ShareCallback can reach the listener.
	 */
	ActionListener listener;
	private Button cancelButton;
	private String title;
	private TextView titleView;

	private ShareManager shareManager;

	private int style = 1;
	private CheckBox sinaBox;
	private CheckBox qqZoneBox;
	private CheckBox qqWeiboBox;
	private CheckBox weixinBox;

	public ThreeLandingDialog(Context context, ActionListener listener,
			String title) {
		super(context);
		this.context=context;
		this.setCanceledOnTouchOutside(false);
		setLayoutRes(R.layout.control_threelandingdialognew);
		setContentView(createContentView());
		this.listener = listener;
		this.title = title;
		
		// The callback holds this dialog so share results can reach listener and dismiss.
		shareManager = new ShareManager(new ShareCallback(this));

		// 新浪微博
		sinaBox = (CheckBox) findViewById(R.id.control_threelandingdialog_share_sina);
		// QQ空间
		qqZoneBox = (CheckBox) findViewById(R.id.control_threelandingdialog_share_qq_zone);
		// 腾讯微博
		qqWeiboBox = (CheckBox) findViewById(R.id.control_threelandingdialog_share_qq_weibo);
		// 微信朋友圈
		weixinBox = (CheckBox) findViewById(R.id.control_threelandingdialog_share_qq_weixin);

		sinaBox.setText("分享到新浪微博");
		qqZoneBox.setText("分享到QQ空间");
		qqWeiboBox.setText("分享到腾讯微博");
		// Collects every installed package name to check for com.tencent.mm below.
		PackageManager manager=context.getPackageManager();
		List<PackageInfo> pinfo=manager.getInstalledPackages(0);  
		List<String> pName=new ArrayList<String>();  
		// If the list is null, pName stays empty and the box is treated as not installed.
		if(pinfo != null){  
			for(int i=0;i<pinfo.size();i++){  
				  pName.add(pinfo.get(i).packageName);
			  }
		 }  
		 boolean inWeixin = pName.contains("com.tencent.mm");
		// When the package is absent the label gets a suffix, text shrinks from 13 to 11, turns
		// gray and the box is disabled.
		weixinBox.setText(inWeixin ? "分享到微信朋友圈" : "分享到微信朋友圈(未安装)");
		weixinBox.setTextSize(inWeixin ? 13 : 11);
		weixinBox.setTextColor(inWeixin ? context.getResources().getColor(
				R.color.text) : Color.GRAY);
		weixinBox.setEnabled(inWeixin);
		
		// Each box is registered with the ShareManager together with its own view id.
		shareManager.bindView(weixinBox,
				R.id.control_threelandingdialog_share_qq_weixin);
		shareManager.bindView(sinaBox,
				R.id.control_threelandingdialog_share_sina);
		shareManager.bindView(qqZoneBox,
				R.id.control_threelandingdialog_share_qq_zone);
		shareManager.bindView(qqWeiboBox,
				R.id.control_threelandingdialog_share_qq_weibo);
		// The box is hidden after setup whatever the install check found.
		weixinBox.setVisibility(View.GONE);

		cancelButton = (Button) findViewById(R.id.control_threelandingdialog_cancel);
		titleView = (TextView) findViewById(R.id.control_threelandingdialog_title);
		// Only cancel goes through onClick; the share boxes are handled by the ShareManager.
		cancelButton.setOnClickListener(this);

	}


	@Override
	public void onClick(View v) {
		if (v.equals(cancelButton)) {
			if (listener.onAction(-1, null)) {
				dismiss();
			}
		}
	}

	@Override
	public void show() {
		super.show();
		// Refresh runs on every show, after super.show().
		shareManager.refresh();
		titleView.setText(title);
	}
}

/*
 * Keeps the detail screen's pager in step with its tab bar: the event, europ, asia and bigsmall
 * radio buttons select pages 0 to 3 in that order.
 */
package com.sylevo.caibo.activity;

import android.widget.RadioGroup;

import com.sylevo.cpworldcup.R;

/**
 * 选中某个选项卡时切换到对应页面
 * 
 */
final class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	/**
	 * 使用页面
	 */
	final BasketBallMatchDetailsActivity activity;

	TabCheckedListener(final BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
		this.activity = paramBasketBallMatchDetailsActivity;
	}

	/**
	 * 选中改变
	 */
	@Override
	public final void onCheckedChanged(RadioGroup paramRadioGroup,
			int paramInt) {
		// Ids not listed leave the current page as it is.
		switch (paramInt) {
		default:
			break;
		case R.id.basketballdetail_rbtn_event:
			this.activity.viewPager.setCurrentItem(0);
			break;
		case R.id.basketballdetail_rbtn_europ:
			this.activity.viewPager.setCurrentItem(1);
			break;
		case R.id.basketballdetail_rbtn_asia:
			this.activity.viewPager.setCurrentItem(2);
			break;
		case R.id.basketballdetail_rbtn_bigsmall:
			this.activity.viewPager.setCurrentItem(3);
			break;
		}
	}
}

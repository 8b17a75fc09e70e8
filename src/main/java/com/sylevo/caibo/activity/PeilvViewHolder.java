package com.sylevo.caibo.activity;

import android.widget.TextView;

/**
 * 赔率持有者
 * 
 */
final class PeilvViewHolder {
	/**
	 * changeText 有变化记录时显示 >，可以点击进入
	 */
	TextView changeText;
	/**
	 * handicapText 初盘
	 */
	TextView handicapText;
	/**
	 * liveText 即时赔率
	 */
	TextView liveText;
	/**
	 * nameText 公司名称
	 */
	TextView nameText;
	final BasketBallMatchDetailsActivity activity;

	/**
	 * Holder for one odds row, created per inflated row.
	 */
	PeilvViewHolder(final BasketBallMatchDetailsActivity paramBasketBallMatchDetailsActivity) {
		this.activity=paramBasketBallMatchDetailsActivity;
	}
}

/*
 * Holds one event row's label and its score text, which BasketballEventAdapter splits on a colon
 * into guest and host parts.
 */
package com.sylevo.caibo.activity;

/**
 * 事件项目类
 * 
 */
final class EventItem {
	/**
	 * label显示文本
	 */
	String label;
	/**
	 * score显示分数
	 */
	String score;
	final BasketBallMatchDetailsActivity activity;

	public EventItem(final BasketBallMatchDetailsActivity owner, String paramString1, String paramString2) {
		activity=owner;
		this.score = paramString2;
		this.label = paramString1;
	}
}

package com.sylevo.caibo.activity;

/**
 * 页面项信息
 * 
 */
final class ItemInfo {
	/**
	 * 项目
	 */
	Object item;
	/**
	 * 位置
	 */
	int position;
	/**
	 * 是否滚动
	 */
	boolean scrolling;
	/**
	 * 偏移
	 */
	float offset;
	/**
	 * 额外的偏移
	 */
	float extraOffset;
	/**
	 * 宽度的要素
	 */
	float widthFactor;
}

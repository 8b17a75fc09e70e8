/*
 * Reports VerticalViewPager to accessibility services as a scrollable pager and lets them page it
 * forward or backward. Node info and the action handler test the same page bounds against the
 * adapter count, so only actions that can succeed are advertised.
 */
package com.sylevo.caibo.activity;

import android.os.Bundle;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * 页面访问代理类
 * 
 */
final class PagerAccessibilityDelegate extends
		AccessibilityDelegateCompat {
	/**
	 * 代理到视图控制页面
	 */
	final VerticalViewPager pager;

	PagerAccessibilityDelegate(VerticalViewPager paramViewPager) {
		this.pager = paramViewPager;
	}

	/**
	 * 初始化视图和事件
	 */
	@Override
	public final void onInitializeAccessibilityEvent(View paramView,
			AccessibilityEvent paramAccessibilityEvent) {
		super.onInitializeAccessibilityEvent(paramView,
				paramAccessibilityEvent);
		paramAccessibilityEvent.setClassName(VerticalViewPager.class
				.getName());
	}

	/**
	 * 访问信息
	 */
	@Override
	public final void onInitializeAccessibilityNodeInfo(View paramView,
			AccessibilityNodeInfoCompat paramAccessibilityNodeInfoCompat) {
		super.onInitializeAccessibilityNodeInfo(paramView,
				paramAccessibilityNodeInfoCompat);
		paramAccessibilityNodeInfoCompat.setClassName(VerticalViewPager.class
				.getName());
		// Scrollable only with an adapter holding at least two pages.
		paramAccessibilityNodeInfoCompat.setScrollable((this.pager.adapter != null)
				&& (this.pager.adapter.getCount() > 1));
		// Forward is offered while a next page exists: with 5 pages, currentItem 0 to 3 qualifies
		// and 4 does not.
		if ((this.pager.adapter != null) && (this.pager.currentItem >= 0)
				&& (this.pager.currentItem < -1 + this.pager.adapter.getCount()))
			paramAccessibilityNodeInfoCompat
					.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
		// Backward is offered from page 1 up to the last page.
		if ((this.pager.adapter != null) && (this.pager.currentItem > 0)
				&& (this.pager.currentItem < this.pager.adapter.getCount()))
			paramAccessibilityNodeInfoCompat
					.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
	}

	/**
	 * 执行访问事件
	 */
	@Override
	public final boolean performAccessibilityAction(View paramView,
			int paramInt, Bundle paramBundle) {
		// Stays true when the base delegate has already handled the action.
		boolean b = true;
		if (!super.performAccessibilityAction(paramView, paramInt,
				paramBundle)) {
			// Reached only when the base class declined. A move outside the bounds reports false
			// instead of changing the page.
			switch (paramInt) {
			case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
				if ((this.pager.adapter != null)
						&& (this.pager.currentItem >= 0)
						&& (this.pager.currentItem < -1 + this.pager.adapter
								.getCount())) {
					this.pager.setCurrentItem(1 + this.pager.currentItem);
					b = true;
				} else {
					b = false;
				}
				break;
			case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
				if ((this.pager.adapter != null)
						&& (this.pager.currentItem > 0)
						&& (this.pager.currentItem < this.pager.adapter.getCount()))
					this.pager.setCurrentItem(-1 + this.pager.currentItem);
				else
					b = false;
				break;
			// Any other action reports false.
			default:
				b = false;
			}
		}
		return b;
	}
}

package com.sylevo.caibo.activity;

/**
 * 纵向页面的刷新任务
 * 
 */
final class PopulateRunnable implements Runnable {
	/**
	 * Pager that this task repopulates when it runs.
	 */
	final VerticalViewPager pager;

	PopulateRunnable(VerticalViewPager pager) {
		this.pager = pager;
	}

	@Override
	public final void run() {
		// The settle scroll has ended: back to idle, then re-populate around the new page.
		pager.setScrollState(VerticalViewPager.SCROLL_STATE_IDLE);
		pager.populate();
	}
}

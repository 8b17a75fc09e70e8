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
		// Runs the pager's access$600 step before populate().
		VerticalViewPager.access$600(pager);
		pager.populate();
	}
}

package com.zentarex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * 自定义图片读取进程条。
 */
public class LoadImgProgressBar extends ProgressBar implements Runnable {
	
	public LoadImgProgressBar(Context context) {
		super(context);
	}
	
	public LoadImgProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LoadImgProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	Thread worker;
	int progress = 0;
	boolean stopped = false;
	
	public final void startLoading() {
		// A thread runs only once, so each load gets a new worker.
		stopped = false;
		worker = new Thread(this);
		worker.start();
	}
	
	/** 加载完成 */
	public final void completeLoading() {
		this.setProgress(100);
		this.setVisibility(View.GONE);
	}
	
	public final void showProgress() {
		setVisibility(View.VISIBLE);
	}
	
	public final void hideProgress() {
		setVisibility(View.GONE);
	}

	/** The image failed to load: the fake progress stops and the bar goes away. */
	public final void showError() {
		stopped = true;
		setVisibility(View.GONE);
	}

	@Override
	public void run() {
		// Advances by 1 about every 50 ms and stops at 94 so the bar waits for completeLoading to
		// reach 100.
		while(true) {
			try {
				// showError sets stopped; otherwise the loop ends at the 95 limit.
				if (stopped)
					break;
				Thread.sleep(50);
				progress++;
				if (progress>=95)
					break;
				setProgress(progress);
			} catch(Exception ex) {
			}
		}
	}
}

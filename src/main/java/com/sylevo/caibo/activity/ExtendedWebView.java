/*
 * WebView subclass that reports whether its content can scroll further up or down.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.webkit.WebView;

public class ExtendedWebView extends WebView {
	public final boolean canScroll(int vDirection) {
		int cOffset = computeVerticalScrollOffset();
		int cRange = computeVerticalScrollRange()
				- computeVerticalScrollExtent();
		// cRange is the largest possible offset, so zero means the content fits. A negative
		// direction asks about scrolling up.
		if (cRange == 0)
			return false;
		if (vDirection < 0)
			return cOffset > 0;
		else
			return cOffset < cRange - 1;
	}

	protected ExtendedWebView(Context context) {
		super(context);
	}
}

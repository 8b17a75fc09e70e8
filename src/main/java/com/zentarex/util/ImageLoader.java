package com.zentarex.util;

import android.content.Context;
import android.widget.ImageView;

import com.a.a.ad;
import com.a.a.aq;
import com.a.a.aw;

public final class ImageLoader {
	/**
	 * defaultResId -1 means no placeholder; listener may be null.
	 */
	public static void loadImage(Context context, String url, ImageView view, int defaultResId, aw listener){
		if (!url.startsWith("http://")){
			url = "http://pic.example"+url;
		}
		aq creator= ad.a(context).a(url);
		if (defaultResId!=-1){
			creator.a(defaultResId);
		}
		if (listener!=null){
			creator.a(listener);
		}
		creator.a(view);
	}
}

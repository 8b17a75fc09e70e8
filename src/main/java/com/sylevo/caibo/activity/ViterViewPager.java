/*
 * Guide screen that shows three full-screen images in a vertical pager and goes to HomeActivity
 * when the first image is tapped. The images are added in GUIDE_IMAGES order and the pager starts
 * at the last index. The user therefore begins on the final image and pages back toward index 0.
 * Only that view has the click listener, and tapping it opens HomeActivity and finishes this
 * activity.
 */
package com.sylevo.caibo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylevo.cpworldcup.R;

import java.util.ArrayList;
import java.util.List;

public class ViterViewPager extends Activity implements View.OnClickListener {

	private VerticalViewPager viewPager;
	private ViewListPagerAdapter adapter;
	private List views;
	private static final int[] GUIDE_IMAGES = { R.drawable.three,
			R.drawable.two, R.drawable.one };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guidelayout);

		viewPager = (VerticalViewPager) findViewById(R.id.myviewpager);
		views = new ArrayList();

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ImageView imageView;
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(mParams);
			imageView.setBackgroundResource(GUIDE_IMAGES[i]);

			views.add(imageView);
		}
		((View) views.get(0)).setOnClickListener(this);
		adapter = new ViewListPagerAdapter(this, views);

		viewPager.setAdapter(adapter);
		// With three images the pager starts at index 2.
		viewPager.setCurrentItem(GUIDE_IMAGES.length - 1);
	}

	@Override
	public void onClick(View v) {
		// Only the view at index 0 was given this listener, so other taps do nothing.
		if (v.equals(views.get(0))) {
			startActivity(new Intent(ViterViewPager.this, HomeActivity.class));
			finish();
		}
	}

}

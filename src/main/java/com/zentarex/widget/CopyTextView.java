/*
 * Text view that colors its background while pressed and returns it to the trans color on release,
 * cancel or an outside touch, passing every event to a gesture detector first.
 */
package com.zentarex.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.sylevo.cpworldcup.R;

/**
 * 按下时高亮背景，抬起或取消时恢复透明
 */
public class CopyTextView extends TextView {
	GestureDetector gestureDetector;
	int highlightColor;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean consumed = false;
		// The detector sees each event before the background logic, whatever the return value.
		gestureDetector.onTouchEvent(event);
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			// Returning true only on press keeps this view as the gesture target; later events
			// return false.
			consumed = true;
			this.setBackgroundColor(highlightColor);
		} else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			consumed = false;
			this.setBackgroundColor(this.getContext().getResources().getColor(R.color.trans));
		} else if (event.getAction() == MotionEvent.ACTION_UP){
			consumed = false;
			this.setBackgroundColor(this.getContext().getResources().getColor(R.color.trans));
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL){
			consumed = false;
			this.setBackgroundColor(this.getContext().getResources().getColor(R.color.trans));
		}
		
		return consumed;
	}

	protected CopyTextView(Context context) {
		super(context);
	}
}

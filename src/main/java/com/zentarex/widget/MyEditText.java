/*
 * Edit text that draws a clear icon at its right edge while focused and holding text, setting
 * hasText to match on each draw. Each touch passes to a GestureDetector built with a
 * MyEditTextGestureListener that holds this view, then to the normal handling. The icon is painted
 * before super.onDraw, so text lies above it.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.EditText;

import com.sylevo.cpworldcup.R;
import com.zentarex.common.BitmapLoader;

/**
 *有内容且获得焦点时在输入框右侧绘制"x"图标  
 */
public class MyEditText extends EditText {
	Context context;
	/**
	 * Right edge of the icon sits clearMarginRight px inside the view: width 300, icon 40 gives
	 * 250.
	 */
	final float getClearX() {
		return this.getWidth()-clearWidth-clearMarginRight;
	}
	
	/**
	 * Vertical center minus clearMarginTop: height 60, icon 40 gives 10.
	 */
	final float getClearY() {
		return (this.getHeight()-clearHeight)/2-clearMarginTop;
	}
	
	public MyEditText(Context context) {
		super(context);
		this.context = context;
		initGestures();
	}
	
	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initGestures();
	}
	
	public MyEditText(Context context, AttributeSet attrs,int style) {
		super(context, attrs, style);
		this.context = context;
		initGestures();
	}

	float clearWidth;
	float clearHeight;
	float clearMarginRight = 10;
	float clearMarginTop = 0;
	/**
	 * When true, the icon size is kept as set rather than read from the bitmap.
	 */
	boolean sizeFixed = false;
	boolean hasText = false;
	/**
	 * True at start, so the icon may appear before focus is ever reported.
	 */
	boolean focused = true;
	GestureDetector gestureDetector;
	private void initGestures() {
		// Guards against building a second detector, since every constructor calls this.
		if(gestureDetector == null)
		{ 
			MyEditTextGestureListener myNewGestureListener = new MyEditTextGestureListener(this);
			gestureDetector = new GestureDetector(context, myNewGestureListener);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if (focused) {
			if (this.getText().length()>0) {
				hasText = true;
				
				Paint.Style myStyle =  Paint.Style.STROKE;//空心  
				Paint myPaint = new Paint();//创建画笔  
				myPaint.setColor(Color.BLUE);//画笔颜色  
				myPaint.setTextSize(0);//字体大小  
				myPaint.setStyle(myStyle);//设置有空心效果  
				myPaint.setAntiAlias(true);//防止边缘锯齿 

				// Loaded again on each draw with text present.
				Bitmap image = BitmapLoader.loadBitmap(this.getContext(), R.drawable.xclosesbig);
				if (!sizeFixed) {
					clearWidth = image.getWidth();
					clearHeight = image.getHeight();
				}
				canvas.drawBitmap(image, getClearX(), getClearY(), myPaint);
			} else {
				hasText = false;
			}
		} else {
			hasText = false;
		}
		// Drawn after the icon, so text appears on top.
		super.onDraw(canvas);
	}
	
	@Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Stored for the next onDraw before the normal focus handling.
		this.focused = focused;
    	super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
	
	@Override
    public boolean onTouchEvent(MotionEvent ev) {
		// The detector's answer is discarded; super decides the return value.
		gestureDetector.onTouchEvent(ev);		
		return super.onTouchEvent(ev);
	}
}

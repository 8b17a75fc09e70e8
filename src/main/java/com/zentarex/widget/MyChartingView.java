/*
 * Draws the points list of ChartPoint items as a polyline: each point's image centered on its
 * coordinates and a line to the next point.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.sylevo.caibo.model.ChartPoint;
import com.zentarex.common.BitmapLoader;

import java.util.ArrayList;

public class MyChartingView extends View {
	/**
	 * Every element must be a ChartPoint, or the casts in onDraw throw.
	 */
	ArrayList points;
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint.Style myStyle =  Paint.Style.STROKE;//空心  
		Paint myPaint = new Paint();//创建画笔  
		myPaint.setColor(Color.BLACK);//画笔颜色  
		myPaint.setTextSize(25);//字体大小  
		myPaint.setStyle(myStyle);//设置有空心效果  
		myPaint.setAntiAlias(true);//防止边缘锯齿 

		// A single point draws only its image; an empty list draws nothing.
		for (int i=0;i<points.size();i++) {
			ChartPoint pt = (ChartPoint) points.get(i);
			Bitmap image = BitmapLoader.loadBitmap(this.getContext(), pt.getImageResId());
			int imgwidth = image.getWidth();
			int imgheight = image.getHeight();
			// Centers the image on the point: point (100,50) with a 20x10 image draws at (90,45).
			canvas.drawBitmap(image, pt.getX()-imgwidth/2, pt.getY()-imgheight/2, myPaint);
			// The line is drawn before the next image, so that image covers the line's end.
			if (i!=points.size()-1)
				canvas.drawLine(pt.getX(), pt.getY(), ((ChartPoint)points.get(i+1)).getX(), ((ChartPoint)points.get(i+1)).getY(), myPaint);
		}
	}

	protected MyChartingView(Context context) {
		super(context);
	}
}

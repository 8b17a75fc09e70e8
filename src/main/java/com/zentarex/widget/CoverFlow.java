/*
 * Gallery that gives each child a camera transform based on its horizontal distance from the
 * content center _ox, pushing off-center items back in depth and optionally rotating them about
 * the Y axis up to maxRotation. Drawing order is changed so nearer items overlap farther ones,
 * with the selected child drawn last. A fling moves exactly one item by simulating a d-pad key.
 * _ox is set in onSizeChanged, so transforms rely on a size pass having run.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class CoverFlow extends Gallery{

	/**
	 * 最大旋转角度
	 */
	private int maxRotation  ;
	private int depthOffset ;
	private boolean rotateEnabled;

	/**
	 * Counts children drawn so far at or after the selection; reset when i is 0.
	 */
	int drawnCount;
    private Camera camera;
    
    private int _ox; 
    
	@Override
	protected int getChildDrawingOrder(int childCount, int i)
	{
		int firstVisiblePos = getFirstVisiblePosition();
		int selectedPos = getSelectedItemPosition()-firstVisiblePos;
		
        if (i == 0)
            drawnCount = 0;
        // A negative selectedPos means the selection is before the first visible child, so default
        // order is used.
        if (selectedPos < 0)
        	return i;
        
        // Example: 5 children, selected at 2: i = 0..4 return 0, 1, 4, 3, 2, so right-hand
        // children draw from outermost inward and the selection last.
        if (i == childCount-1) {
            // Draw the selected child last
        	return selectedPos;
        }
        else if (i >= selectedPos) {
        	drawnCount++;
            return childCount-drawnCount;
        }
        else {
        	return i;
        }
    }

    /**
     * 添加旋转缩放效果
     */
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t)
    {
        // Child center in gallery coordinates, compared with _ox.
        final int itemCenter = child.getLeft() + child.getWidth()/2;
        final int rotationAngle = maxRotation;

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        // An exactly centered child gets rotation 0 and, when maxRotation is above 0, only the
        // depthOffset push.
        if (itemCenter == _ox)
        {
        	// Every child must be an ImageView with a BitmapDrawable, or these casts throw.
        	ImageView iv = (ImageView) child;
            
            camera.save();
            final Matrix matrix = t.getMatrix();
            final int imageHeight =  iv.getLayoutParams().height;
            final int imageWidth =  iv.getLayoutParams().width;
            final int rotation = 0;
            
            final int positiveRotation = Math.abs(rotation);
            if (positiveRotation < rotationAngle) {
            	//按深度偏移平移
                float value = positiveRotation + depthOffset;
                camera.translate(0.0F, 0.0F, value);
            }

            if(rotateEnabled)
            {
            	//延Y轴旋转
                camera.rotateY(rotation);
            }

            camera.getMatrix(matrix);
            
            ((BitmapDrawable)iv.getDrawable()).setAntiAlias(true);
            
            // Pre and post translating by half the layout size makes the transform pivot on the
            // image center instead of its top-left corner.
            matrix.preTranslate(-(imageWidth/2), -(imageHeight/2));
            matrix.postTranslate((imageWidth/2), (imageHeight/2));
            camera.restore();
            
            return true;
        }        
        
    	
    	
        //图片中间向两侧滑动时产生的角度变化效果  
        int rotation = (int)(((float)(_ox-itemCenter)/child.getWidth() )*rotationAngle);
        
        //向两侧滑动时不能超过规定的最大旋转角度   
        if (Math.abs(rotation)>rotationAngle) {
        	// Example: maxRotation 60, child width 100, center 150 px left of _ox: 150/100*60 =
        	// 90, clamped to 60.
        	rotation =  (rotation<0)?-rotationAngle:rotationAngle;
        }
        
        // Depth grows 1.1 px per pixel off center; 150 px gives 165.
        int distanceToCenter = Math.abs(_ox-itemCenter);
        
        ImageView imageView = (ImageView)child;  
        
        //产生缩放效果使用的  
        camera.save();  
        final Matrix matrix = t.getMatrix();  
        final int imageHeight =  imageView.getLayoutParams().height;  
        final int imageWidth =  imageView.getLayoutParams().width;  
        // After clamping with a non-negative maxRotation this never exceeds rotationAngle, so the
        // push below always runs.
        final int rotation2 = Math.abs(rotation);  
        
        //按离中心的距离向后平移  
        camera.translate(0.0f, 0.0f, (float) (distanceToCenter*1.1));  
        
        //图片缩放  
        if (rotation2<=rotationAngle) {  
            // Total depth is distance*1.1 + depthOffset + |rotation|; the example gives 165 +
            // depthOffset + 60.
            final float zoomAmount = depthOffset + rotation2;  
            camera.translate(0.0f, 0.0f, zoomAmount);  //中间下降的深度变化  
        }  
        
        //角度变化  
        if(this.rotateEnabled)
            camera.rotateY(rotation);  
        
        camera.getMatrix(matrix);  
        
        //这代码能减少系统锯齿减少  
        ((BitmapDrawable)imageView.getDrawable()).setAntiAlias(true);  
        
        //设置图片居中  
        matrix.preTranslate(-(imageWidth/2), -(imageHeight/2));  
        matrix.postTranslate((imageWidth/2), (imageHeight/2));  
        // Restore pairs with save so camera moves don't pile up across children.
        camera.restore();  
        
        return true;
    }

    //每次滑动只按方向键移动一项
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	    float velocityY) {

    	// Fingers moving right mean the left key, showing the previous item; a null first event
    	// counts as left.
    	boolean isScrollingLeft = (e1 == null) ? true : e2.getX() > e1.getX();
	
    	// Gallery moves the selection one item for a d-pad key, replacing the free fling.
    	onKeyDown(isScrollingLeft ? KeyEvent.KEYCODE_DPAD_LEFT
	    : KeyEvent.KEYCODE_DPAD_RIGHT, null);

        // Super.onFling is skipped, so no momentum scroll happens.
        return true;
    }
    
    
    /** 
     * Gallery重写onSizeChanged方法,获取初始化的坐标 
     */  
    @Override  
    protected void onSizeChanged(int w, int h, int oldw, int oldh)  
    {  
        // Center of the content area: width 480 with padding 10 and 10 gives 460/2 + 10 = 240.
        _ox = (this.getWidth() - getPaddingLeft() - getPaddingRight())/2+ getPaddingLeft();  
        super.onSizeChanged(w, h, oldw, oldh);  
    }

	protected CoverFlow(Context context) {
		super(context);
	}
}

/*
 * An ImageView that animates a waiting logo: a repeating timer drives WaitLogoTicker for this
 * view, and setProgress sets how many pixel rows of the foreground bitmap onDraw paints. release
 * recycles both bitmaps and stops the timer, so the view must not draw afterwards.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.sylevo.cpworldcup.R;
import com.sylevo.util.RepeatingTimer;
import com.zentarex.common.BitmapLoader;

public class WaitLogoView extends ImageView
{
  private Bitmap backgroundBitmap;
  private Bitmap foregroundBitmap;
  private int backgroundHeight;
  private int backgroundWidth;
  private Paint paint;
  /**
   * Percentage from 0 to 100; the painted height shrinks as it rises.
   */
  float progress = 10.0F;
  RepeatingTimer ticker;

  public WaitLogoView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.backgroundBitmap = BitmapLoader.loadBitmap(context, R.drawable.waitlogo_logobg);
    this.backgroundWidth = this.backgroundBitmap.getWidth();
    this.backgroundHeight = this.backgroundBitmap.getHeight();

    this.foregroundBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.waitlogoforebg);
    this.paint = new Paint();
    this.paint.setFilterBitmap(false);
    this.paint.setAntiAlias(true);

    // The timer starts with the view, so release is needed to stop it.
    this.ticker = new RepeatingTimer(50, new WaitLogoTicker(this));
    this.ticker.start();
  }

  public final void release() {
    if ((this.backgroundBitmap != null) && (!this.backgroundBitmap.isRecycled())) {
      this.backgroundBitmap.recycle();
      this.backgroundBitmap = null;
    }

    if ((this.foregroundBitmap != null) && (!this.foregroundBitmap.isRecycled())) {
      this.foregroundBitmap.recycle();
      this.foregroundBitmap = null;
    }

    if (this.ticker != null) {
      this.ticker.stop();
      this.ticker = null;
    }
  }

  public final void setProgress(float percent)
  {
    this.progress = percent;
    // postInvalidate lets the timer's callback update the view from off the UI thread.
    postInvalidate();
  }

  public void onDraw(Canvas canvas)
  {
    int i = 0;

    // Rows to paint equal (100 − progress)% of the background height. For example, with the
    // initial 10 and a height of 80 that is 72, so the foreground is drawn at y = 10 through 81;
    // at 100 nothing is drawn. super.onDraw is not called, so only these draws appear.
    float j = (100.0F - this.progress) * this.backgroundHeight / 100.0F;

    while (i < j) {
      canvas.drawBitmap(this.foregroundBitmap, 0.0F, 10 + i, this.paint);
      i++;
    }
  }
}

/*
 * An ImageView that, whenever text is set, draws badgeBitmap at its top-right corner and the text
 * centred on it in white bold; badgeBitmap must be set whenever text is not null.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.ImageView;

public class WithNewIconButton extends ImageView
{
  Bitmap badgeBitmap;
  Paint textPaint;
  String text;

  protected WithNewIconButton(Context context) {
    super(context);
  }

  private Paint getTextPaint()
  {
    if (this.textPaint == null) {
      this.textPaint = new Paint();
      // -1 is the colour int 0xFFFFFFFF, opaque white.
      this.textPaint.setColor(-1);
      this.textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    return this.textPaint;
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    if (this.text == null) {
      return;
    }

    int i = getScrollX();
    int j = getScrollY();

    canvas.save();

    // Offsetting by the scroll position keeps the badge fixed to the visible view even when its
    // content scrolls.
    canvas.translate(i, j);
    int k = getWidth() - this.badgeBitmap.getWidth();
    canvas.drawBitmap(this.badgeBitmap, k, 0.0F, null);
    Paint.FontMetrics fontMetrics = getTextPaint().getFontMetrics();
    float[] widths = new float[this.text.length()];
    getTextPaint().getTextWidths(this.text, widths);
    int m = 0;
    // Width is the sum of each character's width, each truncated to an int.
    for (int n = 0; n < widths.length; n++) {
      m += (int)widths[n];
    }

    // center the text on the badge
    int i1 = (int)(fontMetrics.leading - fontMetrics.top);
    // Subtraction binds before the shift, so this is (badgeWidth − textWidth) / 2 from the badge's
    // left edge. With a 30 × 20 badge, a 10 px text and an ascent i1 of 12, x is k + 10 and the
    // baseline is 12 + (20 − 12) / 2 = 16.
    int i2 = (this.badgeBitmap.getWidth() - m >> 1) + k;
    int i3 = i1 + (this.badgeBitmap.getHeight() - i1 >> 1);

    canvas.drawText(this.text, i2, i3, getTextPaint());
    canvas.restore();
  }
}

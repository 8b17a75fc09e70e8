/*
 * A Button that draws an extra icon drawable over its normal content, centred in the area inside
 * the padding. setIcon stores the drawable and its intrinsic size, and onLayout turns that into
 * bounds plus a centring matrix. onDraw then applies the padding offset and the matrix.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

public class WithIconButton extends Button
{
  private Matrix iconMatrix;
  public Drawable icon = null;

  public int iconResId = -1;
  int iconWidth = 0;
  int iconHeight = 0;

  public WithIconButton(Context context)
  {
    super(context);
  }

  public WithIconButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public WithIconButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public final void setIconResource(int resId) {
    this.iconResId = resId;
    Drawable drawable = getContext().getResources().getDrawable(resId);
    setIcon(drawable);
  }

  /**
   * Passing the current drawable does nothing. The old icon is detached so it no longer
   * invalidates this view, and the new one gets this view as callback and the current drawable
   * state. With null, iconWidth and iconHeight keep their old values.
   */
  public final void setIcon(Drawable drawable) {
    if (this.icon != drawable) {
      if (this.icon != null) {
        this.icon.setCallback(null);
        unscheduleDrawable(this.icon);
      }

      this.icon = drawable;

      if (drawable != null) {
        drawable.setCallback(this);
        if (drawable.isStateful()) {
          drawable.setState(getDrawableState());
        }
        this.iconWidth = drawable.getIntrinsicWidth();
        this.iconHeight = drawable.getIntrinsicHeight();
      }

      requestLayout();
      invalidate();
    }
  }

  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);

    // Skips when either intrinsic size is zero; drawables without an intrinsic size report -1 and
    // still pass this test.
    if ((icon == null) || (this.iconWidth == 0) || (this.iconHeight == 0)) {
      return;
    }

    int i = getPaddingTop();
    int j = getPaddingLeft();

    // With no matrix and no padding the icon already sits at the origin, so the save and restore
    // are skipped.
    if ((this.iconMatrix == null) && (i == 0) && (j == 0)) {
      this.icon.draw(canvas);
    } else {
      int k = canvas.getSaveCount();
      canvas.save();
      canvas.translate(j, i);
      if (this.iconMatrix != null) {
        canvas.concat(this.iconMatrix);
      }

      this.icon.draw(canvas);
      // Restores to the count saved before save(), undoing both the translate and the matrix.
      canvas.restoreToCount(k);
    }
  }

  protected void onLayout(boolean changed, int left, int top, int right, int bottom)
  {
    super.onLayout(changed, left, top, right, bottom);

    if (this.icon != null) {
      int i = this.iconWidth;
      int j = this.iconHeight;

      this.icon.setBounds(0, 0, i, j);
      int k = getWidth() - getPaddingLeft() - getPaddingRight();
      int m = getHeight() - getPaddingTop() - getPaddingBottom();

      // With a positive intrinsic size the icon keeps that size and is offset to the centre. For
      // example, a 100 px wide button with 10 px padding on each side gives k = 80; a 40 px icon
      // gets f1 = 20, and with the 10 px padding translate it lands at x = 30 to 70.
      if ((i > 0) && (j > 0)) {
        this.icon.setBounds(0, 0, i, j);
        if (this.iconMatrix == null)
          this.iconMatrix = new Matrix();
        else {
          this.iconMatrix.reset();
        }

        // center the icon inside the padded area
        float f1 = 0.5F * (k - i);
        float f2 = 0.5F * (m - j);
        this.iconMatrix.setTranslate(f1, f2);
      } else {
        // Without an intrinsic size the icon is stretched to the whole padded area and drawn
        // without a matrix.
        this.icon.setBounds(0, 0, k, m);
        this.iconMatrix = null;
      }
    }
  }
}

/*
 * A RadioButton that overlays its top-right corner with either a numbered badge or, when
 * showSelectedBadge is set, the selectedBadge bitmap alone. Text drawing uses a lazily built 15 px
 * white bold paint, and nothing is overlaid while text is null.
 */
package com.zentarex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RadioButton;

public class WithNewIconRadioButton extends RadioButton
{
    Bitmap badgeBitmap;
    Paint textPaint;
    boolean showSelectedBadge;
    Bitmap selectedBadge;
    String text;
    /**
     * Recomputed on each draw of the numbered badge; left unchanged while the selected badge is
     * shown.
     */
    int textWidth;

    protected WithNewIconRadioButton(Context context) {
        super(context);
    }

    private Paint getTextPaint()
    {
        if (this.textPaint == null) {
            this.textPaint = new Paint();
            this.textPaint.setColor(-1);
            this.textPaint.setTextSize(15F);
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

        // Offsetting by the scroll position keeps the badge at the visible corner.
        canvas.translate(i, j);
        if (!this.showSelectedBadge) {
            int k = getWidth() - this.badgeBitmap.getWidth();
            canvas.drawBitmap(this.badgeBitmap, k, 0.0F, null);
            Paint.FontMetrics fontMetrics = getTextPaint().getFontMetrics();
            float[] widths = new float[this.text.length()];
            getTextPaint().getTextWidths(this.text, widths);
            this.textWidth = 0;
            for (int n = 0; n < widths.length; n++) {
                this.textWidth += (int)widths[n];
            }

            // center the text on the badge
            int i1 = (int)(fontMetrics.leading - fontMetrics.top);
            // As in the button badge, (badgeWidth − textWidth) >> 1 centres the text horizontally,
            // and the baseline sits half the leftover height below the ascent.
            int i2 = k + (this.badgeBitmap.getWidth() - this.textWidth >> 1);
            int i3 = i1 + (this.badgeBitmap.getHeight() - i1 >> 1);

            canvas.drawText(this.text, i2, i3, getTextPaint());
        } else {
            // The selected badge carries no text and is aligned to the right edge.
            int i1 = getWidth() - this.selectedBadge.getWidth();
            canvas.drawBitmap(this.selectedBadge, i1, 0.0F, null);
        }
        canvas.restore();
    }
}

/*
 * Stand-in for the GIF view library com.ant.liao (GifView), which no registry serves. It decodes with
 * the framework's ImageDecoder: an animated GIF plays (AnimatedImageDrawable), a still image is
 * drawn as it is.
 */
package com.ant.liao;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class GifView extends View {
    private Drawable image;
    private int showWidth = -1;
    private int showHeight = -1;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The framework decodes the whole image at once, so every mode shows the same. */
    public void setGifImageType(GifImageType type) {
    }

    /** Reads the stream to its end, decodes it and starts the animation; nothing shows if it fails. */
    public void setGifImage(InputStream in) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1;) {
                bytes.write(buffer, 0, n);
            }
            image = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes.toByteArray())));
            image.setCallback(this);
            if (image instanceof Animatable) {
                ((Animatable) image).start();
            }
        } catch (IOException e) {
            image = null;
        }
        requestLayout();
        invalidate();
    }

    /** Size the image is drawn at, in pixels; by default its own size. */
    public void setShowDimension(int width, int height) {
        showWidth = width;
        showHeight = height;
        requestLayout();
        invalidate();
    }

    private int imageWidth() {
        return showWidth > 0 ? showWidth : image == null ? 0 : image.getIntrinsicWidth();
    }

    private int imageHeight() {
        return showHeight > 0 ? showHeight : image == null ? 0 : image.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(imageWidth() + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(imageHeight() + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (image != null) {
            image.setBounds(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + imageWidth(), getPaddingTop() + imageHeight());
            image.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == image || super.verifyDrawable(who);
    }
}

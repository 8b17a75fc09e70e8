package com.sylevo.caibo.model;

/**
 * One point of MyChartingView: an image resource drawn centred at (x, y).
 */
public final class ChartPoint {
    private int imageResId;
    private float x;
    private float y;

    public int getImageResId() {
        return imageResId;
    }

    /**
     * x and y are the image's centre, not its top-left corner.
     */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

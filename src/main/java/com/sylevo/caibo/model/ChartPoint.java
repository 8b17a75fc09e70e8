package com.sylevo.caibo.model;

/**
 * One point of MyChartingView: an image resource drawn centred at (x, y).
 */
public final class ChartPoint {
    private final int imageResId;
    private final float x;
    private final float y;

    public ChartPoint(int imageResId, float x, float y) {
        this.imageResId = imageResId;
        this.x = x;
        this.y = y;
    }

    public int getImageResId() {
        return imageResId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}

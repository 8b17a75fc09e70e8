/*
 * Holds the quotient of two width-to-height ratios, f2/f3 over f/f1, and flags a change only when
 * it differs.
 */
package com.sylevo.caibo.activity.zoom;

import java.util.Observable;

public final class ZoomState2 extends Observable {

    private float scale;

    public final float getScale() {
        return scale;
    }
    
    public final void updateScale(float f, float f1, float f2, float f3) {
        float f4 = f2 / f3 / (f / f1);
        if(f4 != scale) {
            scale = f4;
            setChanged();
        }
    }
}

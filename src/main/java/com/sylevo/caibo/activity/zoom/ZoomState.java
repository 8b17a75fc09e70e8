/*
 * Holds a viewport's scale and centre offsets as fractions of the content, starting centred at
 * scale 1. Setters flag a change only when the value differs, and observers hear of it only on an
 * explicit notifyObservers.
 */
package com.sylevo.caibo.activity.zoom;

import java.util.Observable;

public final class ZoomState extends Observable {

    private float scale;
    private float offsetX;
    private float offsetY;
    
    public ZoomState() {
    	super();
    	
    	setOffsetX(0.5F);
		setOffsetY(0.5F);
		setScale(1.0F);
        notifyObservers();
    }

    public final float getOffsetX() {
        return offsetX;
    }

    public final void setOffsetX(float offsetX) {
        if (offsetX != this.offsetX) {
        	this.offsetX = offsetX;
            setChanged();
        }
    }

    public final float getOffsetY() {
        return offsetY;
    }

    public final void setOffsetY(float offsetY) {
        if (offsetY != this.offsetY) {
            this.offsetY = offsetY;
            setChanged();
        }
    }

    public final float getScale() {
        return scale;
    }
    
    public final void setScale(float scale) {
        if(scale != this.scale) {
            this.scale = scale;
            setChanged();
        }
    }
    
    /**
     * f is the ZoomState2 aspect quotient: with scale 1 and f=2, fitWidth gives 1 and fitHeight
     * gives 0.5.
     */
    public final float fitWidth(float f) {
        return Math.min(scale, scale * f);
    }

    public final float fitHeight(float f) {
        return Math.min(scale, scale / f);
    }
}

/*
 * Keeps a viewport ZoomState within limits: scale between 1 and 16, and centre offsets kept over
 * the content. The aspect factor comes from an observed ZoomState2, so setZoomModel must precede
 * pan or zoomAt. Both of those change the viewport, clamp it and notify its observers, while a
 * model change only re-clamps.
 */
package com.sylevo.caibo.activity.zoom;

import java.util.Observable;
import java.util.Observer;

public final class ZoomController implements Observer {

    private ZoomState2 zoomModel;
    private final ZoomState viewport = new ZoomState();

    private static float computeMargin(float f) {
        // Gives half the share of content outside the view. A fitted scale of 2 gives
        // 0.5*(1/2)=0.25, keeping the offset in 0.25..0.75; scales at or below 1 give 0 and pin it
        // at 0.5.
        return Math.max(0.0F, 0.5F * ((f - 1.0F) / f));
    }

    private void clampPosition() {
        float f = zoomModel.getScale();
        float f2 = viewport.fitWidth(f);
        float f3 = viewport.fitHeight(f);
        float f4 = 0.5F - computeMargin(f2);
        float f6 = computeMargin(f2) + 0.5F;
        float f8 = 0.5F - computeMargin(f3);
        float f10 = computeMargin(f3) + 0.5F;
        if(viewport.getOffsetX() > f6) {
            viewport.setOffsetX(f6);
        }
        if(viewport.getOffsetX() < f4) {
            viewport.setOffsetX(f4);
        }
        if(viewport.getOffsetY() > f10) {
            viewport.setOffsetY(f10);
        }
        if(viewport.getOffsetY() < f8) {
            viewport.setOffsetY(f8);
        }
    }

    private void clampZoom() {
        if(viewport.getScale() > 16.0F) {
            viewport.setScale(16.0F);
        }
        if(viewport.getScale() < 1.0F) {
            viewport.setScale(1.0F);
        }
    }

    public final ZoomState getViewport() {
        return viewport;
    }

    public final void setZoomModel(ZoomState2 zoomstate2) {
        if(zoomModel != null) {
            zoomModel.deleteObserver(this);
        }
        zoomModel = zoomstate2;
        zoomModel.addObserver(this);
    }

    public final void pan(float f, float f1) {
        float f2 = zoomModel.getScale();
        // Pan deltas are fractions of the view, divided by the fitted scale to become fractions of
        // the content.
        viewport.setOffsetX(viewport.getOffsetX() + f / viewport.fitWidth(f2));
        ZoomState zoomstate = viewport;
        float f3 = viewport.getOffsetY();
        zoomstate.setOffsetY(f1 / viewport.fitHeight(f2) + f3);
        clampPosition();
        viewport.notifyObservers();
    }

    public final void zoomAt(float f, float f1, float f2) {
        float f3 = zoomModel.getScale();
        float f4 = viewport.fitWidth(f3);
        float f5 = viewport.fitHeight(f3);
        viewport.setScale(viewport.getScale() * f);
        clampZoom();
        float f6 = viewport.fitWidth(f3);
        float f7 = viewport.fitHeight(f3);
        // Shifting by (1/old - 1/new)*(point - 0.5) keeps the touched point fixed: going from fit
        // 1 to fit 2 at x=1 moves offsetX from 0.5 to 0.75.
        viewport.setOffsetX((1.0F / f4 - 1.0F / f6) * (f1 - 0.5F) + viewport.getOffsetX());
        viewport.setOffsetY((1.0F / f5 - 1.0F / f7) * (f2 - 0.5F) + viewport.getOffsetY());
        clampPosition();
        viewport.notifyObservers();
    }

    @Override
    public final void update(Observable observable, Object obj) {
        // Re-clamping flags viewport changes but does not notify its observers.
        clampZoom();
        clampPosition();
    }
}

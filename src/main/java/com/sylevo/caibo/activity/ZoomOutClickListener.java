/*
 * Halves the preview's zoom scale and notifies observers. Zoom-out is disabled once the scale is 1
 * or below. For example, 8, 4, 2, 1 disables it at 1; zoom-in is re-enabled on every tap.
 */
package com.sylevo.caibo.activity;

import android.view.View;

final class ZoomOutClickListener implements View.OnClickListener {

    final PreviewActivity activity;

    ZoomOutClickListener(
            PreviewActivity activity) { 
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) { 
        final float oldZoomLevel = activity.zoomState.getScale();
        final float newZoomLevel = oldZoomLevel * 0.5f;
        activity.zoomState.setScale(newZoomLevel);
        activity.zoomState.notifyObservers(true);

        // Enable/disable the zoom controls.
        if (activity.zoomState.getScale() <= 1.0F) {
            activity.zoomControls.setIsZoomOutEnabled(false);
            activity.zoomControls.setIsZoomInEnabled(true);
        } else {
            activity.zoomControls.setIsZoomOutEnabled(true);
            activity.zoomControls.setIsZoomInEnabled(true);
        }
    }
}

/*
 * Doubles the preview's zoom scale and notifies observers so the view redraws. Zoom-in is disabled
 * once the scale reaches 6 or more. For example, 1, 2, 4, 8 disables it at 8, while zoom-out stays
 * enabled.
 */
package com.sylevo.caibo.activity;

import android.view.View;

final class ZoomInClickListener implements View.OnClickListener {

    final PreviewActivity activity;

    ZoomInClickListener(
            PreviewActivity activity) { 

        this.activity = activity;
    }

    @Override
    public final void onClick(View v) { 
        // Update the zoom level.
        final float oldZoomLevel = activity.zoomState.getScale();
        final float newZoomLevel = oldZoomLevel * 2;
        activity.zoomState.setScale(newZoomLevel);
        activity.zoomState.notifyObservers(true);

        // Enable/disable the zoom controls.
        if (activity.zoomState.getScale() >= 6.0F) {
            activity.zoomControls.setIsZoomInEnabled(false);
            activity.zoomControls.setIsZoomOutEnabled(true);
        } else {
            activity.zoomControls.setIsZoomOutEnabled(true);
            activity.zoomControls.setIsZoomInEnabled(true);
        }
    }
}

/*
 * Chooses whether a drag in ZoomTouchListener zooms or pans.
 */
package com.sylevo.caibo.activity.zoom;

public enum ZoomMode {

	PAN, ZOOM;
}

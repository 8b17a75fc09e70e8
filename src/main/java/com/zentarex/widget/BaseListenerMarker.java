/*
 * Marker interface with no methods; implementing it adds no behaviour of any kind.
 */
package com.zentarex.widget;

public interface BaseListenerMarker {
}

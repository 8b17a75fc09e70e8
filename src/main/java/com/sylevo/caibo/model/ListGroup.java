/*
 * Holds three untyped Vector fields, items, history and extras, and has no behavior.
 */
package com.sylevo.caibo.model;

import java.util.Vector;

public final class ListGroup {
	public Vector items;
	public Vector history;
	public Vector extras;
}

/*
 * Pairs a title string with an untyped Vector of items.
 */
package com.sylevo.caibo.model;

import java.util.Vector;

public final class ListResult {
	public String title;
	public Vector items;
}

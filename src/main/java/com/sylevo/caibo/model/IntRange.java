/*
 * Serializable pair of ints, startIndex and endIndex; nothing checks how the two relate.
 */
package com.sylevo.caibo.model;

import java.io.Serializable;

public final class IntRange implements Serializable {
	public int startIndex;
	public int endIndex;
}

/*
 * Compares ItemInfo objects so that lower position values sort first.
 */
package com.sylevo.caibo.activity;

import java.util.Comparator;

final class AscendingRankComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj1) {
		ItemInfo iteminfo = (ItemInfo) obj;
		ItemInfo iteminfo1 = (ItemInfo) obj1;
		// The result is the difference of the positions: 2 and 5 give -3, so 2 sorts ahead of 5.
		return iteminfo.position - iteminfo1.position;
	}
}

package com.ironsource.hoolappapis.data.parsing;

import com.ironsource.hoolappapis.objects.Asset;

import java.util.Comparator;

/**
 * Orders Assets by getName, ignoring case. It is a raw Comparator, so a non-Asset element throws
 * ClassCastException.
 */
class NameComparator implements Comparator {
	@Override
	public int compare(Object lhsObj, Object rhsObj) {
		return compareByName((Asset) lhsObj, (Asset) rhsObj);
	}

	public int compareByName(Asset lhs, Asset rhs) {
		return lhs.getName().compareToIgnoreCase(rhs.getName());
	}
}

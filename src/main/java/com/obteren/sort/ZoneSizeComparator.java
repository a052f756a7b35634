/*
 * Orders ZoneInfo records by how many cities they hold, smallest first, and breaks ties by the
 * plain String order of their names.
 */
package com.obteren.sort;

import com.obteren.model.ZoneInfo;

import java.util.Comparator;

public class ZoneSizeComparator implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		return compareByGroupSize((ZoneInfo) o1, (ZoneInfo) o2);
	}

	public int compareByGroupSize(ZoneInfo c1, ZoneInfo c2) {
		int tag = c1.getCities().size() - c2.getCities().size();
		return tag == 0 ? c1.name.compareTo(c2.name) : tag;
	}
}

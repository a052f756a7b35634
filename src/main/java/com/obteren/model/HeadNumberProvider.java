/*
 * Supplies fixed three-digit number prefixes for three carriers. Each call builds a new fixed-size
 * list from literals. The contacts tab's prefix grids are expected to show these lists in this
 * order.
 */
package com.obteren.model;

import java.util.Arrays;
import java.util.List;

/**
 * The 3-digit mobile prefixes of each carrier.
 */
public class HeadNumberProvider {

	public List<String> getMobileHeadnums() {
		return Arrays.asList("134", "135", "136", "137", "138", "139", "147", "150", "151",
				"152", "157", "158", "159", "178", "182", "183", "184", "187", "188");
	}

	public List<String> getUnicomHeadnums() {
		return Arrays.asList("130", "131", "132", "145", "155", "156", "176", "185", "186");
	}

	public List<String> getTelecomHeadnums() {
		return Arrays.asList("133", "149", "153", "173", "177", "180", "181", "189");
	}
}

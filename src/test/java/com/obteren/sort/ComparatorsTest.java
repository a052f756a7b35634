package com.obteren.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obteren.model.ZoneInfo;

import org.junit.Test;

public class ComparatorsTest {

	ZoneInfo zone(String name) {
		ZoneInfo z = new ZoneInfo();
		z.name = name;
		return z;
	}

	/**
	 * Each pair sorts first before second: 广 read as guang (after bei, not an), 重 as chong (before
	 * jiang, not zhong), a character with no reading by code unit, a shorter prefix first.
	 */
	@Test
	public void pinyinRulesOrderNamesAndZones() {
		String[][] ordered = {{"北京", "广东"}, {"重庆", "江苏"}, {"A", "北"}, {"广州", "广州市"}};
		PinyinComparator names = new PinyinComparator();
		ZoneNameComparator zones = new ZoneNameComparator();
		for (String[] p : ordered) {
			assertTrue(p[0] + " < " + p[1], names.compare(p[0], p[1]) < 0);
			assertTrue(p[1] + " > " + p[0], names.compare(p[1], p[0]) > 0);
			assertTrue(p[0] + " < " + p[1], zones.compare(zone(p[0]), zone(p[1])) < 0);
			assertTrue(p[1] + " > " + p[0], zones.compare(zone(p[1]), zone(p[0])) > 0);
		}
		assertEquals(0, names.compare("广州", "广州"));
		assertEquals(0, zones.compare(zone("重庆"), zone("重庆")));
	}
}

/*
 * Orders ZoneInfo records by name, using the same per-character pinyin comparison as
 * PinyinComparator. A missing reading falls back to the raw char difference, and the shorter name
 * comes first when one name is a prefix of the other.
 */
package com.obteren.sort;

import net.sourceforge.pinyin4j.PinyinHelper;

import com.obteren.model.ZoneInfo;

import java.util.Arrays;
import java.util.Comparator;

public class ZoneNameComparator implements Comparator<Object> {
	public int compare(Object o1, Object o2) {
		return compareZones((ZoneInfo) o1, (ZoneInfo) o2);
	}

	public int compareZones(ZoneInfo city1, ZoneInfo city2) {
		char c1, c2;
		for (int i = 0; i < city1.name.length() && i < city2.name.length(); i++) {
			c1 = city1.name.charAt(i);
			c2 = city2.name.charAt(i);
			if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {i++;}
			if (c1 != c2) {
				if(Character.isSupplementaryCodePoint(c1) || Character.isSupplementaryCodePoint(c2)) {
					return c1 - c2;
				}else{
					String pinyinStr1 = this.toPinyin(c1);
					String pinyinStr2 = this.toPinyin(c2);
					if (pinyinStr1 == null || pinyinStr2 == null) {
						return c1 - c2;
					}
					if (!pinyinStr1.equals(pinyinStr2)) {
						return pinyinStr1.compareTo(pinyinStr2);
					}
				}
			}
		}
		// Equal-length names that match at every position compare as 0.
		return city1.name.length() - city2.name.length();
	}

	/**
	 * Returns null for characters without readings. When there are several, it sorts them and
	 * takes the first, except that two specific characters each pick a fixed index.
	 */
	private String toPinyin(char c) {
		String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
		if (pinyins != null) {
			for(String s: pinyins){
				System.out.println(c+" pinyin is "+s);
			}
			if(pinyins.length > 1) {
				Arrays.sort(pinyins,new StringNaturalComparator());
				if(String.valueOf(c).equals("\u5e7f"))return pinyins[1];
				else if(String.valueOf(c).equals("\u91cd"))return pinyins[0];
				else return pinyins[0];
			}else{
				return pinyins[0];
			}
		}
		return null;
	}
}

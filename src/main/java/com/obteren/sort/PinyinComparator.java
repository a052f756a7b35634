/*
 * Orders strings character by character, comparing the first differing characters by their Hanyu
 * Pinyin reading from pinyin4j. It falls back to raw char values when either character has no
 * reading. Characters with equal readings count as equal. When one string is a prefix of the
 * other, the shorter one sorts first.
 */
package com.obteren.sort;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.Arrays;
import java.util.Comparator;

public class PinyinComparator implements Comparator<Object>{
	public int compare(Object o1, Object o2) {
		return comparePinyin((String)o1,(String) o2);
	}
	public int comparePinyin(String str1, String str2) {
		char c1, c2;
		for (int i = 0; i < str1.length() && i < str2.length(); i++) {
			c1 = str1.charAt(i);
			c2 = str2.charAt(i);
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
		// Reached only when every compared position matched or had equal readings. For example,
		// "ab" vs "abc" gives 2 - 3 = -1.
		return str1.length() - str2.length();
	}

	/**
	 * Returns null when toHanyuPinyinStringArray gives no readings. Several readings are sorted first, so the pick
	 * doesn't depend on their array order.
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

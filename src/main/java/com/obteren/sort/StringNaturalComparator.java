/*
 * Plain String.compareTo ordering, used to sort a character's several pinyin readings before one
 * is picked.
 */
package com.obteren.sort;

import java.util.Comparator;

public class StringNaturalComparator implements Comparator<Object>{
	public int compare(Object o1, Object o2){
		return compareStrings((String)o1,(String)o2);
	}
	public int compareStrings(String str1,String str2){
		return str1.compareTo(str2);
	}
}

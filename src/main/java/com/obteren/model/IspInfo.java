/*
 * Carrier group for the prefix list, holding an isp code, a name and the group's number prefixes.
 * getHeadnums creates and keeps an empty list when none is set, so callers never receive null from
 * it.
 */
package com.obteren.model;

import java.util.ArrayList;
import java.util.List;

public class IspInfo {
	// 0：其他，1：移动，2：联通，3：电信
	public int isp = -1;
	public int getIsp() {
		return isp;
	}
	public void setIsp(int isp) {
		this.isp = isp;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getHeadnums() {
		if(headnums == null)
			headnums = new ArrayList<String>();
		return headnums;
	}
	public void setHeadnums(List<String> headnums) {
		this.headnums = headnums;
	}
	public String name;
	public List<String> headnums;
}

/*
 * Province entry with a name and a list of city names. getCities and addCity both create the list
 * on first use, so callers never handle a null list. getCities returns the live list, which
 * ZoneAdapter sorts in place.
 */
package com.obteren.model;

import java.util.ArrayList;
import java.util.List;

public class ZoneInfo {
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<String> getCities() {
		if(cities == null)
			cities = new ArrayList<String>();
		return cities;
	}
	public void setCities(List<String> cities) {
		this.cities = cities;
	}
	public void addCity(String name){
		if(cities==null){
			cities = new ArrayList<String>();
			cities.add(name);
		}else
			cities.add(name);
	}
	public String name;
	public List<String> cities;
	

}

/*
 * Wraps one private SharedPreferences file named share_cont: each call looks the file up again
 * through the stored Context, each setter writes one key and calls commit, and each getter
 * supplies a fixed default. The typed getters box primitive results, so they never return null,
 * but getString returns null for a missing key.
 */
package com.obteren.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class LSharePreference {
	private String prefsName = "share_cont";

	private Context context;

	public LSharePreference(Context context) {
		this.context = context;
	}

	/**
	 * commit runs on the calling thread and blocks until the write finishes.
	 */
	public void putInt(String key, int value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putLong(String key,long value){
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public void putBoolean(String key,boolean value){
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void remove(String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE).edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * Reports presence regardless of the stored type.
	 */
	public boolean contains(String key) {
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.contains(key);
	}

	public Map<String, Object> getAll() {
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Unchecked cast: the values keep their stored types, such as Integer or String.
		return (Map<String, Object>) shareP.getAll();
	}

	/**
	 * A missing key reads as -1, which cannot be told from a stored -1; contains tells them apart.
	 */
	public  Integer getInt(String key) {
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.getInt(key, -1);
	}
	
	public Integer getIntWithDefault(String key,int defaultValue){
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.getInt(key, defaultValue);
	}
	
	public Long getLong(String key){
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// Same -1 default as getInt.
		return shareP.getLong(key, -1);
	}
	
	public Long getLongWithDefault(String key, long defaultValue) {
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.getLong(key, defaultValue);
	}
	public String getString(String key) {
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.getString(key, null);
	}

	public Boolean getBoolean(String key){
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		// A missing key reads as false.
		return shareP.getBoolean(key, false);
	}
	
	public Boolean getBooleanWithDefault(String key,boolean defaultValue){
		SharedPreferences shareP = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		return shareP.getBoolean(key, defaultValue);
	}
	
	/**
	 * Same lookup and -1 default as getInt.
	 */
	public Integer getInteger(String key){
		return getInt(key);
	}
}

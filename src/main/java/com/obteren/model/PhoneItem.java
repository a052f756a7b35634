/*
 * A phone number with a checked flag, which PhoneAdapter toggles for selection. getNumber turns a
 * null or empty number into an empty string.
 */
package com.obteren.model;

import android.text.TextUtils;

public class PhoneItem {
	public String number;
	public boolean checked;
	public String getNumber() {
		return TextUtils.isEmpty(number) ? "" : number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}

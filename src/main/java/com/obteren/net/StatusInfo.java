/*
 * Groups a kind, an integer value and a text string.
 */
package com.obteren.net;

public class StatusInfo {
	public int kind;
	public int value;
	public String text;
}

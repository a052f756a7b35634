/*
 * Carries a parsed API reply: status code, message and result items.
 */
package com.obteren.net;

import java.util.List;

public class ApiResponse {
	public int code;
	public String message = "";
	public List items;
}

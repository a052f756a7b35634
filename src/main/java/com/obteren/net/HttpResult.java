/*
 * Holds an HTTP status or negative error code and the body bytes.
 */
package com.obteren.net;

public class HttpResult {
	public byte[] body;
	public int statusCode;
}

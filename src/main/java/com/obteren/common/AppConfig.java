/*
 * Holds one compile-time switch, DEBUG, which is fixed to false.
 */
package com.obteren.common;

public final class AppConfig {
	public static final boolean DEBUG = false;
}

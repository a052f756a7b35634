/*
 * Declares one refresh callback with no arguments and no result.
 */
package com.obteren.listener;

public interface Refreshable {
	public void refresh();
}

/*
 * One page of results: a total count, whether more pages follow, and the page's items as a raw
 * List.
 */
package com.obteren.model;

import java.util.List;

public class PageResult {
	public int total;
	public boolean hasMore;
	public List items;
}

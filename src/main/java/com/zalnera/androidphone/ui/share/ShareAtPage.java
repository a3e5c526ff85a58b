/*
 * Paging state for the mention list: whether more pages exist, the accounts loaded so far, and
 * page counters.
 */
package com.zalnera.androidphone.ui.share;

import java.util.ArrayList;

public class ShareAtPage {
	public boolean hasMore;
	public ArrayList<PlatformAccount> items = new ArrayList();
	public int page;
	public int pageCount;
	public int nextCursor;
}

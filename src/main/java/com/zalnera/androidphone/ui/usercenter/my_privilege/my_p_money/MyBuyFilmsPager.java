/*
 * Bridges PageLoadController to MyBuyFilmsFragment. A page request writes the page number and
 * loadingMore into the fragment. The load step ignores the URL and calls the fragment's own
 * loadPage, which reads that page number.
 */
package com.zalnera.androidphone.ui.usercenter.my_privilege.my_p_money;

import android.view.View;
import android.widget.BaseAdapter;

import com.zalnera.androidphone.utils.PageLoadController;

class MyBuyFilmsPager extends PageLoadController {
	final MyBuyFilmsFragment owner;
	MyBuyFilmsPager(final MyBuyFilmsFragment owner, final int total,
			final int pageSize, final BaseAdapter adapter,
			final View footerView) {
		super(total, pageSize, adapter, footerView);
		this.owner = owner;
	}
	
	@Override
	protected String buildPageUrl(final int page) {
		owner.page = page;
		// Page 1 gives false, so its reply replaces the orders; page 2 or later gives true, and
		// the reply is appended.
		owner.loadingMore = (owner.page > 1);
		return "http://api.orders.example/order/list";
	}
	
	@Override
	protected void loadPage(final String url) {
		owner.loadPage();
	}

}

/*
 * Abstract paging controller for an AbsListView. bindListView installs a PagedScrollListener,
 * which records the last visible position and calls checkLoadMore on every scroll-state change.
 * checkLoadMore asks the subclass for the next page's URL and loads it while showing the footer.
 * Paging stops, hiding and removing the footer, once the page count from totalItems and pageSize,
 * or maxPage if set, is passed.
 */
package com.zalnera.androidphone.utils;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * 可用于{@link android.widget.GridView},{@link ListView}分页加载的控制器
 */
public abstract class PageLoadController {
    private final int totalItems;
    private View footerView;
    private BaseAdapter adapter;
    private int currentPage = 1;
    private int pageSize;
    private final int pageCount;
    int lastVisibleIndex;
    private int	maxPage = -1;
    /** Adapter count when the last page was requested, or -1 if none is pending. */
    private int requestedAtCount = -1;
    public PageLoadController(int totalItems, int pageSize, BaseAdapter adapter, View footer) {
        this.totalItems = totalItems;
        this.adapter = adapter;
        this.footerView = footer;
        this.pageSize = pageSize;
        pageCount = countPages(totalItems);
    }

    private int countPages(int total) {
        // Ceiling division: 45 items at 20 per page give 2 remainder 5, so 3 pages; a pageSize of
        // 0 gives 0 pages instead of dividing by zero.
        return this.pageSize == 0 ? 0: ((total % this.pageSize == 0) ? total / this.pageSize : (total / this.pageSize) + 1);
    }

    protected abstract String buildPageUrl(int page);
    protected abstract void loadPage(String pageUrl);

    protected void onBeforeLoad(){
    }

    protected void onAfterLoad(){
    }

    /**
     * 重置当前已经加载的页数
     */
    public void resetPage() {
        this.currentPage = 1;
        this.requestedAtCount = -1;
    }

    /**
     * 设置与{@link #buildPageUrl(int)}对应的监听事件
     */
    public <T extends AbsListView> void bindListView(T listView) {
        this.listView = listView;
        listView.setOnScrollListener(new PagedScrollListener(this));
    }

    private AbsListView listView;

    /**
     * 配合{@link AbsListView.OnScrollListener}使用.
     * 一般来说，这个方法没必要调用（由{@link #bindListView(android.widget.AbsListView)}自动完成）
     */
    final void checkLoadMore() {
    	// removeFooterView exists on ListView but not on AbsListView, which is why each removal
    	// checks instanceof first.
    	if (currentPage == countPages(totalItems)) {
			if (listView instanceof ListView) {
				((ListView) listView).removeFooterView(footerView);
			}
		}
    	// Loads the next page only after the user scrolls past every item the adapter holds while
    	// totalItems says more remain, and no page is still pending for that adapter count.
    	if (lastVisibleIndex >= adapter.getCount() && lastVisibleIndex < totalItems
    			&& adapter.getCount() != requestedAtCount) {
            // Example with 20 per page, totalItems 45, an adapter holding 20 and the user scrolled
            // to position 20: currentPage goes from 1 to 2, the footer shows, requestedAtCount
            // becomes 20 and page 2 loads. Later scrolls at count 20 do nothing until the adapter
            // grows.
            currentPage += 1;
            if(maxPage!=-1 && currentPage>maxPage){
            	this.stopLoading();
            }else {
        		if(this.currentPage>this.pageCount){
                	this.stopLoading();
                }else{
                	showFooter();
                	// Recorded before loading, so repeated scroll-state changes at the same
                	// adapter count can't request the same page again.
                	requestedAtCount = adapter.getCount();
                	String url = buildPageUrl(currentPage);
                	loadPage(url);
                }
        	}
            
        } else if (lastVisibleIndex >= totalItems) {
        	//remove footerView in the last page
        	if (listView instanceof ListView) {
				((ListView) listView).removeFooterView(footerView);
			}
        }
    }
    /**
     * 停止加载
     */
    private void stopLoading(){
    	this.hideFooter();
		if (listView instanceof ListView) {
			((ListView) listView).removeFooterView(footerView);
		}
    }
    private void showFooter(){
    	if(footerView!=null){
    		footerView.setVisibility(View.VISIBLE);
    	}
    }
    private void hideFooter(){
    	if(footerView!=null){
    		footerView.setVisibility(View.INVISIBLE);
    	}
    }
}

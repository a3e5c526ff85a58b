/*
 * Shows a list of Playlist2 categories under a scrolling notice text. onResume starts the network
 * loaders for the category list and the notice channels, and posts message 4 to the handler one
 * second later; onPause, onScrollEnd and stopAutoScroll cancel that message and hide the text.
 * showAutoScroll chooses which channel's text scrolls from the login and VIP state, and list
 * clicks go to CategoryItemDispatcher.
 */
package com.zalnera.androidphone.ui.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.android.util.ViewUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.AutoScrollTextView;
import com.zalnera.androidphone.layout.ScrollCallback;
import com.zalnera.androidphone.utils.MainBaseActivity;
import com.jalvatia.v4.api2.PassportClient;
import com.jalvatia.v4.login2.LoginUtils;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdDetail;
import com.jalvatia.v4.stream.ContentItem;
import com.jalvatia.v4.stream.Playlist2;

import java.util.ArrayList;

@Deprecated
public class CategoryGridActivity extends MainBaseActivity implements OnItemClickListener, ScrollCallback {

    ArrayList<Playlist2> categoryList = null;
    ListView listView;
    private CategoryGridChannelLoader categoryLoader;
    private CategoryGridNoteLoader channelLoader;
	private AutoScrollTextView scrollText;

    ArrayList<ContentItem> channels;
	View loadingView;
    private LinearLayout headerView;

    /**
     * Message 4 is the scroll message; scheduleAutoScroll and stopAutoScroll remove any pending
     * copy.
     */
    final Handler handler = new CategoryGridHandler(this);

	/**
	 * Linear search by id; returns null when channels is null, nothing matches, or an exception is
	 * logged.
	 */
	private ContentItem findChannelByType(int type) {
        try {
            if (channels != null)
                for (ContentItem channelItem : channels) {
                    if (channelItem.id == type) {
                        return channelItem;
                    }
                }
        } catch (Exception e) {
            AppLog.error(e.toString());
        }
        return null;

    }

    /**
     * When the config check is false, drops type "2" entries from the passed list in place and
     * returns that same list.
     */
    ArrayList<Playlist2> removeHiddenItems(ArrayList<Playlist2> categorys){
        if (!AppConfig.isCldctrlSoftShow(this)) {
            for (int i = 0; i < categorys.size(); i++) {
                if ("2".equals(categorys.get(i).type)) {
                    categorys.remove(i);
                    // Re-tests the index that now holds the next item; without it, [A(2), B(2)]
                    // would keep B.
                    i--;
                }
            }
        }
        return categorys;
    }

	void scheduleAutoScroll(long delay){
		// Removing first keeps at most one message 4 pending.
		handler.removeMessages(4);
		handler.sendEmptyMessageDelayed(4, delay);
	}

    final void clearViews() {
        listView.setAdapter(null);
        ViewUtils.hideView(loadingView);
        ViewUtils.releaseListView(listView);
    }

    private void initViews() {
        listView = (ListView)findViewById(R.id.listview);
        listView.setDivider(null);
        listView.setSelector(android.R.color.transparent);
        headerView = new LinearLayout(this);
        headerView.setOrientation(LinearLayout.VERTICAL);
        listView.addHeaderView(headerView);
		
		loadingView = findViewById(R.id.loading);
		scrollText = (AutoScrollTextView) findViewById(R.id.gridview_header_lay);
		scrollText.setScrollListener(this);
    }

	/**
	 * Cancels the pending message, then stops and hides the text.
	 */
	private void stopAutoScroll() {
		handler.removeMessages(4);
		if (scrollText != null) {
			scrollText.stopScroll();
			scrollText.setVisibility(View.GONE);
		}
    }

    final void showAutoScroll() {
        if (channels == null || channels.isEmpty() || scrollText == null)
			return;
		// Channel 1 takes priority; otherwise logged-in users get 4 when the parsed VIP detail is
		// enabled and 3 if not, and guests get 2.
		ContentItem channelItem = findChannelByType(1);
		if (channelItem == null) {
			if (UserPrefs.isLoggedIn(this)) {
				AdDetail ad = PassportClient.parseUserInfo(
                        this, UserPrefs.getVip(this));
                if (ad != null && ad.enabled) {
                    channelItem = findChannelByType(4);
                } else {
                    channelItem = findChannelByType(3);
                }
            } else {
                channelItem = findChannelByType(2);
			}
		}
		if (channelItem != null) {
			scrollText.setText(channelItem.text);
			// Limited to two loops and measured against the window before scrolling starts.
			scrollText.setMaxLoops(2);
			scrollText.measureText(getWindowManager());
			scrollText.startScroll();
			scrollText.setVisibility(View.VISIBLE);
		}
	}

	private void loadChannels() {
        // Nothing in this class sets channelLoader back to null, so the note loader starts at most
        // once per activity instance, and only while channels is empty and the network is up.
        if ((channels == null || channels.isEmpty()) &&
            NetworkUtil.isNetworkAvailable(this) &&
                channelLoader == null) {
			channelLoader = new CategoryGridNoteLoader(this);
			channelLoader.start();
		}
    }

    private void loadCategoryList() {
		if (NetworkUtil.isNetworkAvailable(this)) {
			loadChannels();
			// The same rule holds for categoryLoader; the loading view is shown before it starts.
			if ((categoryList == null || categoryList.isEmpty()) && categoryLoader == null) {
				loadingView.setVisibility(View.VISIBLE);
				categoryLoader = new CategoryGridChannelLoader(this);
				categoryLoader.start();
            }
        } else {
            // Without network a toast appears and the loading view is hidden.
            Toast.makeText(this, getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
            ViewUtils.hideView(loadingView);
        }
    }

	@Override
    public void onScrollEnd() {
        stopAutoScroll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.category_grid);

        AppLog.error("onCreate");
        if (categoryList != null) {
            AppLog.error("list.size=" + categoryList.size());
        } else {
            AppLog.error("list: null");
        }
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view takes position 0; with one header, position 3 maps to categoryList index
        // 2.
        int index = position - listView.getHeaderViewsCount();
        if (categoryList == null || index < 0 || categoryList.size() <= index)
            return;
        Playlist2 category = categoryList.get(index);
        LoginUtils.recordUmengEvent(this, "category_channel_entry", category.getTitle());
        if (category != null)
            CategoryItemDispatcher.openLegacyType(category, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppLog.error("onPause");

	    // Stopping here keeps a queued scroll message from running while paused.
	    stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLog.error("onResume");

        loadCategoryList();
        // Each resume loads again only if data is still missing, and rearms the scroll one second
        // later.
        scheduleAutoScroll(1000L);
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppLog.error("onStop");
    }

}

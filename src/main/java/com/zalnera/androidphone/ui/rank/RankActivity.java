/*
 * Shows a ranked list of videos filtered by a channel type, picked with radio buttons, and a time
 * span, picked with the day, week and mark tabs. Each change cancels the current RankDataThread
 * and submits a new one to BackgroundExecutor. The thread reports back through resultHandler,
 * which ignores any thread that is not the latest dataThread and refills the items list that
 * RankListViewAdapter reads. Tapping the title opens a popup grid of program items from
 * ChannelManager, and tapping a row opens ChannelDetailActivity. initRankTypeButtons, called from
 * onCreate, checks the first radio button, and that starts the first load.
 */
package com.zalnera.androidphone.ui.rank;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.android.util.BackgroundExecutor;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.category.CategoryItemDispatcher;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.jalvatia.v4.db.ChannelManager;
import com.jalvatia.v4.stream.ProgramItem;
import com.jalvatia.v4.stream.VideoInfo;
import com.jalvatia.v4.style.RadioButtonStyler;

import java.util.ArrayList;
import java.util.LinkedList;

public class RankActivity extends BaseActivity {
	
	private RadioGroup rankTypeGroup; 
	
	TextView titleView;
	ListView listView;
	RankListViewAdapter adapter;
	/**
	 * List backing the adapter; only the main-thread resultHandler clears and refills it, followed
	 * by notifyDataSetChanged.
	 */
	ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
	/**
	 * The most recent request; resultHandler compares each incoming message's thread against this
	 * reference.
	 */
	RankDataThread dataThread;
	
	/**
	 * Values 1 to 6 are set by the radio buttons; 5 and 6 make the adapter use its alternate
	 * labels.
	 */
	int channelType;
	
	private View tabContainer;
	private TextView dayTab;
	private TextView weekTab;
	private TextView markTab;
	private ColorStateList selectedColor;
	private ColorStateList unselectedColor;
	
	/**
	 * The empty view is attached only once a result arrives, so the empty list shown during the
	 * first load does not display it.
	 */
	private boolean emptyViewPending = true;
	
	/**
	 * One of "day", "week" or "mark"; RankDataThread turns it into request parameters.
	 */
	String rangeType = "day";
	
	/**
	 * A tab is matched by comparing its text with the tab string resources; if none matches,
	 * rangeType keeps its old value but the data is still reloaded.
	 */
	private OnClickListener onItemClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			selectTab((TextView) v);
			
			if (getString(R.string.rank_tab_day).equals(((TextView) v).getText())) {
				rangeType = "day";
			} else if (getString(R.string.rank_tab_week).equals(((TextView) v).getText())) {
				rangeType = "week";
			} else if (getString(R.string.rank_tab_mark).equals(((TextView) v).getText())) {
				rangeType = "mark";
			}
			loadRankData();
			
		}
	};
	/**
	 * Created during activity construction, so it is bound to the main looper and handleMessage
	 * runs on the UI thread; what 1 means a non-empty list, 3 an empty list, and 2 a null result
	 * or an exception.
	 */
	Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The spinner is hidden before the finishing and staleness checks, so any reply ends
			// the loading state.
			findViewById(R.id.loading).setVisibility(View.GONE);
			if (isFinishing()) {
				return ;
			}
			
			super.handleMessage(msg);
			RankDataThread thread = null;
			if (msg.obj instanceof RankDataThread) {
				thread = (RankDataThread) msg.obj;
			}
			// ignore results of threads that have been replaced by a newer request
			if (thread == null || thread != dataThread)
				return;

			switch (msg.what) {
			case 1:
				items.clear();
				items.addAll(thread.items);
				// Types 5 and 6 switch the adapter to its alternate row layout before the redraw.
				boolean isEntertainment = channelType == 6 || channelType == 5;
				adapter.setUseAltLabels(isEntertainment);
				showEmptyView();
				adapter.notifyDataSetChanged();
				break;
			case 3:
				items.clear();
				Toast.makeText(RankActivity.this, getString(R.string.rank_nodata), Toast.LENGTH_LONG).show();
				showEmptyView();
				adapter.notifyDataSetChanged();
				break;
			// On failure the previous items stay in the list; only the empty view is attached.
			case 2:
				showEmptyView();
				break;
			}
		}
	};
	
	/**
	 * Comparing ids makes a tap on the already selected tab a no-op for colors; currentTab must
	 * already be set, which onCreate does.
	 */
	private void selectTab(TextView tab) {
		if (tab.getId() != currentTab.getId()) {
			currentTab.setTextColor(unselectedColor);
			tab.setTextColor(selectedColor);
			currentTab = tab;
		}
	}
	
	/**
	 * The tag is the ProgramItem attached to each grid cell in showCategoryDialog; "2" matches the
	 * category id used there to load the list.
	 */
	private View.OnClickListener dialogItemClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ProgramItem item = (ProgramItem) v.getTag();
			if (item != null) {
				CategoryItemDispatcher.bindItemClick(null, item, "2",
						getString(R.string.home_recommend_title), RankActivity.this);
			}
		}
	};
	/**
	 * Set once a grid has been built; the dialog is only shown while this is true.
	 */
	private boolean dialogInited = false;
	private TextView currentTab;
	private LinkedList<String> listTitles;
	private Dialog popupDialog;
	
	/**
	 * Each listener acts only on isChecked, so the button a RadioGroup unchecks does not trigger a
	 * second load; an id outside the six cases keeps the previous channelType.
	 */
	private void initRankTypeButtons() {
		int childCount = rankTypeGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			((RadioButton) rankTypeGroup.getChildAt(i)).setOnCheckedChangeListener(new OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						switch (buttonView.getId()) {
						case R.id.type_movie:
							channelType = 1;
							break;
						case R.id.type_variety:
							channelType = 2;
							break;
						case R.id.type_tele:
							channelType = 3;
							break;
						case R.id.type_cartoon:
							channelType = 4;
							break;
						case R.id.type_entertainment:
							channelType = 5;
							break;
						case R.id.type_anime:
							channelType = 6;
							break;
						}
						loadRankData();
					}
				}
			});
		}
		
		((RadioButton) rankTypeGroup.getChildAt(0)).setChecked(true);
	}
	
	/**
	 * cancel only sets a flag on the old thread; its late reply is still dropped by resultHandler
	 * because dataThread now points to the new thread.
	 */
	void loadRankData() {
		if (dataThread != null) {
			dataThread.cancel();
		}
		findViewById(R.id.loading).setVisibility(View.VISIBLE);
		dataThread = new RankDataThread(RankActivity.this, channelType, rangeType);
		BackgroundExecutor.submit(dataThread);
	}
	
	void showEmptyView() {
		if (emptyViewPending) {
			emptyViewPending = false;
			listView.setEmptyView(findViewById(R.id.empty_view));
		}
	}
	private boolean showRankPopup = true;
	/**
	 * A new Dialog is built on every call; it is placed at the top centre, 50 dp down, for example
	 * y = 100 px at density 2.0.
	 */
	void showCategoryDialog() {
		popupDialog = new Dialog(this, android.R.style.Theme_Panel);
		popupDialog.setCanceledOnTouchOutside(true); 
		WindowManager.LayoutParams params = popupDialog.getWindow().getAttributes();
		params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
		params.y = (int) (50.0F * getResources().getDisplayMetrics().density);
		popupDialog.getWindow().setWindowAnimations(R.style.PopDownMenuAnimation);
		
		ChannelManager manager = new ChannelManager(getApplicationContext());
		ArrayList<ProgramItem> list = manager.getProgramItems("2");


		// Removing at i shifts the next element into slot i, so i-- re-examines it; for episodes
		// [1, 3, 1] index 1 is removed and the former index 2 is checked next.
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getEpisode() != 1) { 
					//eps = 1 only
					list.remove(i);
					i--;
				}
			}
			if (!list.isEmpty()){
				LayoutInflater inflater = LayoutInflater.from(this);
				LinearLayout parent = new LinearLayout(this);
				parent.setBackgroundResource(R.drawable.popup_dialog_bg);
				parent.setOrientation(LinearLayout.VERTICAL);
				// four items per row
				int lines = (list.size() + 3) / 4;
				int left = list.size();
				int index = 0;
				
				// Every row first hides all four cells, then shows the first q; for 10 items q is
				// 4, 4, 2 while left goes 10, 6, 2, -2.
				for (int linesIndex = 0; linesIndex < lines; linesIndex++) {
					View view = inflater.inflate(R.layout.category_four, parent, false);
					int[] ids = new int[] { R.id.item1, R.id.item2, R.id.item3, R.id.item4 };
					for (int i = 0; i < ids.length; i++) {
						View viewD = view.findViewById(ids[i]);
						viewD.setVisibility(View.INVISIBLE);
					}
					parent.addView(view);
					int q = left >= 4 ? 4 : left;
					left -= 4;
					for (int i = 0; i < q; i++) {
						ProgramItem programItem = list.get(index);
						View viewV = view.findViewById(ids[i]);
						AsyncImageView imageView = (AsyncImageView) viewV.findViewById(R.id.channel_image);
						// The cell image comes from getUrl and the title from getCover; both date
						// and duration labels are hidden.
						imageView.display(programItem.getUrl());

						TextView textTitle = (TextView) viewV.findViewById(R.id.text_title);
						textTitle.setText(programItem.getCover());
						viewV.findViewById(R.id.text_date).setVisibility(View.INVISIBLE);
						viewV.findViewById(R.id.text_duration).setVisibility(View.INVISIBLE);
						viewV.setVisibility(View.VISIBLE);
						viewV.setTag(programItem);
						viewV.setOnClickListener(dialogItemClick);

						index++;
					}
				}
				dialogInited = true;
				popupDialog.setContentView(parent);
			}
		}
		
		// The title arrow flips to up when the dialog is shown and back to down here on dismiss.
		popupDialog.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
			}
		});
		// Any exception from show() is caught and ignored.
		if (dialogInited && !popupDialog.isShowing()) {
			titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
			try {
				popupDialog.show();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rank_activity);
		
		// The optional "intent_key" extra supplies the title text.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			String title = b.getString("intent_key");
			((TextView)(findViewById(R.id.title_text))).setText(title);
		}
		
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCategoryDialog();
			}
		});
		
		rankTypeGroup = (RadioGroup) findViewById(R.id.rank_type);
		new RadioButtonStyler(this).styleGroup(rankTypeGroup);
		
		listView = (ListView) findViewById(R.id.listview);

		tabContainer = findViewById(R.id.rank_tab_container);
		dayTab = (TextView) findViewById(R.id.today);
		weekTab = (TextView) findViewById(R.id.week);
		markTab = (TextView) findViewById(R.id.mark);
		selectedColor = getResources().getColorStateList(R.color.blue_text_rank);
		unselectedColor = getResources().getColorStateList(R.color.black_text_rank);
		// The day tab starts selected, matching the initial rangeType of "day".
		currentTab = dayTab;
		currentTab.setTextColor(selectedColor);
		dayTab.setOnClickListener(onItemClickListener);
		weekTab.setOnClickListener(onItemClickListener);
		markTab.setOnClickListener(onItemClickListener);
		
		// Rank icons and subtitles are on; the adapter shares the same items list the handler
		// refills.
		adapter = new RankListViewAdapter(this, items, true, true);
		listView.setAdapter(adapter);
		
		// Checking the first radio button here fires its listener and issues the first request.
		initRankTypeButtons();
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's VideoInfo is passed as "detail" along with view_from 3.
				VideoInfo detail = (VideoInfo) listView.getItemAtPosition(position);
				Intent intent = new Intent(RankActivity.this, ChannelDetailActivity.class);
				intent.putExtra("detail", detail);
				intent.putExtra("view_from", 3);
				startActivity(intent);
			}
		});
		listTitles = new LinkedList<String>();
		listTitles.add(getString(R.string.rank_tab_day));
		listTitles.add(getString(R.string.rank_tab_week));
		listTitles.add(getString(R.string.rank_tab_mark));
		
	}
}

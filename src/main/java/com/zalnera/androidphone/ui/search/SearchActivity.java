/*
 * Search entry screen, locked to portrait, offering an auto-complete input with suggestions, voice
 * input, hot words and search history. initViews gives each input source a listener built with
 * this activity. doSearch takes the trimmed input, opens SearchResultActivity with keyword and
 * source extras, saves the keyword to history and finishes. onResume reloads history from its
 * store each time the screen returns.
 */
package com.zalnera.androidphone.ui.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;

public class SearchActivity extends BaseActivity {

    private View clearButton;
    private SearchHistoryView history;
    AutoCompleteTextView edit;// 输入框
    Context context;

    String keyword = "";
    /**
     * Sent as the source extra; nothing here changes it from 1.
     */
    int source = 1;

    final void doSearch() {
        String keyword = edit.getText().toString().trim();
        // Blank or whitespace-only input does nothing: no navigation and no history entry.
        if (!TextUtils.isEmpty(keyword)) {
        	hideKeyboard();
            Intent intent = new Intent(this, SearchResultActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("source", source);
            startActivity(intent);
            if (history != null) {
                history.saveKeyword(keyword);
            }
            // Finishing removes this screen, so going back from the results does not return here.
            finish();
        }
    }

    private void initViews() {
        edit = (AutoCompleteTextView) findViewById(R.id.input);
        // Threshold 1 shows suggestions from the first typed character.
        edit.setThreshold(1);
        TipsAdapter adapter = new TipsAdapter(this);
        edit.setAdapter(adapter);
        edit.addTextChangedListener(new SearchTextWatcher(this));
        edit.setOnItemClickListener(new SuggestItemClickListener(this));
        edit.setOnEditorActionListener(new SearchEditorActionListener(this));

        VoiceSearchView voiceView = (VoiceSearchView) findViewById(R.id.voice_view);
        voiceView.setCallback(new VoiceSearchListener(this));
        clearButton = findViewById(R.id.clear_button);
        clearButton.setOnClickListener(clearClickListener);
        clearButton.requestFocus();
        
        HotWordsView wordView = (HotWordsView) findViewById(R.id.hot_words_view);
        wordView.setWordListener(new HotWordSelectListener(this));

        history = (SearchHistoryView)findViewById(R.id.history_view);
        history.setHistoryListener(new HistoryItemSelectListener(this));
    }

    /**
     * Assigned at construction, before onCreate runs initViews, so it is already set when attached
     * to the clear button.
     */
    private final View.OnClickListener clearClickListener = new SearchClearClickListener(this);

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
    	 ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).
         hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.search_activity);
        context = getBaseContext();
        // Must follow setContentView, since initViews looks up views in that layout.
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
        	hideKeyboard();
            // doSearch reads and trims the input again on its own, independent of this field.
            keyword = edit.getText().toString();
            doSearch();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    @Override
    protected void onResume() {
    	super.onResume();
    	// history is set in initViews during onCreate, which always runs before onResume.
    	history.refresh();
    	
    }
}

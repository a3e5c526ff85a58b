/*
 * Base activity that sends Back and the exit menu item to AppHelper's quit dialog, inflates the
 * main options menu, and opens search on the search key. The other menu items open a forum web
 * page, feedback or contact screens. Unknown keys and menu ids fall through to BaseActivity.
 */
package com.zalnera.androidphone.utils;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.zalnera.android.util.BaseActivity;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.ConcernOurActivity;
import com.zalnera.androidphone.ui.FeedbackActivity;
import com.zalnera.androidphone.ui.category.CategoryWebActivity;
import com.zalnera.androidphone.ui.search.SearchActivity;
import com.jalvatia.v4.stream.Playlist2;

public class MainBaseActivity extends BaseActivity {
	
	
    @Override
    public void onBackPressed() {
    	// Super is not called, so Back does not finish the activity by itself; the quit dialog
    	// handles the outcome.
    	AppHelper.getInstance().showQuitDialog(this);
    }
	
    
    
    
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
	    MenuInflater inflater = new MenuInflater(this.getApplicationContext());
	    inflater.inflate(R.menu.main, menu);
	    // Returning true makes the inflated menu show.
	    return true;
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            startActivity(new Intent(this, SearchActivity.class));
            // Returning true consumes the search key, so the default key handling does not also
            // run.
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }
    
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent ;
        switch (item.getItemId()) {
            case R.id.option_menu_language:
            	// The language item wraps a fixed forum URL in a Playlist2 titled with the
            	// setting_language string and hands it to CategoryWebActivity under the "_type"
            	// extra.
            	intent= new Intent();
            	Playlist2 pl = new Playlist2();
            	pl.url="http://service.example/forum.php?mod=forumdisplay&fid=38";
            	pl.setTitle(getString(R.string.setting_language));
            	intent.setClass(this, CategoryWebActivity.class);
            	intent.putExtra("_type", pl );
            	startActivity(intent);
                return true;
            case R.id.option_menu_feed_back:
                startActivity(new Intent(this, FeedbackActivity.class));
                return true;
            case R.id.option_menu_contact_us:
                startActivity(new Intent(this, ConcernOurActivity.class));
                return true;
            case R.id.option_menu_exit:
            	AppHelper.getInstance().showQuitDialog(this);
            	return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
	@Override
	protected void onPause() {
		super.onPause();
		if (isFinishing()) {
		}
	}

    
	
}

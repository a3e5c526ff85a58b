/*
 * Shows a layout, then 800 ms later opens XXAndroidActivityBase without animation and finishes
 * itself. The overridden setIntent builds the new intent by giving it the launch intent's extras
 * and target class; it leaves the activity's own intent unchanged.
 */
package com.drarelin.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zalnera.androidphone.R;

public class StartupActivity extends Activity { 
	private static Handler mHandler = null; 
    /** Called when the activity is first created. */ 
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
		Log.i("StartupActivity", "begin onCreate");
        super.onCreate(savedInstanceState); 
        setContentView(R.layout.activity_main); 
        mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
                overridePendingTransition(0, 0);
                Intent intent = new Intent();
                setIntent(intent);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
			}
        	
        };

        // The handler ignores the message code 100; only the 800 ms delay matters.
        mHandler.sendEmptyMessageDelayed(100, 800);
    }

    @Override 
    public void setIntent(Intent intent) {
        // Extras are copied only when present, so a launch without extras starts the next activity
        // with none.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.setClass(getApplicationContext(), XXAndroidActivityBase.class);
    }
}

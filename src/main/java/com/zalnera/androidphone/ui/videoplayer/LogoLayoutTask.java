/*
 * Shows a downloaded logo bitmap and places it over the player using the logo's location info.
 * Size and both offsets are fractions of the screen width, and the address string chooses which
 * pair of margins the offsets fill. It changes views, so it has to run on the UI thread.
 */
package com.zalnera.androidphone.ui.videoplayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.android.util.AppLog;
import com.jalvatia.v4.util.ScreenUtil;

class LogoLayoutTask implements Runnable{
	final Bitmap bitmap;
	final PlayerLogo logo;
	
	LogoLayoutTask(PlayerLogo logo, Bitmap bitmap) {
		this.logo = logo;
		this.bitmap = bitmap;
	}
	
    @Override
    public void run() {
        logo.setImageBitmap(bitmap);
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // altitude is a width fraction: 0.1 on a 1080-pixel-wide screen makes the logo 108 wide,
        // and a 200x100 bitmap then gets height 100*108/200 = 54. Zero or less keeps the bitmap's
        // own size.
        double per = logo.logoInfo.location.altitude;
        if (per > 0.0d) {
            width = (int) (ScreenUtil.getScreenWidth((Activity) logo.getContext()) * per);
            height = (bitmap.getHeight() * width) / bitmap.getWidth();
        }
        AppLog.error(width + "x" + height);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        // Both offsets scale by screen width, so latitude 0.02 on a 1080-pixel screen gives a
        // 21-pixel margin, and longitude sets the vertical margin the same way.
        int x = (int) (((double) ScreenUtil.getScreenWidth((Activity) logo.getContext())) * logo.logoInfo.location.latitude);
        int y = (int) (((double) ScreenUtil.getScreenWidth((Activity) logo.getContext())) * logo.logoInfo.location.longitude);
        AppLog.error(" x:" + x + " ,y:" + y);
        if ("lefttop".equalsIgnoreCase(logo.logoInfo.location.address)) {
            lp.addRule(9, -1);
            lp.addRule(10, -1);
            lp.leftMargin = x;
            lp.topMargin = y;
        } else if ("leftbottom".equalsIgnoreCase(logo.logoInfo.location.address)) {
            lp.addRule(9, -1);
            lp.addRule(12, -1);
            lp.leftMargin = x;
            lp.bottomMargin = y;
        } else if ("rightbottom".equalsIgnoreCase(logo.logoInfo.location.address)) {
            lp.addRule(11, -1);
            lp.addRule(12, -1);
            lp.rightMargin = x;
            lp.bottomMargin = y;
        } else {
            lp.addRule(11, -1);
            lp.addRule(10, -1);
            lp.rightMargin = x;
            lp.topMargin = y;
        }
        logo.setLayoutParams(lp);
        logo.setVisibility(View.VISIBLE);
    }
}

/*
 * Displays subtitles for a video player as outlined text. setSubtitlePath loads a file with a new
 * SimpleSubTitleParser asynchronously and registers SubtitleParseCallback as its prepared
 * listener. seekTo reaches the parser only while prepared is set. start and stop toggle the
 * running flag, and start also replaces the SubtitleThread. The view starts hidden.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.ppmedia.subtitle.SimpleSubTitleParser;
import android.ppmedia.subtitle.SubTitleSegment;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.player.SubtitleDisplay;
import com.zalnera.player.VideoPlayer;

public class SubtitleTextView extends TextView implements SubtitleDisplay {
    
	private String path; //需要播放的字幕文件路径
    
	VideoPlayer listener;
    SimpleSubTitleParser parser;
    SubTitleSegment segment;
    private SubtitleThread thread;
    boolean running;
    boolean ready;
    boolean prepared;
    boolean enabled;
    String currentPath;

    Handler handler = new SubtitleMessageHandler(this);
    private int strokeWidth = 0;
    Paint paint;
	
    /**
     * 设置解析器的准备完成监听器
     */
    private void setupParserListener() {
        if(parser==null) {
            return;
        }
        // The listener is bound to this exact parser instance, so a later path change that swaps
        // the parser still leaves each callback with the parser it was made for.
        final SimpleSubTitleParser p = parser;
        p.setOnPreparedListener(new SubtitleParseCallback(this, p));
    }
    
    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setVisibility(TextView.GONE);
        enabled = true;
        ready = false;
        prepared = false;
        paint = getPaint();
        strokeWidth = 5;
    }

    /**
     * 开始更新字幕
     */
    public void startUpdates() {
        running = true;
        if(thread!=null) {
            // The old thread is only flagged with stopped, not joined, so both threads may be
            // alive for a short time.
            thread.stopped = true;
        }
        thread = new SubtitleThread(this);
        thread.start();
    }
    
    
    @Override
    public void seekToMillis(int seconds) {
    	seekTo(seconds);
    }
    
    public void seekTo(long position) {
        if(!prepared || parser==null) {
            return ;
        }
        parser.seekTo(position);
    }
    
    @Override
    public void setPlayerListener(VideoPlayer listener) {
        this.listener = listener;
    }
    
    /**
     * 设置需要显示的字幕
     * @param path  字幕路径
     */
    public void setSubtitlePath(String path) {
       

        // Repeating the current path does nothing. A null path is recorded as current but leaves
        // the existing parser and prepared state untouched.
        if(   currentPath==null  
            ||!currentPath.equals(path)  
        ) {
            currentPath = path;
        }else {
            return ;
        }
        if(path==null) {
            return ;
        }
        // Cleared before the new parser exists, so seekTo ignores requests until prepared is set
        // again.
        prepared = false;
        this.path = path;
        parser=new SimpleSubTitleParser();
        setupParserListener();
        parser.setDataSource(path);
        parser.prepareAsync();
    }
    /**
     * 停止更新字幕
     */
    public void stopUpdates() {
        running = false;    
    }
    
    @Override
    public void start() {
        startUpdates();
    }
    
    @Override
    public void stop() {
        stopUpdates();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Text is drawn twice over the base pass: first black, fake-bold and stroked 5 px wide,
        // then white with no stroke, giving white glyphs with a black outline.
        setTextColor(Color.BLACK);
        paint.setColor(Color.BLACK );
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(true);
        super.onDraw(canvas);
        
        setTextColor(Color.WHITE);
        paint.setColor(Color.WHITE );
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setFakeBoldText(false);
        super.onDraw(canvas);
    }
}

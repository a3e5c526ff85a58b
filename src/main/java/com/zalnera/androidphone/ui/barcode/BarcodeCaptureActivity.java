/*
 * Runs the camera barcode scanner screen and acts on each decoded code. onResume, or the
 * surfaceCreated callback when no surface exists yet, leads to initCamera, which opens the camera
 * and creates the CaptureHandler; onPause quits that handler and closes the camera. handleDecode
 * then routes the text: a login code checks or starts remote login, a device-list code opens the
 * media browser, web URLs are decoded through ShareCodec into a DetailTarget posted to
 * resultHandler, and other text is shown in a dialog. cameraManager is created anew on each
 * resume, before the surface path can use it.
 */
package com.zalnera.androidphone.ui.barcode;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.Base642;
import com.zalnera.android.util.BaseActivity;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;
import com.zalnera.androidphone.ui.login.LoginActivity;
import com.zalnera.androidphone.ui.ms.dmc.DMCUIReceiver;
import com.zalnera.androidphone.ui.ms.dmp.DmpBrowserActivity;
import com.zalnera.androidphone.ui.ms.remote.RemoteClientUIReceiver;
import com.zalnera.androidphone.ui.share.ShareCode;
import com.zalnera.androidphone.ui.share.ShareCodec;
import com.jalvatia.v4.camera.CameraManager;
import com.jalvatia.v4.login2.UserPrefs;
import com.jalvatia.v4.stream.AdItem;
import com.jalvatia.v4.stream.LiveInfo;
import com.jalvatia.v4.stream.VideoInfo;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BarcodeCaptureActivity extends BaseActivity implements SurfaceHolder.Callback{

	CameraManager cameraManager;
    CaptureHandler handler;
    /**
     * True while the preview surface exists. surfaceCreated sets it and surfaceDestroyed clears
     * it, and onResume uses it to choose between opening the camera at once or waiting for the
     * callback.
     */
    private boolean hasSurface;
    Collection<BarcodeFormat> decodeFormats;
    Map<DecodeHintType,?> decodeHints;
    String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private AmbientLightListener ambientLightManager;

    private DecodeMode decodeMode;
    
    private ViewfinderView viewfinderView;
    private Button button;
    private boolean playBeep;
    private boolean vibrate;
    private SurfaceHolder surfaceHolder;
    private  MediaPlayer mediaPlayer;
    
    /**
     * handleDecode fills these from the decoded text and handles login, device and URL codes only
     * when scanText is empty and objectId or objectName is empty.
     */
    String scanText;
    String objectId;
    String objectName;
    
    //远程登录随机码
    private final int loginRequestCode = 12; 
    /**
     * Holds the uuid parameter of the last login or device code. A code without query pairs leaves
     * the previous value, and pairs without uuid set it to null.
     */
    String uuid = "";
    
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    CameraManager getCameraManager() {
        return cameraManager;
    }
    
    /**
     * Splits the text after the first '?' on '&' and then '=' into a map; with no '?', the whole
     * text is parsed. Pairs without a value are dropped, values are not URL-decoded, and only the
     * first two parts of a pair are kept: "x?type=login&uuid=ab=c&flag" gives type=login and
     * uuid=ab.
     */
    private HashMap<String, String> parseQueryParams(String content) {
    	int index = content.indexOf("?");
    	if (index >= 0 && index < content.length()) {
    		content = content.substring(index + 1);
    	}
    	AppLog.error("remote login url: " + content);
    	
    	String[] params = content.split("&");
    	HashMap<String, String> values = new HashMap<String, String>();
    	for (String param : params) {
    		String[] kv = param.split("=");
    		if (kv.length > 1) {
    			values.put(kv[0], kv[1]);
    		}
    	}
    	
    	return values;
    }
    
	private BroadcastReceiver remoteReceiver = new RemoteReceiver(this);

    /**
     * Posts a non-null decoded Result to resultHandler as an R.id.measure_succeeded message; the
     * barcode bitmap is not sent.
     */
    private void sendResultMessage(Bitmap barcode, Result rawResult) {
    	if (resultHandler != null && rawResult != null) {
    		Message message = Message.obtain(resultHandler, R.id.measure_succeeded, rawResult);

    		resultHandler.sendMessage(message);
    	}
    }
    
    /**
     * Unlike handler, this one is never recreated or quit, so it stays valid across pause and
     * resume.
     */
    final Handler resultHandler = new ResultHandler(this);
    
    /**
     * Opens the camera on the given surface and creates a CaptureHandler only when none exists. A
     * call while the camera is already open only logs and returns, which covers a surface callback
     * that arrives after onResume has opened it. IOException and RuntimeException are logged, not
     * rethrown.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        if (cameraManager.isOpen()) {
            AppLog.error("initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
            }
            sendResultMessage(null, null);
        } catch (IOException ioe) {
        	AppLog.error(ioe.getMessage());
        } catch (RuntimeException e) {
        	AppLog.error("Unexpected error initializing camera");
        }
    }

    
    /**
     * Opens the live detail screen when target.isLive, using the id cast to int. Otherwise it
     * opens the channel detail screen with the id as the video id and subChannelVid as a string
     * extra. Both screens receive view_from 34.
     */
    void startDetailActivity(DetailTarget target){
		if(target.isLive) {
			LiveInfo liveInfo = new LiveInfo();
			liveInfo.setId((int) target.id);
			Intent intent = new Intent(this, LiveDetailActivity.class);
	    	intent.putExtra("video", liveInfo);
	    	intent.putExtra("view_from", 34);
	    	
	        intent.putExtra("show_player", true);
	        startActivity(intent);
	    }else {
	    	AdItem adItem = new AdItem();
	    	adItem.setTimeValue(target.subChannelVid);
	    	VideoInfo info = new VideoInfo();
	    	info.setVid(target.id);
	        Intent intent = new Intent(this, ChannelDetailActivity.class);
	        intent.putExtra("view_from", 34);
	        intent.putExtra("detail", info);
	        intent.putExtra("sub_channel_vid", target.subChannelVid + "");
	        startActivity(intent);
	    }
    }
    
    /**
     * Handles a device-list code: it takes uuid from the query. When offline it shows the network
     * error dialog. When DMCUIReceiver finds no device with that uuid, it shows the
     * device-not-found dialog. Otherwise it opens DmpBrowserActivity at object "0" and finishes
     * this screen.
     */
    private void handleDmpDevice(String content) {
    	AppLog.error("barcode content: " + content);
    	
    	HashMap<String, String> params = parseQueryParams(content);
    	if (params != null && params.size() > 0) {
    		uuid = params.get("uuid");
    		
    		AppLog.error("barcode uuid: " + uuid);
    	}
    	
    	if (!NetworkUtil.isNetworkAvailable(BarcodeCaptureActivity.this)) {
    		showErrorDialog(true);    		
    	} else {
    		if (DMCUIReceiver.findDmsDevice(uuid) == null) {
    	    	AppLog.error("barcode currentDevice == null");

    			showErrorDialog(false);
    		} else {
    	    	AppLog.error("barcode currentDevice != null");

    			Intent intent = new Intent(BarcodeCaptureActivity.this, DmpBrowserActivity.class);
    	        intent.putExtra("device", uuid);
    	        intent.putExtra("objectid", "0");
    		    startActivity(intent);
    		    
    	        finish();
    		}
    	}
    	
    }
    
    /**
     * networkError selects the message. OK presses and key events go to listeners bound to this
     * activity.
     */
    private void showErrorDialog(boolean networkError) {
    	int errorMsgId = networkError ? R.string.barcode_network_error : R.string.barcode_device_not_found;
    	new AlertDialog.Builder(this).setMessage(errorMsgId)
				.setPositiveButton(R.string.barcode_dialog_ok, new DialogOkListener(this))
				.setOnKeyListener(new DialogKeyListener(this)).show();
    }
    
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			// Vibrates for 200 ms.
			vibrator.vibrate(200L);
		}
	}
	
	/**
	 * Builds a dialog whose cancel and retry buttons are each handled by a listener bound to this
	 * activity.
	 */
	final void showRetryDialog() {
		new AlertDialog.Builder(this).setMessage(R.string.remote_login_failed)
		.setNegativeButton(R.string.remote_login_cancel, new RetryCancelListener(this))
		.setPositiveButton(R.string.remote_login_retry, new RetryConfirmListener(this))
		.show();
	}

	/**
	 * A valid barcode has been found, so give an indication of success and show the results.
	 *
	 * @param rawResult The contents of the barcode.
	 * @param scaleFactor amount by which thumbnail was scaled
	 * @param barcode   A greyscale bitmap of the camera data which was decoded.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		inactivityTimer.onActivity();
		// Cleared first, so a parse that throws leaves both fields null instead of keeping values
		// from an earlier scan.
		objectId = null;
		objectName = null;
		// Any parsing failure, including a bad encoding, is logged and swallowed, so the scan
		// still reaches the result handling below.
		try{
			String objString =  rawResult.getText();
			AppLog.debug("objString:" + objString);
			if(objString.startsWith("")) {
                scanText = objString;
            }else{
            	objString = new String(Base642.decodeString(objString), "UTF-8");
                AppLog.debug("obj:" + objString);
                String[] objs = objString.split("&");
            	Map<String, String> objMap = new HashMap<String, String>();
	            for(String obj : objs) {
	            	try{
	            	String[] kvs = obj.split("=");
	            	objMap.put(kvs[0], URLDecoder.decode(kvs[1], "UTF-8"));
	            	}catch(Exception e) {
	            		AppLog.error(e.getMessage());
	            	}
	            }
	            objectId = objMap.get("");
	            objectName = objMap.get("name");
	            AppLog.debug(objectId + "|" +  objectName);
            }
			
		}catch(Throwable e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		inactivityTimer.onActivity();
		viewfinderView.onResultBitmap(barcode);
		playBeepAndVibrate();
		// The preview stops here, which freezes the camera image while one of the branches below
		// handles the result.
		cameraManager.stopPreview();
		
		final String content = rawResult.getText();
		AppLog.error("remote login content: " + content);
		// Login, device and URL codes are handled only when scanText is empty and objectId or
		// objectName is missing. Otherwise a new CaptureHandler is created for the next scan.
		if(TextUtils.isEmpty(scanText) && (TextUtils.isEmpty(objectId)|| TextUtils.isEmpty(objectName))) {
			beepManager.stop();
			// Matching is by substring, so any text containing type=login, even a plain URL, takes
			// the remote login path, and type=login is tested before type=dmslist.
			if (content != null && content.contains("type=login")) {
				// 远程登录
				
		    	HashMap<String, String> params = parseQueryParams(content);
		    	if (params != null && params.size() > 0) {
		    		uuid = params.get("uuid");
		    		
		    		AppLog.error("remote login uuid: " + uuid);
		    	}
	    		
		    	// 判断是否登录
		    	if (UserPrefs.isLoggedIn(this)) {
		    		// 已经登录则检查登录结果
		    		LoginCheckTask task = new LoginCheckTask(this);
		    		// A user who is already logged in gets the login check at once, without going
		    		// through LoginActivity.
		    		task.execute("");
		    	} else {
		    		AppLog.error("" + uuid);
		    		// 如果没有登录，先去登录，登录结束后再走登录结果的校验
		    	    Intent intent = new Intent(this, LoginActivity.class);
	    	        intent.putExtra("barcode_from", true);
	    	        // The result returns through onActivityResult with loginRequestCode, which
	    	        // runs the same check if the user is logged in by then.
	    	        startActivityForResult(intent, loginRequestCode);
		    	}
			} else if (content != null && content.contains("type=dmslist")) {
				// DMP
				handleDmpDevice(content);
			} else {
				// 正常的条形码、二维码

				String rawText = rawResult.getText();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.barcode_result_title);
				builder.setMessage(rawText)
				.setNegativeButton(R.string.barcode_dialog_close, new DialogCancelListener(this));
				// Back cannot dismiss the dialog, so it closes only through its buttons.
				builder.setCancelable(false);
				// Only http and https URLs get the extra handling; other text is shown as it is,
				// with only the close button.
				boolean webUrl = (rawText.startsWith("http://") ||rawText.startsWith("https://"));
				if(webUrl) {
					if(rawText.startsWith("") || rawText.startsWith("")) {
						HashMap<String, String> params = parseQueryParams(rawText);
						// The share code is the text between the last '/' and the last '.', so
						// ".../abc123.html" yields "abc123".
						ShareCode shareCode = ShareCodec.decode(rawText.substring(rawText.lastIndexOf("/") + 1, rawText.lastIndexOf(".")));
						DetailTarget target = new DetailTarget(this);
						target.subChannelVid = shareCode.getFirst();
						// A non-zero second value becomes the target id; otherwise the first value
						// serves as both the id and subChannelVid.
						if(shareCode.getSecond() != 0) {
							target.id = shareCode.getSecond();
						} else {
							target.id = shareCode.getFirst();
						}
						String rcc_starttime = params.get("rcc_starttime");
						// A missing or empty rcc_starttime sets startTime to -1, while
						// rcc_starttime=90 sets 90.
						if(rcc_starttime!= null && !"".equals(rcc_starttime)){
							target.startTime = Integer.parseInt(rcc_starttime);
						}else{
							target.startTime = -1;
						}
						// The target goes to resultHandler as message 3, and the method returns
						// before any dialog is shown.
						resultHandler.sendMessage(resultHandler.obtainMessage(3, target));
						return;
					} else {
						builder.setMessage(this.getString(R.string.barcode_open_url, rawText));
						builder.setPositiveButton(android.R.string.ok, new OpenUrlListener(this, rawText));
					}
				}
				
		        builder.show();    			
			}
		} else {
			handler = new CaptureHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
			AppLog.error("远端下载功能暂时去掉");
        }
	}

	/**
	 * Registers remoteReceiver for the remote function callback action, or unregisters it. Calls
	 * must alternate, because Android throws IllegalArgumentException when a receiver that is not
	 * registered is unregistered. onCreate enables it and onDestroy disables it.
	 */
	public void setRemoteReceiverEnabled(boolean remoteReceiverEnabled) {
		if (remoteReceiverEnabled) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.zalnera.androidphone.gnb.ui.ms.remote.RemoteClientUIReceiver.ACTION_REMOTE_FUNCTION_CALLBACK");
			registerReceiver(remoteReceiver, intentFilter);
		} else {
			unregisterReceiver(remoteReceiver);
		}
	}
	
	public void drawViewfinder() {
        viewfinderView.invalidateView();
    }

    /**
     * Only the login request is handled, and resultCode is ignored: the check runs whenever the
     * user is logged in on return, so a cancelled login leads to nothing further.
     */
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		AppLog.error("remote login requestcode: " + requestCode + " resultCode: " + resultCode);
		
		if (requestCode == loginRequestCode) {
	    	// 判断是否登录
	    	if (UserPrefs.isLoggedIn(this)) {
	    		AppLog.error("remote login getLogin: " + UserPrefs.isLoggedIn(this));
	    		// 已经登录则检查登录结果
	    		LoginCheckTask task = new LoginCheckTask(this);
	    		task.execute("");
	    	}
		}
	}
    
    /**
     * Builds the helpers that live as long as the activity and registers the remote receiver. The
     * camera objects are created in onResume instead.
     */
    @Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.barcode_capture_activity);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        ambientLightManager = new AmbientLightListener(this);
        beepManager = new BeepManager(this);
        button = (Button)findViewById(R.id.button);
        button.setOnClickListener(new ScanButtonListener(this));
        
        RemoteClientUIReceiver.initSdk(this);
        setRemoteReceiverEnabled(true);
    }

    @Override
    protected void onDestroy() {
    	// Unregisters the receiver that onCreate registered and shuts down the inactivity timer
    	// before the base teardown.
    	setRemoteReceiverEnabled(false);
    	
        inactivityTimer.shutdown();
        super.onDestroy();
    }
    
    /**
     * Undoes what onResume set up. The CaptureHandler is quit and nulled so that initCamera builds
     * a new one, and the camera is closed. If the surface is already gone, the callback is removed
     * so that onResume adds it again.
     */
    @Override
    protected void onPause() {
        if (handler != null) {
            handler.quit();
            handler = null;
        }
        inactivityTimer.cancel();
        ambientLightManager.stopListening();
        cameraManager.closeDriver();
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }
    
    @Override
	protected void onResume() {
        super.onResume();

        // Versions below API 8 only get a warning toast, and the screen continues.
        if (Build.VERSION.SDK_INT < 8){
            Toast.makeText(this, R.string.barcode_unsupported, Toast.LENGTH_LONG).show();
        }
        // A new CameraManager is made on every resume and given to the viewfinder before the
        // camera opens, so initCamera and onDraw share one instance.
        cameraManager = new CameraManager(this);

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        
        // Cleared so that initCamera always creates a fresh CaptureHandler for this session.
        handler = null;
        
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Needed for camera preview before Android 3.0; later versions set the surface type
            // themselves.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        beepManager.start();
        ambientLightManager.startListening(cameraManager);
        inactivityTimer.start();
        Intent intent = getIntent();
        // Decode settings are reset on each resume and then filled from the launching intent.
        decodeMode = DecodeMode.NONE;
        decodeFormats = null;
        characterSet = null;

        if (intent != null) {
            String action = intent.getAction();
            // Only the ZXing SCAN action supplies formats, hints and a manual framing size. Both
            // SCAN_WIDTH and SCAN_HEIGHT must be present and positive, so 600 and 400 are passed
            // to setManualFramingRect, while a 0 for either is ignored.
            if ("com.google.zxing.client.android.SCAN".equals(action)) {
                // Scan the formats the intent requested.
                decodeMode = DecodeMode.NATIVE_APP_INTENT;
                decodeFormats = FormatParser.parse(intent);
                decodeHints = HintParser.parse(intent);
                if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                    if (width > 0 && height > 0) {
                        cameraManager.setManualFramingRect(width, height);
                    }
                }
            } 
            
            // CHARACTER_SET is read for any action, not only SCAN, and stays null when the extra
            // is absent.
            characterSet = intent.getStringExtra("CHARACTER_SET");
        }
    }
    
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // hasSurface stops a repeated creation callback from opening the camera a second time.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }
    
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for surfaceCreated instead of opening the
        // camera directly.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
}

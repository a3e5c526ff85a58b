/*
 * Runs a barcode scan loop across two threads. The constructor builds zxing hints, starts a decode
 * thread and the camera preview, and asks for one frame. Each frame is decoded on the decode
 * thread, which posts success or failure back to this main-thread handler. A failure asks for the
 * next frame, while a success stops the loop and passes the result to the activity. quit stops the
 * preview and the decode thread and drops queued results.
 */
package com.zalnera.androidphone.ui.barcode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.jalvatia.v4.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

/**
 * Runs the scan: starts the camera preview, decodes preview frames with zxing on a background
 * thread, one frame at a time, and hands the first result to the activity.
 */
final class CaptureHandler extends Handler {
	private static final int DECODE = 1;
	private static final int DECODE_SUCCEEDED = 2;
	private static final int DECODE_FAILED = 3;

	private final BarcodeCaptureActivity activity;
	private final CameraManager cameraManager;
	private final MultiFormatReader reader = new MultiFormatReader();
	private final HandlerThread decodeThread = new HandlerThread("barcode-decode");
	private final Handler decodeHandler;
	private boolean running = true;

	CaptureHandler(BarcodeCaptureActivity activity, Collection<BarcodeFormat> formats, Map<DecodeHintType, ?> baseHints,
			String characterSet, CameraManager cameraManager) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		// Copies the caller's hints into a new map, so the formats and character set are added
		// without changing the caller's map.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		if (baseHints != null) {
			hints.putAll(baseHints);
		}
		if (formats != null && !formats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
		reader.setHints(hints);
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Reads the frame's bytes from obj and its width and height from arg1 and arg2,
				// and drops frames that arrive after the loop stopped.
				if (msg.what == DECODE && running) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		cameraManager.startPreview();
		requestFrame();
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
		if (source != null) {
			try {
				result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no barcode in this frame
			} finally {
				// Resets the reader after every attempt, hit or miss, before the next frame is
				// decoded.
				reader.reset();
			}
		}
		if (result != null) {
			obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
		} else {
			obtainMessage(DECODE_FAILED).sendToTarget();
		}
	}

	private void requestFrame() {
		// Asks the camera for a single frame for the decode handler. The next request comes only
		// after a failure, so frames never queue up.
		cameraManager.requestPreviewFrame(decodeHandler, DECODE);
		activity.drawViewfinder();
	}

	@Override
	public void handleMessage(Message msg) {
		if (!running) {
			return;
		}
		if (msg.what == DECODE_SUCCEEDED) {
			// Cleared before handing over, so later messages are ignored and no second result
			// reaches the activity.
			running = false;
			activity.handleDecode((Result) msg.obj, null, 1.0f);
		} else if (msg.what == DECODE_FAILED) {
			requestFrame();
		}
	}

	void quit() {
		running = false;
		cameraManager.stopPreview();
		decodeThread.quit();
		// Drops results the decode thread already posted, so none is handled after quit.
		removeMessages(DECODE_SUCCEEDED);
		removeMessages(DECODE_FAILED);
	}
}

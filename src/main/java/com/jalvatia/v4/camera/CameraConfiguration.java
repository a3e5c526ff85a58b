/*
 * Picks and applies the scan camera's preview size. initFromCameraParameters must run first: it
 * reads the display with the long side as width and chooses the supported preview size whose shape
 * best fits it. setDesiredCameraParameters then writes that size, plus auto focus outside safe
 * mode, in one setParameters call. The torch reads as on for either the on or the torch flash
 * mode, and is set only when the camera lists the wanted mode.
 */
package com.jalvatia.v4.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * 扫码相机的参数: 屏幕分辨率, 与屏幕比例最接近的预览尺寸, 对焦模式和闪光灯.
 */
final class CameraConfiguration {

	private final Context context;
	private Point screenResolution;
	private Point cameraResolution;

	CameraConfiguration(Context context) {
		this.context = context;
	}

	/** 读取屏幕分辨率, 选出预览尺寸. */
	void initFromCameraParameters(Camera camera) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 相机竖屏显示, 预览的宽对应屏幕的长边
		int width = Math.max(metrics.widthPixels, metrics.heightPixels);
		int height = Math.min(metrics.widthPixels, metrics.heightPixels);
		screenResolution = new Point(width, height);
		cameraResolution = findPreviewSize(camera.getParameters(), width, height);
	}

	private static Point findPreviewSize(Camera.Parameters parameters, int width, int height) {
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// With no supported list, the camera's current preview size is kept, or the screen size if
		// even that is missing.
		if (sizes == null || sizes.isEmpty()) {
			Camera.Size size = parameters.getPreviewSize();
			return size == null ? new Point(width, height) : new Point(size.width, size.height);
		}
		// Example for a 1920x1080 screen (ratio 1.778): 1280x720 scores 0 + 1152000/2073600 ≈
		// 0.556, while 1440x1080 scores 0.444*10 + 0.25 ≈ 4.69, so the matching shape wins despite
		// fewer pixels.
		double ratio = (double) width / height;
		Camera.Size best = null;
		double bestScore = Double.MAX_VALUE;
		for (Camera.Size size : sizes) {
			int longSide = Math.max(size.width, size.height);
			int shortSide = Math.min(size.width, size.height);
			// 比例差为主, 像素数与屏幕的差为次
			double score = Math.abs((double) longSide / shortSide - ratio) * 10
					+ Math.abs(longSide * shortSide - width * height) / (double) (width * height);
			// Strict less-than keeps the first of equally scored sizes.
			if (score < bestScore) {
				bestScore = score;
				best = size;
			}
		}
		// The winner is returned in the camera's own width and height order, not in the long/short
		// order used for scoring.
		return new Point(best.width, best.height);
	}

	/** 设预览尺寸; 非安全模式下再选自动对焦. */
	void setDesiredCameraParameters(Camera camera, boolean safeMode) {
		Camera.Parameters parameters = camera.getParameters();
		if (parameters == null) {
			return;
		}
		if (!safeMode) {
			List<String> modes = parameters.getSupportedFocusModes();
			if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}
		}
		// If initFromCameraParameters has not run, cameraResolution is null and the preview size
		// stays as the camera has it.
		if (cameraResolution != null) {
			parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
		}
		camera.setParameters(parameters);
	}

	Point getScreenResolution() {
		return screenResolution;
	}

	Point getCameraResolution() {
		return cameraResolution;
	}

	boolean getTorchState(Camera camera) {
		if (camera == null) {
			return false;
		}
		Camera.Parameters parameters = camera.getParameters();
		if (parameters == null) {
			return false;
		}
		String mode = parameters.getFlashMode();
		return Camera.Parameters.FLASH_MODE_ON.equals(mode) || Camera.Parameters.FLASH_MODE_TORCH.equals(mode);
	}

	void setTorch(Camera camera, boolean on) {
		Camera.Parameters parameters = camera.getParameters();
		List<String> modes = parameters.getSupportedFlashModes();
		String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
		if (modes != null && modes.contains(mode)) {
			parameters.setFlashMode(mode);
			camera.setParameters(parameters);
		}
	}
}

// Stand-in for the cocos2d-x engine's host activity (org.cocos2dx.lib.Cocos2dxActivity). The
// engine is not rebuilt: the activity shows the GL view that onCreateView makes, which draws an
// empty scene, and pauses and resumes it with the activity.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private Cocos2dxGLSurfaceView glSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		glSurfaceView = onCreateView();
		glSurfaceView.startRendering();
		frame.addView(glSurfaceView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(frame);
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (glSurfaceView != null) {
			glSurfaceView.onResume();
		}
	}

	@Override
	protected void onPause() {
		if (glSurfaceView != null) {
			glSurfaceView.onPause();
		}
		super.onPause();
	}
}

// Stand-in for the iFlytek voice SDK's listening dialog (com.iflytek.ui.RecognizerDialog). Voice
// recognition runs on iFlytek's servers and is not rebuilt: the dialog says so, recognises
// nothing, and reports onEnd with an error when it is closed.
package com.iflytek.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.TextView;

import com.iflytek.speech.SpeechError;

public class RecognizerDialog extends Dialog {

	/** No recognition service. */
	public static final int ERROR_NO_SERVICE = 20001;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
		super(context);
		TextView message = new TextView(context);
		message.setText("\u8bed\u97f3\u8bc6\u522b\u4e0d\u53ef\u7528");
		message.setGravity(Gravity.CENTER);
		message.setPadding(48, 48, 48, 48);
		setContentView(message);
		setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (listener != null) {
					listener.onEnd(new SpeechError(ERROR_NO_SERVICE, "voice recognition not available"));
				}
			}
		});
	}

	/** engine: the grammar ("vsearch", ...); params and grammar text as the service takes them. */
	public void setEngine(String engine, String params, String grammar) {
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}
}

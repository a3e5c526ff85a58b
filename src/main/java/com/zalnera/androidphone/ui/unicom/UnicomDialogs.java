/*
 * Builds and shows the prompts about mobile-network use and subscription state, and holds the
 * video player shared with the listener classes in this package. Factory methods return
 * uncreated-for-display dialogs that an activity must show, while the show methods display one
 * immediately. The synchronized checks checkUnicomOrderState and checkAndPromptUnicom choose one
 * of five cached system-window dialogs from the cached number, order flag, subscription flag and
 * network type, show it, and then dismiss the rest through dismissOtherDialogs. When a player is
 * registered and its video is ready, both checks skip the dialogs and refresh the player instead.
 * onNetworkChanged updates the player and MediaSDK status and starts UnicomAutoService.
 */
package com.zalnera.androidphone.ui.unicom;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.zalnera.android.util.AppConfig;
import com.zalnera.android.util.AppLog;
import com.zalnera.android.util.NetworkUtil;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.VideoPlayerFragment;
import com.zalnera.androidphone.ui.SettingsActivity;
import com.zalnera.sdk.MediaSDK;
import com.jalvatia.v4.unicom2.UnicomCache;

/**
 * All state is static, so every caller shares one player and one set of cached dialogs; a dialog
 * built once keeps the context of the call that created it even when later calls pass another.
 */
public class UnicomDialogs {

	// set once the dialog showing the bound number has been displayed
	public static boolean promptShown;

	/**
	 * Created only when null by checkAndPromptUnicom and reused afterwards, so it stays bound to
	 * the first context passed in.
	 */
	private static AlertDialog nonWifiDialog;

	/**
	 * Replaced by a fresh dialog each time showMobileDialog shows one; the field keeps the latest
	 * so later checks can test and dismiss it.
	 */
	private static AlertDialog mobileDataDialog;

	/**
	 * Created once by updateFreeFlowDialog and reused on later shows.
	 */
	private static AlertDialog freeFlowDialog;

	/**
	 * Holds the latest order dialog so later checks can test isShowing and dismissOtherDialogs can
	 * close it.
	 */
	private static AlertDialog orderDialog;

	/**
	 * Created only when null by updateAccountDialog; its buttons are fixed, only the message
	 * changes.
	 */
	private static AlertDialog accountDialog;

	/**
	 * Package-visible so listener classes such as PlayerPauseListener can reach it; set by
	 * setPlayer and cleared by releasePlayer. While set with its video ready, both order checks
	 * refresh it instead of showing dialogs.
	 */
	static VideoPlayerFragment player;

	/**
	 * Returns an uncancelable mobile-network dialog for the caller to show; back presses and
	 * outside touches cannot close it, so the user must pick one of the two buttons.
	 */
	public static Dialog createConfirmDialog(final Activity activity) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_mobile_network);
		builder.setPositiveButton(R.string.unicom_dialog_settings, new FinishActivityListener(
				activity));
		builder.setNegativeButton(R.string.unicom_dialog_exit, new FinishOnlyListener(activity));
		return builder.create();
	}

	/**
	 * Uncancelable not-ordered dialog: continue runs the caller's listener and exit finishes the
	 * activity. The caller must show the returned dialog.
	 */
	public static Dialog createIconConfirmDialog(Activity activity,
			OnClickListener listener) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_not_ordered);
		builder.setPositiveButton(R.string.unicom_dialog_continue, listener);
		builder.setNegativeButton(R.string.unicom_dialog_exit, new ActivityCloseListener(
				activity));
		return builder.create();
	}

	/**
	 * Does nothing when no player is registered.
	 */
	public static void updatePlayer() {
		if (player != null) {
			player.showNetworkError();
		}
	}

	/**
	 * Dismisses each cached dialog except currentDialog, compared by reference; passing null
	 * closes all five. Callers show their own dialog first and then call this, so the chosen one
	 * stays visible.
	 */
	private static void dismissOtherDialogs(AlertDialog currentDialog) {
		if (nonWifiDialog != null && nonWifiDialog != currentDialog) {
			nonWifiDialog.dismiss();
		}
		if (mobileDataDialog != null && mobileDataDialog != currentDialog) {
			mobileDataDialog.dismiss();
		}
		if (freeFlowDialog != null && freeFlowDialog != currentDialog) {
			freeFlowDialog.dismiss();
		}
		if (orderDialog != null && orderDialog != currentDialog) {
			orderDialog.dismiss();
		}
		if (accountDialog != null && accountDialog != currentDialog) {
			accountDialog.dismiss();
		}
	}

	/**
	 * Mobile-network prompt. Each call broadcasts ACTION_UNICOM_CHANG; a ready player is refreshed
	 * and nothing more happens; otherwise, outside the foreground it stops, with no network it
	 * closes every cached dialog, on a type other than 3 it shows nonWifiDialog, and on type 3 it
	 * closes that dialog. Class-level synchronization is shared with checkUnicomOrderState, which
	 * calls into this method while holding the same lock.
	 */
	public static synchronized void checkAndPromptUnicom(Context context) {
		// Sent before any check, so receivers hear of every call even when the method returns
		// early.
		context.sendBroadcast(new Intent("ACTION_UNICOM_CHANG"));

		// The else branch runs only when player is non-null with a ready video, which pausePlayer
		// relies on.
		if (player == null || !player.isVideoReady()) {
			// isAppInForeground also returns false when the task lookup fails, which likewise
			// skips the dialogs.
			if (!isAppInForeground(context)) {
				AppLog.debug("app\u5728\u540e\u53f0");
				return;
			}
			if (NetworkUtil.isNetworkAvailable(context)) {
				if (NetworkUtil.getNetworkType(context) != 3) {
					// An already showing dialog is left alone, so repeated calls neither rebuild
					// nor re-show it.
					if (nonWifiDialog == null || !nonWifiDialog.isShowing()) {
						if (nonWifiDialog == null) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setCancelable(false);
							builder.setIcon(R.drawable.unicom_dialog_icon);
							builder.setTitle(R.string.unicom_dialog_title);
							builder.setMessage(R.string.unicom_msg_mobile_network);
							builder.setPositiveButton(R.string.unicom_dialog_settings,
									new NetworkSettingsListener(context));
							builder.setNegativeButton(R.string.unicom_dialog_back, null);
							nonWifiDialog = builder.create();
							// system alert window, so it can appear outside an activity
							nonWifiDialog.getWindow().setType(2003);
						}
						// Showing before dismissOtherDialogs keeps this instance excluded by
						// reference while the others close.
						nonWifiDialog.show();
						dismissOtherDialogs(nonWifiDialog);
					}
				} else if (nonWifiDialog != null && nonWifiDialog.isShowing()) {
					nonWifiDialog.dismiss();
				}
			} else {
				// With no network available, every cached dialog is closed.
				dismissOtherDialogs(null);
			}
		} else
			pausePlayer();
	}

	/**
	 * Shows a cancelable free-flow dialog at once: positive goes to ClearNumberListenerB built
	 * with the context, neutral runs the caller's listener, negative only closes it.
	 */
	public static void showNeutralDialog(Context context,
			OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_free_flow);
		builder.setPositiveButton(R.string.unicom_dialog_open_free, new ClearNumberListenerB(context));
		builder.setNeutralButton(R.string.unicom_dialog_continue_anyway, listener);
		builder.setNegativeButton(R.string.unicom_dialog_cancel, null);
		builder.show();
	}

	/**
	 * The negative button becomes no-remind with removeListener only when removeListener is
	 * non-null and AppConfig.isAllowChinaunicom3g is true; otherwise a plain cancel just closes
	 * the dialog.
	 */
	public static void showConfirmWithOptionalCancel(final Context context,
			final OnClickListener cancelListener, OnClickListener removeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_mobile_network);
		builder.setPositiveButton(R.string.unicom_dialog_settings,
				new NetworkSettingsConfirmListener(context));
		if (removeListener != null
				&& com.zalnera.android.util.AppConfig.isAllowChinaunicom3g(context)) {
			builder.setNegativeButton(R.string.unicom_dialog_no_remind, removeListener);
		} else
			builder.setNegativeButton(R.string.unicom_dialog_cancel, null);
		builder.show();
	}

	/**
	 * For a netInfo type other than 1 it pauses the player, calls onNetworkRestored and, if
	 * UnicomCache.isUnicomAvailable, sets the MediaSDK network status to "false"; for type 1 it
	 * sets "true" when isWifiAvailable and calls onNetworkLost.
	 */
	public static synchronized void onNetworkChanged(Context context,
			NetworkInfo netInfo) {
		// A null netInfo skips both branches but still reaches startService below.
		if (netInfo != null)
			if (netInfo.getType() != 1) {
				AppLog.error("\u79fb\u52a8\u7f51\u7edc\u8fde\u63a5\uff0c\u505c\u6b62\u64ad\u653e");
				if (player != null) {
					player.pausePlayer();
					player.onNetworkRestored();
				}
				if (UnicomCache.isUnicomAvailable(context))
					MediaSDK.setStatus("network", "status", "false");
			} else {
				if (NetworkUtil.isWifiAvailable(context))
					MediaSDK.setStatus("network", "status", "true");
				if (player != null) {
					player.onNetworkLost();
				}
			}
		// UnicomAutoService is started on every call, whatever the network type.
		context.startService(new Intent(context, UnicomAutoService.class));
	}

	/**
	 * Logs only whether a player is present, then replaces the shared reference; passing null
	 * unregisters it.
	 */
	public static void setPlayer(VideoPlayerFragment player) {
		AppLog.error(new StringBuilder().append("unicom set player: ").append(
				player != null).toString());
		UnicomDialogs.player = player;
	}

	/**
	 * Uncancelable three-button dialog: settings opens the settings screen and finishes the
	 * activity, continue calls startPlayer on the shared player, exit finishes the activity. A
	 * player must be registered before continue is pressed.
	 */
	public static Dialog createPlayerDialog(final Activity activity) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_mobile_network);
		builder.setPositiveButton(R.string.unicom_dialog_settings,
				new SettingsFinishListener(activity));
		builder.setNeutralButton(R.string.unicom_dialog_continue, new PlayerPauseListener());
		builder.setNegativeButton(R.string.unicom_dialog_exit, new ActivityCloseListener(
				activity));
		return builder.create();
	}

	/**
	 * Uncancelable free-flow dialog: positive starts UnicomActivity and finishes this activity,
	 * neutral runs listenerToUse, negative finishes the activity.
	 */
	public static Dialog createIconDialogWithListener(Activity activity,
			OnClickListener listenerToUse) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_free_flow);
		builder.setPositiveButton(R.string.unicom_dialog_open_free, new UnicomActivityOpenListener(
				activity));
		builder.setNeutralButton(R.string.unicom_dialog_continue, listenerToUse);
		builder.setNegativeButton(R.string.unicom_dialog_exit, new ExitListener(activity));
		return builder.create();
	}

	/**
	 * Chooses the prompt from cached state after the same broadcast, ready-player and foreground
	 * checks as checkAndPromptUnicom. A getFrom value other than 99 or 1 goes to showMobileDialog.
	 * With 99 or 1 and no number, type 3 shows the free-flow dialog. With a number, order status 1
	 * or 2 shows the bound-number dialog. In other cases type 3 shows the order dialog, and other
	 * types fall back to checkAndPromptUnicom. Example: from 1, number set, order 0, type 3 gives
	 * updateOrderDialog.
	 */
	public static synchronized void checkUnicomOrderState(Context context) {
		context.sendBroadcast(new Intent("ACTION_UNICOM_CHANG"));

		if (player == null || !player.isVideoReady()) {
			if (!isAppInForeground(context)) {
				AppLog.debug("app\u5728\u540e\u53f0");
				return;
			}
			int flow = UnicomCache.getFrom(context);
			if (flow == 99 || flow == 1) {
				// TextUtils.isEmpty treats a null number the same as an empty one.
				if (TextUtils.isEmpty(UnicomCache.getMob(context))) {
					if (NetworkUtil.getNetworkType(context) == 3)
						updateFreeFlowDialog(context);
					else
						checkAndPromptUnicom(context);
				} else {
					int orderStatus = UnicomCache.getOrder(context);
					if (orderStatus == 1 || orderStatus == 2) {
						AppLog.error("@@@@@@@@@@@@@@@@@@@@@@@@@@@弹框111111111111111@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
						updateAccountDialog(context);
					} else if (NetworkUtil.getNetworkType(context) == 3)
						updateOrderDialog(context);
					else
						checkAndPromptUnicom(context);
				}
			} else
				showMobileDialog(context);
		} else
			pausePlayer();
	}

	/**
	 * Shown immediately and cancelable; the cancel button has no listener and only closes the
	 * dialog.
	 */
	public static void showIconDialog(Context context,
			OnClickListener listener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		// When getSubscribe returns 1 a neutral button is added; the listener stays on the positive button
		// either way.
		if (UnicomCache.getSubscribe(context) == 1) {
			builder.setMessage(context.getString(R.string.unicom_msg_number_not_ordered));
			builder.setPositiveButton(R.string.unicom_dialog_continue_anyway, listener);
			builder.setNeutralButton(context.getString(R.string.unicom_dialog_change_number),
					new ClearNumberListenerC(context));
			builder.setNegativeButton(R.string.unicom_dialog_cancel, null);
		} else {
			builder.setMessage(R.string.unicom_msg_not_ordered);
			builder.setPositiveButton(R.string.unicom_dialog_continue_anyway, listener);
			builder.setNegativeButton(R.string.unicom_dialog_cancel, null);
		}
		builder.show();
	}

	/**
	 * Mobile-network dialog shown at once: settings opens the settings screen, continue runs
	 * orderListener, and the negative button follows the same no-remind rule as
	 * showConfirmWithOptionalCancel.
	 */
	public static void showFlowDialog(Context context,
			OnClickListener orderListener, OnClickListener removeListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_mobile_network);
		builder.setPositiveButton(R.string.unicom_dialog_settings, new NetworkSettingsRetryListener(context));
		builder.setNeutralButton(R.string.unicom_dialog_continue_anyway, orderListener);
		if (removeListener != null
				&& com.zalnera.android.util.AppConfig.isAllowChinaunicom3g(context)) {
			builder.setNegativeButton(R.string.unicom_dialog_no_remind, removeListener);
		} else
			builder.setNegativeButton(R.string.unicom_dialog_cancel, null);
		builder.show();
	}

	/**
	 * Clears the shared player only if it is this same instance, so a fragment released after a
	 * newer one registered leaves the newer one in place.
	 */
	public static void releasePlayer(VideoPlayerFragment playerInfo) {
		if (player == playerInfo)
			setPlayer(null);
	}

	/**
	 * Cancelable info dialog whose OK finishes the activity; cancelling with back does not run the
	 * listener, so the activity then stays open.
	 */
	public static Dialog createInfoDialog(final Activity activity) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_info);
		builder.setPositiveButton(R.string.unicom_dialog_ok,
				new CancelExitListener(activity));
		return builder.create();
	}

	/**
	 * The bound number is read from UnicomCache when the dialog is built, so a created instance
	 * keeps that value. It is uncancelable and offers only the back button.
	 */
	public static Dialog createAccountDialog(Activity activity,
			OnClickListener backListener) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(activity.getString(R.string.unicom_msg_bound_number,
				new Object[] { UnicomCache.getMob(activity) }));
		builder.setNegativeButton(R.string.unicom_dialog_back, backListener);
		return builder.create();
	}

	/**
	 * Called only from the else branches of the two order checks, where player is non-null and its
	 * video is ready.
	 */
	private static void pausePlayer() {
		player.refreshPlayState();
	}

	/**
	 * Shows an ordered-state message at once; its only button runs DismissListener.
	 */
	public static void showInfoPrompt(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_ordered);
		builder.setPositiveButton(R.string.unicom_dialog_ok, new DismissListener());
		builder.show();
	}

	/**
	 * Shows a network-unsupported message at once whose single button is a ClearNumberListener
	 * built with the context.
	 */
	public static void showMessagePrompt(Context context,
			OnClickListener continueListener, OnClickListener settingsListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_network_unsupported);
		builder.setPositiveButton(R.string.unicom_dialog_settings,
				new ClearNumberListener(context));
		builder.show();
	}

	/**
	 * Uncancelable activity version of showIconDialog. With getSubscribe equal to 1 it adds a
	 * change-number button that starts UnicomActivity and finishes this one. In both cases
	 * continue runs listenerToUse and exit finishes the activity.
	 */
	public static Dialog createOptionDialog(Activity activity,
			OnClickListener listenerToUse) {
		Builder builder = new AlertDialog.Builder(activity);
		builder.setCancelable(false);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		if (UnicomCache.getSubscribe(activity) == 1) {
			builder.setMessage(activity.getString(R.string.unicom_msg_number_not_ordered));
			builder.setPositiveButton(R.string.unicom_dialog_continue, listenerToUse);
			builder.setNeutralButton(activity.getString(R.string.unicom_dialog_change_number),
					new UnicomActivityOpenFinishListener(activity));
			builder.setNegativeButton(R.string.unicom_dialog_exit, new QuitListener(activity));
		} else {
			builder.setMessage(R.string.unicom_msg_not_ordered);
			builder.setPositiveButton(R.string.unicom_dialog_continue, listenerToUse);
			builder.setNegativeButton(R.string.unicom_dialog_exit, new LeaveListener(activity));
		}
		return builder.create();
	}

	/**
	 * settingsListener is attached to the negative button in both cases; only the label changes,
	 * to no-remind when isAllowChinaunicom3g is true and the listener is non-null.
	 */
	public static void showOptionalPrompt(Context context,
			OnClickListener listener, OnClickListener settingsListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.unicom_dialog_icon);
		builder.setTitle(R.string.unicom_dialog_title);
		builder.setMessage(R.string.unicom_msg_not_ordered);
		builder.setPositiveButton(R.string.unicom_dialog_continue_anyway, listener);
		if (com.zalnera.android.util.AppConfig.isAllowChinaunicom3g(context)
				&& settingsListener != null)
			builder.setNegativeButton(R.string.unicom_dialog_no_remind, settingsListener);
		else
			builder.setNegativeButton(R.string.unicom_dialog_cancel, settingsListener);
		builder.show();
	}

	/**
	 * Reached when getFrom is neither 99 nor 1. On an available type-3 network with no
	 * mobileDataDialog showing, it builds and shows a fresh dialog; otherwise it dismisses a
	 * showing one. With get3gNoImage true only back is offered; else a settings button opens
	 * SettingsActivity.
	 */
	private static void showMobileDialog(Context context) {
		if (NetworkUtil.isNetworkAvailable(context) && NetworkUtil.getNetworkType(context) == 3) {
			if (mobileDataDialog == null || !mobileDataDialog.isShowing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				builder.setIcon(R.drawable.unicom_dialog_icon);
				builder.setTitle(R.string.unicom_dialog_title);
				if (AppConfig.get3gNoImage(context))
					builder.setMessage(R.string.unicom_msg_not_ordered);
				else {
					builder.setMessage(R.string.unicom_msg_order_unchecked);
					builder.setPositiveButton(R.string.unicom_dialog_settings,
							new AppSettingsListener(context));
				}
				builder.setNegativeButton(R.string.unicom_dialog_back, null);
				mobileDataDialog = builder.create();
				mobileDataDialog.getWindow().setType(2003);
				mobileDataDialog.show();
				dismissOtherDialogs(mobileDataDialog);
			}
		} else if (mobileDataDialog != null && mobileDataDialog.isShowing())
			mobileDataDialog.dismiss();
	}

	/**
	 * Acts only on an available type-3 network: the dialog is built once, shown if not already
	 * showing, and the others are closed. Any other network state dismisses a showing copy.
	 */
	private static void updateFreeFlowDialog(Context context) {
		if (NetworkUtil.isNetworkAvailable(context) && NetworkUtil.getNetworkType(context) == 3) {
			if (freeFlowDialog == null || !freeFlowDialog.isShowing()) {
				if (freeFlowDialog == null) {
					Builder builder = new AlertDialog.Builder(context);
					builder.setCancelable(false);
					builder.setIcon(R.drawable.unicom_dialog_icon);
					builder.setTitle(R.string.unicom_dialog_title);
					builder.setMessage(R.string.unicom_msg_free_flow);
					builder.setPositiveButton(R.string.unicom_dialog_open_free, new ClearNumberListenerF(
							context));
					builder.setNegativeButton(R.string.unicom_dialog_later, null);
					freeFlowDialog = builder.create();
					freeFlowDialog.getWindow().setType(2003);
				}
				freeFlowDialog.show();
				dismissOtherDialogs(freeFlowDialog);
			}
		} else if (freeFlowDialog != null && freeFlowDialog.isShowing())
			freeFlowDialog.dismiss();
	}

	/**
	 * The dialog is reused, but its message is rebuilt from getMob on every show so it carries the
	 * current number.
	 */
	private static void updateAccountDialog(Context context) {
		if (NetworkUtil.isNetworkAvailable(context) && NetworkUtil.getNetworkType(context) == 3) {
			if (accountDialog == null || !accountDialog.isShowing()) {
				if (accountDialog == null) {
					Builder builder = new AlertDialog.Builder(context);
					builder.setCancelable(false);
					builder.setIcon(R.drawable.unicom_dialog_icon);
					builder.setTitle(R.string.unicom_dialog_title);
					builder.setNegativeButton(R.string.unicom_dialog_back, null);
					accountDialog = builder.create();
					accountDialog.getWindow().setType(2003);
				}
				String account = UnicomCache.getMob(context);
				accountDialog.setMessage(context.getString(R.string.unicom_msg_bound_number,
						new Object[] { account }));
				accountDialog.show();
				dismissOtherDialogs(accountDialog);
				// Set after each display; nothing in this class resets it to false.
				promptShown = true;
			}
		} else if (accountDialog != null && accountDialog.isShowing())
			accountDialog.dismiss();
	}

	/**
	 * Rebuilt on every show so the message and buttons follow the current getSubscribe value. The old
	 * instance is not showing when it is replaced.
	 */
	private static void updateOrderDialog(Context context) {
		if (NetworkUtil.isNetworkAvailable(context) && NetworkUtil.getNetworkType(context) == 3) {
			// A showing instance is left alone, while a non-showing one is replaced instead of
			// reused.
			if (orderDialog == null || !orderDialog.isShowing()) {
				Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				builder.setIcon(R.drawable.unicom_dialog_icon);
				builder.setTitle(R.string.unicom_dialog_title);
				// setButton and setButton2 are the older AlertDialog calls for the positive and
				// negative buttons.
				orderDialog = builder.create();
				orderDialog.getWindow().setType(2003);
				// With getSubscribe equal to 1 it offers change-number and later buttons.
				// Otherwise get3gNoImage picks a back-only not-ordered message, or an unchecked
				// message with a settings button wired to RemoveNumberListener.
				if (UnicomCache.getSubscribe(context) == 1) {
					orderDialog.setMessage(context.getString(R.string.unicom_msg_number_not_ordered));
					orderDialog.setButton(context.getString(R.string.unicom_dialog_change_number),
							new ClearNumberListenerE(context));
					orderDialog.setButton2(context.getString(R.string.unicom_dialog_later),
							new CancelDismissListener());
				} else {
					if (AppConfig.get3gNoImage(context))
						orderDialog.setMessage(context.getString(R.string.unicom_msg_not_ordered));
					else {
						orderDialog.setMessage(context.getString(R.string.unicom_msg_order_unchecked));
						orderDialog.setButton(context.getString(R.string.unicom_dialog_settings),
								new RemoveNumberListener(context));
					}
					orderDialog.setButton2(context.getString(R.string.unicom_dialog_back),
							new NoOpDialogListener());
				}
				orderDialog.show();
				dismissOtherDialogs(orderDialog);
			}
		} else if (orderDialog != null && orderDialog.isShowing())
			orderDialog.dismiss();
	}

	/**
	 * Below API 14 it opens the wireless settings screen, otherwise the top-level settings screen.
	 * Failures from startActivity, such as no matching activity, are logged with their stack trace
	 * and swallowed.
	 */
	static void openWirelessSettings(Context context) {
		try {
			if (Build.VERSION.SDK_INT < 14) {
				Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
				intent.setFlags(268435456);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent("android.settings.SETTINGS");
				intent.setFlags(268435456);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
	}

	/**
	 * Start failures are logged as text only, without the stack trace, and are not rethrown.
	 */
	static void openUnicomActivity(Context context) {
		try {
			Intent intent = new Intent(context, UnicomActivity.class);
			intent.setFlags(268435456);
			context.startActivity(intent);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	/**
	 * Start failures are logged as text and swallowed, so a click never crashes the dialog.
	 */
	static void openAppSettings(Context context) {
		try {
			Intent intent = new Intent(context, SettingsActivity.class);
			intent.setFlags(268435456);
			context.startActivity(intent);
		} catch (Exception e) {
			AppLog.error(e.toString());
		}
	}

	/**
	 * Compares the package of the top activity in the most recent running task with this app's
	 * package. An empty task list or any exception ends in the catch and yields false.
	 */
	@SuppressWarnings("deprecation")
	private static boolean isAppInForeground(Context context) {
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService("activity");
			String topPackageName = ((ActivityManager.RunningTaskInfo) am
					.getRunningTasks(1).get(0)).topActivity.getPackageName();
			if ((!TextUtils.isEmpty(topPackageName))
					&& (topPackageName.equals(context.getPackageName())))
				return true;
		} catch (Exception e) {
			AppLog.errorWithThrowable(e.toString(), e);
		}
		return false;
	}
}

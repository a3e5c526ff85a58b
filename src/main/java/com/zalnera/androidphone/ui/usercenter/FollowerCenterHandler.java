package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.jalvatia.v4.net.VipInfoResult;

/**
 * Updates the follower center screen on the thread that created the handler. Messages: 0 is the
 * follow state, 1 and 2 end loading (2 also shows a toast), 3 is a result object, and 629145 shows
 * the title and grade medals.
 */
class FollowerCenterHandler extends Handler {

	final FollowerCenterActivity owner;

	FollowerCenterHandler(FollowerCenterActivity o) {
		owner = o;
	}

	@Override
	public void handleMessage(Message paramMessage) {

		if (paramMessage.what == 0) {

			Integer localInteger = (Integer) paramMessage.obj;

			owner.followRow.setVisibility(View.VISIBLE);

			ImageView localImageView = (ImageView) owner.followRow.findViewById(2131493831);

			TextView localTextView = (TextView) owner.followRow.findViewById(2131493832);

			// A null state is stored as 0 and takes the 0 branch. Values other than 0, 1 and 2 are
			// stored but leave the icon, text and background unchanged.
			owner.state = (localInteger != null ? localInteger.intValue() : 0);

			if ((localInteger == null) || (localInteger.intValue() == 0)) {

				localImageView.setImageResource(2130838203);
				localTextView.setText(2131362953);
				owner.findViewById(2131492966).setBackgroundDrawable(owner.getResources().getDrawable(2130839041));

			} else if (localInteger.intValue() == 1) {

				localImageView.setImageResource(2130838208);
				localTextView.setText(2131362954);
				owner.findViewById(2131492966).setBackgroundDrawable(owner.getResources().getDrawable(2130839016));

			} else if (localInteger.intValue() == 2) {

				localImageView.setImageResource(2130838206);
				localTextView.setText(2131362955);
				owner.findViewById(2131492966).setBackgroundDrawable(owner.getResources().getDrawable(2130839016));

			}

			// The row becomes clickable only after a what-0 message, for any state value.
			owner.followRow.setOnClickListener(owner.clickListener);

		} else {

			if (paramMessage.what == 2) {
				// A duration of 1 is Toast.LENGTH_LONG. Both 1 and 2 dismiss the progress dialog
				// and set loaded to false.
				Toast.makeText(owner.getApplicationContext(), 2131362614, 1).show();
				owner.progressDialog.dismiss();
				owner.loaded = false;

			} else if (paramMessage.what == 1) {

				owner.progressDialog.dismiss();
				owner.loaded = false;

			} else if (paramMessage.what == 3) {

				VipInfoResult localVipInfoResult = (VipInfoResult) paramMessage.obj;
				// Nothing changes unless obj is non-null and the VIP is valid. The second icon is
				// set only for a yearly VIP.
				if ((localVipInfoResult != null) && localVipInfoResult.isValid) {

					if ("1".equals(localVipInfoResult.isYearVip)) {
						ImageView localImageView2 = (ImageView) owner.findViewById(2131494905);
						localImageView2.setImageResource(2130837629);
					}
					ImageView localImageView1 = (ImageView) owner.findViewById(2131494904);
					localImageView1.setImageResource(2130837627);
				}

			} else if (paramMessage.what == 629145) {

				owner.titleView.setVisibility(View.VISIBLE);
				// The title text is "LV" followed directly by displayName.
				owner.titleView.setText("LV" + owner.displayName);
				owner.statsLayout.setVisibility(View.VISIBLE);

				UserGradeManager userGradeManager = UserGradeManager.getInstance(owner);

				userGradeManager.renderGradeMedals(owner.statsLayout, owner.description);
			}

		}

	}
}

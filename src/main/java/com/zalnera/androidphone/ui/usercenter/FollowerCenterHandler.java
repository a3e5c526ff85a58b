/*
 * Applies background results to the follower centre screen on the handler's thread, branching on
 * msg.what. Code 0 carries a follow state and restyles the follow row. Codes 1 and 2 end a follow
 * request by dismissing the progress dialog and clearing loaded, and 2 also shows a failure toast.
 * Code 3 carries VIP info that sets badge icons, and 629145 shows the level title and grade
 * medals. Any other code is ignored, and every field touched belongs to the owning activity.
 */
package com.zalnera.androidphone.ui.usercenter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.login.UserGradeManager;
import com.jalvatia.v4.net.VipInfoResult;

class FollowerCenterHandler extends Handler {

	final FollowerCenterActivity owner;

	FollowerCenterHandler(FollowerCenterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {

		if (msg.what == 0) {

			// A null state counts as 0, both for the stored owner.state and for the styling chosen
			// below.
			Integer state = (Integer) msg.obj;

			owner.followRow.setVisibility(View.VISIBLE);

			ImageView followIcon = (ImageView) owner.followRow.findViewById(R.id.add_icon);

			TextView followText = (TextView) owner.followRow.findViewById(R.id.add_text);

			owner.state = (state != null ? state.intValue() : 0);

			// State 0 or null gets the add-follow icon, text and background; 1 and 2 get the
			// followed background with different icons and texts; any other value leaves the row's
			// previous look, though owner.state is still updated.
			if ((state == null) || (state.intValue() == 0)) {

				followIcon.setImageResource(R.drawable.profile_ic_add_follow);
				followText.setText(R.string.follow_center_follow);
				owner.findViewById(R.id.add).setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.follow_btn_bg_add));

			} else if (state.intValue() == 1) {

				followIcon.setImageResource(R.drawable.profile_ic_followedeach);
				followText.setText(R.string.follow_center_each);
				owner.findViewById(R.id.add).setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.follow_btn_bg_followed));

			} else if (state.intValue() == 2) {

				followIcon.setImageResource(R.drawable.profile_ic_followed);
				followText.setText(R.string.follow_center_followed);
				owner.findViewById(R.id.add).setBackgroundDrawable(owner.getResources().getDrawable(R.drawable.follow_btn_bg_followed));

			}

			// The row is made visible and given its click listener only here, once a state has
			// been applied.
			owner.followRow.setOnClickListener(owner.clickListener);

		} else {

			if (msg.what == 2) {
				// Both 1 and 2 dismiss the progress dialog and set loaded to false.
				Toast.makeText(owner.getApplicationContext(), R.string.follow_failed, Toast.LENGTH_LONG).show();
				owner.progressDialog.dismiss();
				owner.loaded = false;

			} else if (msg.what == 1) {

				owner.progressDialog.dismiss();
				owner.loaded = false;

			} else if (msg.what == 3) {

				VipInfoResult localVipInfoResult = (VipInfoResult) msg.obj;
				// Nothing changes unless obj is non-null and the VIP is valid. The second icon is
				// set only for a yearly VIP.
				if ((localVipInfoResult != null) && localVipInfoResult.isValid) {

					if ("1".equals(localVipInfoResult.isYearVip)) {
						ImageView localImageView2 = (ImageView) owner.findViewById(R.id.iv_vip_year);
						localImageView2.setImageResource(R.drawable.center_ic_vip_year);
					}
					ImageView localImageView1 = (ImageView) owner.findViewById(R.id.iv_vip);
					localImageView1.setImageResource(R.drawable.center_ic_vip);
				}

			} else if (msg.what == 629145) {

				owner.titleView.setVisibility(View.VISIBLE);
				owner.titleView.setText("LV" + owner.displayName);
				owner.statsLayout.setVisibility(View.VISIBLE);

				// Medals are drawn into statsLayout from owner.description by the grade manager
				// instance for this activity.
				UserGradeManager userGradeManager = UserGradeManager.getInstance(owner);

				userGradeManager.renderGradeMedals(owner.statsLayout, owner.description);
			}

		}

	}
}

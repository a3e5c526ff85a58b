/*
 * Adapter that reads the activity's taskItems directly, so rows change only when that list is
 * replaced or changed and notifyDataSetChanged is called. The row layout and the extra credit and
 * reward lines depend on finishedMode, which is set once in onCreate, so recycled views always
 * match the mode. Each row's status button gets the activity as click listener and its TaskPolicy
 * as tag, and onClick and clickEvent use that tag to decide what a tap does.
 */
package com.zalnera.androidphone.ui.usercenter.task;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalnera.android.util.imageloader.AsyncImageView;
import com.zalnera.androidphone.R;
import com.jalvatia.v4.model.TaskPolicy;

class TaskAdapter extends BaseAdapter {
		TaskAdapter(TaskListActivity taskListActivity) {
			activity = taskListActivity;
		}

		@Override
		public int getCount() {
			return activity.taskItems.size();
		}

		@Override
		public Object getItem(int position) {
			return activity.taskItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (convertView == null) {
				LayoutInflater mLayoutInflater = (LayoutInflater) activity.getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// A recycled convertView is reused without re-inflating, which only works because
				// finishedMode never changes after onCreate.
				view = mLayoutInflater.inflate(activity.finishedMode == 0 ? R.layout.item_task
						: R.layout.item_finished_task, null);
			}

			// A position past the end of the list returns the view unfilled.
			if (position < activity.taskItems.size()) {
				TaskPolicy taskPolicy = activity.taskItems.get(position);
				
				AsyncImageView icon = (AsyncImageView) view.findViewById(R.id.item_task_img);
				icon.display(taskPolicy.imageUrl);
				String title = "";
				String uiStatus = "";
				if (taskPolicy != null) {
					title = taskPolicy.title;
					uiStatus = TaskHelper.getInstance().resolveStatusText(
							activity.getApplicationContext(),
							taskPolicy.status, taskPolicy.rewardCode);
				}

				((TextView) view.findViewById(R.id.item_task_title)).setText(title);
				
				TextView button = (TextView) view.findViewById(R.id.item_task_button);
				button.setOnClickListener(activity);
				button.setText(uiStatus);
				
				
				// Only open tasks (mode 0) get the styled status button and the credit and reward
				// lines; finished rows get icon, title and status text only.
				if (activity.finishedMode == 0) {
					activity.styleButton(button, taskPolicy);
					TextView credit = (TextView) view.findViewById(R.id.item_task_credit);
					TextView reward= (TextView) view.findViewById(R.id.item_task_reward);
					credit.setText(activity.getString(R.string.credit)+ ": " + taskPolicy.points);
					reward.setText(activity.getString(R.string.reward)+ ": " + activity.formatReward(taskPolicy.rewardCode));

				}
				// Read back by onClick, gotoUserCreditPoint and clickEvent to decide between
				// navigating and claiming.
				button.setTag(taskPolicy);
			}
			return view;
		}

		final TaskListActivity activity;

	}

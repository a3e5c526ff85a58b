/*
 * Handles taps on subscription rows: in edit mode it toggles the row's vid in the activity's
 * selection and refreshes the counter and list, otherwise it opens ChannelDetailActivity for that
 * video.
 */
package com.zalnera.androidphone.ui.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnera.androidphone.R;
import com.jalvatia.v4.stream.VideoInfo;

class SubscribeItemClickListener implements AdapterView.OnItemClickListener {
    final SubscribeActivity activity;

    SubscribeItemClickListener(SubscribeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
      // 增加头部后position需要-1
      position--;
      // The shifted position must fall within both itemMap and the cursor, matching the adapter's
      // capped count; taps beyond either are ignored.
      if (activity.itemMap != null && position < activity.itemMap.size() && activity.cursor != null && position < activity.cursor.getCount()) {
          activity.cursor.moveToPosition(position);
          long videoId = activity.cursor.getLong(0);
          VideoInfo videoInfo = activity.itemMap.get(videoId);
          // A cursor row with no loaded VideoInfo only shows a toast.
          if (videoInfo == null) {
              Toast.makeText(activity.getApplicationContext(), R.string.show_stream_test_toast_300, Toast.LENGTH_SHORT).show();
          } else {
              // 编辑模式则设置选中的视频 如果是编辑状态点击后进行刷新
              if (activity.editMode) {
                  if (activity.selectedIds.contains(videoInfo.getVid())) {
                      activity.selectedIds.remove(videoInfo.getVid());
                  } else {
                      activity.selectedIds.add(videoInfo.getVid());
                  }
                  ((TextView) activity.findViewById(R.id.delete_num)).setText(activity.getString(R.string.delete_selected, activity.selectedIds.size()));
                  // Redraws rows so the checkbox drawables follow the updated selection.
                  activity.adapter.notifyDataSetChanged();
              }
              // 非编辑模式到详情页
              else {
                  Intent intent = new Intent(activity, ChannelDetailActivity.class);
                  // The detail screen receives the VideoInfo under "detail" and the fixed
                  // view_from value 7.
                  intent.putExtra("detail", videoInfo);
                  intent.putExtra("view_from", 7);
                  activity.startActivity(intent);
              }
          }
      }
    }
}

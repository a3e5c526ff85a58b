/*
 * Cursor adapter that draws one upload table row per list item. The constructor resolves every
 * column index once with getColumnIndexOrThrow, so a cursor missing any column fails at
 * construction. newView inflates the row and stores an UploadViewHolder as its tag. bindView then
 * fills speed, title, thumbnail, size, progress, state icons, checkbox visibility and checked
 * look, in that order. Thumbnails are looked up by row _id in a concurrent map, and a miss starts
 * a ThumbnailThread. Checkbox visibility follows the activity's editing flag at bind time.
 */
package com.zalnera.androidphone.ui.cloud.upload;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.zalnera.android.util.MapUtils;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.ui.cloud.v2.CloudUploadUtil;
import com.jalvatia.v4.db.UploadState;
import com.jalvatia.v4.stats2.DeviceReporter;

import java.io.File;
import java.util.Map;

public class UploadQueueAdapter2 extends ResourceCursorAdapter {
  private final int titleColumn;
  private final int checkedColumn;
  final int iconColumn;
  private final int uploadSizeColumn;
  private final int totalSizeColumn;
  private final int uploadSpeedColumn;
  private final int taskStateColumn;
  private final int idColumn;
  private Context context;
  CloudUploadQueueActivity activity;
  /**
   * Keyed by the row's _id column and consulted by bindIcon before any load starts.
   */
  Map<Integer, Bitmap> thumbnailCache;

  public UploadQueueAdapter2(Context context, Cursor c, CloudUploadQueueActivity activity) {
    super(context, R.layout.upload_queue_item_view, c);
    iconColumn = c.getColumnIndexOrThrow("icon_url");
    titleColumn = c.getColumnIndexOrThrow("title");
    uploadSizeColumn = c.getColumnIndexOrThrow("upload_size");
    totalSizeColumn = c.getColumnIndexOrThrow("total_size");
    uploadSpeedColumn = c.getColumnIndexOrThrow("upload_speed");
    taskStateColumn = c.getColumnIndexOrThrow("task_state");
    idColumn = c.getColumnIndexOrThrow("_id");
    checkedColumn = c.getColumnIndexOrThrow("is_in_checked_state");
    this.context = context;
    this.activity = activity;
    thumbnailCache = MapUtils.newConcurrentHashMap();
  }


  /**
   * 绑定上传速度
   */
  private void bindSpeed(final Cursor cursor, final UploadViewHolder holder) {
    int uploadSpeed = cursor.getInt(uploadSpeedColumn);
    // Prints the stored integer followed by "Kb/s", with no unit conversion.
    holder.date.setText(uploadSpeed + "Kb/s");
  }

  private void loadIconAsync(Cursor cursor, UploadViewHolder holder, int position) {
    // The position argument receives the row _id from bindIcon, not a list position.
    new ThumbnailThread(this,cursor, position,holder).start();
  }

  /**
   * 绑定进度条
   */
  private void bindProgress(final Cursor cursor, final UploadViewHolder holder, long bytes) {
    int taskState = cursor.getInt(taskStateColumn);
    // The speed view is visible only in UPLOADING here. bindState runs later and may change its
    // visibility again.
    if (UploadState.fromCode(taskState) != UploadState.UPLOADING) {
      holder.date.setVisibility(View.GONE);
    } else {
      holder.date.setVisibility(View.VISIBLE);
    }
    String localPath = cursor.getString(iconColumn);
    File f = new File(localPath);
    // Percent of the current length of the local file in icon_url, rounded to the nearest whole
    // percent. Example: 512 of 1000 bytes gives (0.512 + 0.005) * 100 = 51.7, which becomes 51. If
    // the file length is 0, the progress is shown as 0.
    long length = f.length();
    int progress = length > 0 ? (int) ((bytes * 1.0 / length + 0.005) * 100.0) : 0;
    DeviceReporter.logDebug("bytes = " + bytes + ",totalSize = " + f.length() + ",progress = " + progress);
    holder.progress.setProgress(progress);
    holder.speed.setText(progress + "%");
  }

  private void bindCheckbox(UploadViewHolder holder, Cursor cursor) {
    int checked = cursor.getInt(checkedColumn);
    // The value 1 shows the pressed drawable; any other value shows the normal one.
    if (checked == 1) {
      holder.checkIcon.setBackgroundResource(R.drawable.share_circle_press);
    } else {
      holder.checkIcon.setBackgroundResource(R.drawable.share_circle_normal);
    }
  }

  /**
   * 设置标题
   */
  private void bindTitle(final Cursor cursor, final UploadViewHolder holder) {
    String name = cursor.getString(titleColumn);
    holder.name.setText(name);
  }

  private void showUploadedState(UploadViewHolder holder) {
    holder.statusIcon.setImageResource(R.drawable.icon_file_uploading);
    holder.statusIcon.setVisibility(View.VISIBLE);
    holder.date.setVisibility(View.VISIBLE);// 显示上传速度
    holder.cancelButton.setVisibility(View.GONE);
    holder.percent.setVisibility(View.GONE);
  }

  private void showWaitingState(UploadViewHolder holder) {
    holder.statusIcon.setImageResource(R.drawable.icon_file_pause_uploading);
    holder.statusIcon.setVisibility(View.VISIBLE);
    holder.date.setVisibility(View.GONE);
    holder.cancelButton.setVisibility(View.GONE);
    holder.percent.setVisibility(View.GONE);
  }

  /**
   * 绑定已上传大小
   */
  private long bindSize(Cursor cursor, UploadViewHolder holder) {
    String totalSize = cursor.getString(totalSizeColumn);
    String uploadSize = cursor.getString(uploadSizeColumn);
    // upload_size is stored as text and parsed here, so a null or non-numeric value throws
    // NumberFormatException. total_size is shown as stored, without formatting.
    long bytes = Long.valueOf(uploadSize);
    holder.size.setText(CloudUploadUtil.formatFileSize(bytes) + "/" + totalSize);
    return bytes;
  }

  private void showStoppedState(UploadViewHolder holder) {
    holder.statusIcon.setImageResource(R.drawable.icon_file_start_uploading);
    holder.statusIcon.setVisibility(View.VISIBLE);
    holder.cancelButton.setVisibility(View.GONE);
    holder.percent.setVisibility(View.GONE);
    holder.date.setVisibility(View.GONE);
  }

  private void bindIcon(Cursor cursor, final UploadViewHolder holder) {
    // A cache hit sets the bitmap at once. A miss starts a new thread for this bind.
    int id = cursor.getInt(idColumn);
    Bitmap map = thumbnailCache.get(id);
    if (map != null) {
      holder.thumbnail.setImageBitmap(map);
    } else {
      loadIconAsync(cursor, holder, id);
    }
  }

  private void showErrorState(UploadViewHolder holder) {
    holder.statusIcon.setVisibility(View.GONE);
    holder.cancelButton.setVisibility(View.VISIBLE);
    holder.percent.setVisibility(View.VISIBLE);
    holder.percent.setText("上传失败");
  }

  private void bindState(Cursor cursor, final UploadViewHolder holder) {
    int code = cursor.getInt(taskStateColumn);
    // Checks run in order: transferring, preparing, WAITING, STOP, REACH_LIMIT, ERR_STATE. A state
    // matching none of them leaves the row's status views as they were.
    UploadState state = UploadState.fromCode(code);
    if (state.isTransferring()) {
      showUploadedState(holder);
    } else if (state.isPreparing()) {
      showPreparingState(holder);
    } else if (state == UploadState.WAITING) {
      showWaitingState(holder);
    } else if (state == UploadState.STOP) {
      showStoppedState(holder);
    } else if (state == UploadState.REACH_LIMIT) {
      showLimitState(holder);
    } else if (state == UploadState.ERR_STATE) {
      showErrorState(holder);
    }
  }

  private void showPreparingState(final UploadViewHolder holder) {
    holder.statusIcon.setImageResource(R.drawable.icon_file_uploading);
    holder.statusIcon.setVisibility(View.VISIBLE);
    holder.percent.setVisibility(View.VISIBLE);
    holder.cancelButton.setVisibility(View.GONE);
    holder.date.setVisibility(View.GONE);
    holder.percent.setText("正在准备上传数据...");
  }

  /**
   * 达到用户空间限额时
   */
  private void showLimitState(UploadViewHolder holder) {
    holder.statusIcon.setVisibility(View.GONE);
    holder.cancelButton.setVisibility(View.GONE);
    holder.percent.setVisibility(View.VISIBLE);
    holder.date.setVisibility(View.GONE);
    holder.percent.setText("超过用户空间大小");
    holder.percent.setVisibility(View.VISIBLE);
  }

  /**
   * 更新checkBox
   */
  private void updateCheckboxVisibility(UploadViewHolder holder) {
    // Read at bind time, so a change in editing mode appears only after the rows are bound again.
    if (activity.isEditing()) {
      holder.checkIcon.setVisibility(View.VISIBLE);
    } else {
      holder.checkIcon.setVisibility(View.GONE);
    }
  }

  @Override
  public void bindView(View view, Context context, Cursor cursor) {
    // A null cursor or a view without a holder tag is left unbound.
    if (cursor == null)
      return;
    UploadViewHolder holder = (UploadViewHolder) view.getTag();
    if (holder == null)
      return;
    bindSpeed(cursor, holder);
    bindTitle(cursor, holder);
    bindIcon(cursor, holder);
    long bytes = bindSize(cursor, holder);
    // bindState must run after this because it decides the final visibility of the speed view for
    // most states.
    bindProgress(cursor, holder, bytes);
    // 显示状态
    bindState(cursor, holder);
    // 显示/隐藏选择checkbox
    updateCheckboxVisibility(holder);
    // 设置选择状态
    bindCheckbox(holder, cursor);
  }

  @Override
  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    // The superclass inflates upload_queue_item_view. The holder is kept as the tag so that
    // bindView skips the findViewById lookups.
    final View view = super.newView(context, cursor, parent);
    final UploadViewHolder holder = new UploadViewHolder(this);
    holder.itemView = view;
    holder.thumbnail = (ImageView) view.findViewById(R.id.cloud_item_image_icon_id);
    holder.name = (TextView) view.findViewById(R.id.cloud_item_upload_name_id);
    holder.size = (TextView) view.findViewById(R.id.cloud_item_upload_size_id);
    holder.date = (TextView) view.findViewById(R.id.upload_queue_upload_speed);
    holder.statusIcon = (ImageView) view.findViewById(R.id.upload_queue_action_icon);
    holder.checkIcon = (ImageView) view.findViewById(R.id.cloud_iv_item_upload_checkbox);
    holder.progress = (ProgressBar) view.findViewById(R.id.cloud_upload_pragressbar_id);
    holder.speed = (TextView) view.findViewById(R.id.cloud_upload_speed_progresstext_id);
    holder.percent = (TextView) view.findViewById(R.id.upload_queue_action_text);
    holder.cancelButton = (Button) view.findViewById(R.id.cloud_upload_pragressbar_btn_id);
    view.setTag(holder);
    return view;
  }
}

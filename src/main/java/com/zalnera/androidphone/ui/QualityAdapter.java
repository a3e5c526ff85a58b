package com.zalnera.androidphone.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

/**
 * Supplies the rows of the download-quality list. Each row shows one quality code's label and a
 * check image on the code equal to the activity's selectedQuality. Each row also gets a click
 * listener that saves that code.
 */
class QualityAdapter extends BaseAdapter {
    final SettingsVideoDownloadQualityActivity activity;
    /**
     * Rows come in the order 2, 1, 3, 4, which getView labels MEDIUM, HIGH, NORMAL, LOW, so
     * position 0 shows MEDIUM.
     */
    int[] qualities = {
            2,
            1,
            3,
            4
    };

    QualityAdapter(SettingsVideoDownloadQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return qualities.length;
    }

    @Override
    public Object getItem(int position) {
        return Integer.valueOf(qualities[position]);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are. The label, check state and listener are all set
        // again on every bind, so nothing is left over from another position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.settings_video_quality_item, parent, false);
        }
        int quality = qualities[position];
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        TextView text = (TextView) convertView.findViewById(R.id.text);
        convertView.setOnClickListener(new QualityItemClickListener(this, quality));
        switch (quality) {
            case 1:
                text.setText(R.string.settings_download_quality_HIGH);
                break;
            case 2:
                text.setText(R.string.settings_download_quality_MEDIUM);
                break;
            case 3:
                text.setText(R.string.settings_download_quality_NORMAL);
                break;
            case 4:
                text.setText(R.string.settings_download_quality_LOW);
                break;
        }
        // INVISIBLE rather than GONE keeps the image's layout space on rows that are not selected.
        if (quality == activity.selectedQuality) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}

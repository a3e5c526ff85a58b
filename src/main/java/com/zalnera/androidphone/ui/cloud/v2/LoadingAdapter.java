/*
 * Adapter over a fixed list of ready-made views rather than recycled rows. createLoadingPages
 * builds three coloured CloudLoadPager pages, a retry view and an end view. getView returns the
 * stored view for each position and ignores convertView. The last position is stretched to the
 * screen size and shows either its end tip or its loading container, depending on loadFinished.
 * finishLoading only sets the flag, so the change appears when that view is next bound.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;

import com.zalnera.android.util.ListUtils;
import com.zalnera.android.util.TemplateAdapter;
import com.zalnera.androidphone.R;
import com.zalnera.androidphone.layout.CloudLoadPager;

import java.util.List;

public class LoadingAdapter extends TemplateAdapter<View> {

    private final Context context;
    private boolean loadFinished;

    public LoadingAdapter(Context context, List<View> items) {
        super(items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // With the five views from createLoadingPages the last position is 4, the end view.
        int itemCount = items.size();
        if (position == itemCount - 1) {
            view = items.get(position);
            View endTip = view.findViewById(R.id.recycler_footer);
            View loading = view.findViewById(R.id.pptv_loadmore_container);
            if (loadFinished) {
                endTip.setVisibility(View.VISIBLE);
                loading.setVisibility(View.GONE);
            } else {
                endTip.setVisibility(View.GONE);
                loading.setVisibility(View.VISIBLE);
            }
            // Sizes the row to the whole screen in pixels, for example 1080 by 1920, so it fills
            // the list.
            int height = context.getResources().getDisplayMetrics().heightPixels;
            int width = context.getResources().getDisplayMetrics().widthPixels;
            view.setLayoutParams(new AbsListView.LayoutParams(width, height));
        } else {
            view = items.get(position);
        }
        return view;
    }

    /**
     * Order matters, since getView treats whatever comes last as the footer; here that is the end
     * view.
     */
    public static List<View> createLoadingPages(Context context) {
        List<View> items = ListUtils.newArrayList();
        items.add(new CloudLoadPager(context, R.drawable.navigation_cloud_one, "#ff47ce8d"));
        items.add(new CloudLoadPager(context, R.drawable.navigation_cloud_two, "#ff6cbdc4"));
        items.add(new CloudLoadPager(context, R.drawable.navigation_cloud_three, "#ff2c7ebd"));
        items.add(createRetryView(context));
        items.add(createEndView(context));
        return items;
    }

    /**
     * The disable button gets a NoOpClickListener, and the feedback button's listener is given
     * that same button.
     */
    private static View createRetryView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View retryView = inflater.inflate(R.layout.cloud_load_retry, null);
        Button disable = (Button) retryView.findViewById(R.id.disable);
        disable.setOnClickListener(new NoOpClickListener());
        Button feedback = (Button) retryView.findViewById(R.id.feedback);
        feedback.setOnClickListener(new ButtonDisableClickListener(feedback));
        return retryView;
    }

    /**
     * The button found by the loading-container id is wired to an OpenDialogClickListener built
     * with the context.
     */
    private static View createEndView(Context context) {
        View pptv_loadmore_container;
        pptv_loadmore_container = LayoutInflater.from(context).inflate(R.layout.cloud_folder_last_view, null);
        Button openDialog = (Button) pptv_loadmore_container.findViewById(R.id.pptv_loadmore_container);
        openDialog.setOnClickListener(new OpenDialogClickListener(context));
        return pptv_loadmore_container;
    }

    public void finishLoading() {
        this.loadFinished = true;
    }

    /**
     * Empties the shared list in place; no data-change notification is sent here.
     */
    public void clearData() {
        items.clear();
    }
}

/*
 * Static builders for the detail screen's popups: a full-screen comment popup, a bottom comment
 * dialog, a vertical list menu and a six-column grid menu. Each builder builds or inflates its
 * views and wires listeners from this package: text watchers, focus listeners, and item click
 * listeners that report an index to an ItemSelectListener and then dismiss. The comment popup,
 * list popup and grid popup are shown before they are returned; the dialog is returned unshown for
 * the caller to show.
 */
package com.zalnera.androidphone.ui.detail.layout;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import java.util.List;

public class DetailPopups {

    /**
     * y is the screen offset that the comment panel sits below; passing 0 makes the method work it
     * out from a 16:9 video area plus 50dp.
     */
    public static PopupWindow createCommentPopup(View anchor, int y) {

        final PopupWindow popup = new PopupWindow(anchor.getContext());

        final ViewGroup root = (ViewGroup) LayoutInflater.from(anchor.getContext()).inflate(R.layout.detail_comment, null);
        popup.setBackgroundDrawable(root.getResources().getDrawable(R.drawable.dialog_full_screen));

        Context context = anchor.getContext();
        float densityDpi = anchor.getResources().getDisplayMetrics().density;

        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setContentView(root);
        popup.setHeight(anchor.getResources().getDisplayMetrics().heightPixels);
        popup.setWidth(context.getResources().getDisplayMetrics().widthPixels);
        popup.setAnimationStyle(R.style.comment_anim);
        
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        popup.update();
        popup.setSoftInputMode(0x15); // SOFT_INPUT_ADJUST_RESIZE
                                      // | SOFT_INPUT_STATE_ALWAYS_VISIBLE

        root.setOnClickListener(new PopupDismissListener(popup));

        EditText contentView = (EditText) root.findViewById(R.id.comment_input);
        TextView countView = (TextView) root.findViewById(R.id.popup_comment_input_count);
        View indicator = root.findViewById(R.id.popup_comment_input_indecator);

        // This is the same 300-character limit that InputTextWatcher checks and displays.
        contentView.setFilters(new InputFilter[] { new LengthFilter(300) });
        contentView.addTextChangedListener(new InputTextWatcher(contentView, indicator, countView));

        popup.setTouchInterceptor(new OutsideTouchListener(root, popup));

        // 计算位置
        if (y == 0) {
            // The default y assumes a full-width 16:9 video with a 50dp strip above the panel.
            int videoWidth = context.getResources().getDisplayMetrics().widthPixels;
            int videoHeight = videoWidth * 9 / 16;
            y = (int) (densityDpi * 50) + videoHeight;
        }

        // The panel gets the screen height left below y, minus a 25dp margin; the multiplication
        // binds only to 25. Example on a 1080x1920 screen at density 3 with y == 0: videoHeight =
        // 9720/16 = 607, y = 150 + 607 = 757, height = 1920 - 757 - 75 = 1088 pixels.
        root.findViewById(R.id.popup_comment_root_layout).getLayoutParams().height = (int) (context.getResources().getDisplayMetrics().heightPixels - y - 25
																									* densityDpi);
        // A do-nothing listener makes the panel consume its own taps, so only taps on the
        // surrounding root reach PopupDismissListener and close the popup.
        root.findViewById(R.id.popup_comment_root_layout).setOnClickListener(new EmptyClickListener());

        // When the input loses focus the popup closes; when it gains focus the keyboard is
        // requested 200 ms later.
        contentView.setOnFocusChangeListener(new InputFocusListener(popup, context));

        contentView.setFocusable(true);
        return popup;
    }

    /**
     * The dialog is returned without being shown. Its window is placed at the bottom and its width
     * set to the full screen width.
     */
    public static Dialog createCommentDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.Player_Comment_Dialog);
        dialog.setContentView(R.layout.detail_comment_dialog);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getAttributes().width = activity.getResources().getDisplayMetrics().widthPixels;
        dialog.setCanceledOnTouchOutside(true);

        EditText contentView = (EditText) dialog.findViewById(R.id.comment_input);
        TextView countView = (TextView) dialog.findViewById(R.id.popup_comment_input_count);
        View indicator = dialog.findViewById(R.id.popup_comment_input_indecator);

        contentView.setFilters(new InputFilter[] { new LengthFilter(300) });
        // CommentTextWatcher differs from the popup's InputTextWatcher only in the icon it uses
        // for empty text.
        contentView.addTextChangedListener(new CommentTextWatcher(contentView, indicator, countView));

        contentView.setOnFocusChangeListener(new DialogFocusListener(dialog, activity));

        return dialog;
    }

    /**
     * icons may be null; otherwise icons.get(i) is read for every row, so icons must have at least
     * as many entries as objects. A selected value outside 0..size-1 highlights no row.
     */
    public static PopupWindow createListPopup(View anchor, List<String> objects, List<Integer> icons, ItemSelectListener listener, int selected) {

        PopupWindow popup = new PopupWindow(anchor.getContext());

        Context context = anchor.getContext();
        float densityDpi = anchor.getResources().getDisplayMetrics().density;

        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_detail_push_popup));
        popup.setFocusable(true);
        popup.setAnimationStyle(R.style.popwin_anim_down);

        LinearLayout l = new LinearLayout(context);
        l.setOrientation(LinearLayout.VERTICAL);

        ScrollView v = new ScrollView(context);
        v.setScrollbarFadingEnabled(false);
        v.setFadingEdgeLength(0);
        v.setVerticalScrollBarEnabled(false);
        v.addView(l);

        // 计算尺寸
        int totalWidth = (int) (68 * densityDpi);

        // The width is 68dp, or 118dp with icons; at density 2 that is 136 or 236 pixels.
        totalWidth += icons == null ? 0 : (int) (50 * densityDpi);

        for (int i = 0; i < objects.size(); i++) {

            Object o = objects.get(i);

            TextView e = new TextView(context);
            e.setWidth(totalWidth);
            e.setHeight((int) (38 * densityDpi));
            e.setGravity(Gravity.CENTER);
            if (selected == i) {
                e.setTextColor(0xFF1887DC);
            } else {
                e.setTextColor(Color.WHITE);
            }
            e.setText(o.toString());
            e.setTextSize(16);
            if (icons != null) {
                e.setCompoundDrawablesWithIntrinsicBounds(icons.get(i), 0, 0, 0);
                e.setPadding((int) (4 * densityDpi), 0, 0, 0);
            }
            // The tag holds the row index that PopupItemClickListener reads and reports.
            e.setTag(i);
            e.setOnClickListener(new PopupItemClickListener(listener, popup));
            // A 1dp divider is added before every row except the first, so n rows get n-1
            // dividers.
            if (i != 0) {
                TextView split = new TextView(context);
                split.setWidth(anchor.getWidth());
                split.setHeight((int) (1 * densityDpi));
                split.setBackgroundColor(0xF24A4949);
                l.addView(split);
            }
            l.addView(e);
        }

        int[] p = new int[2];

        int margin = (int) (densityDpi * 3);

        anchor.getLocationOnScreen(p);
        popup.setContentView(v);
        popup.setWidth((totalWidth + margin * 2));
        // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight returns the content's
        // natural height.
        l.measure(0, 0);

        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        // The height is the content plus 6dp above and below, capped at half the screen height. At
        // density 2, three 76px rows and two 2px dividers give 232 + 24 = 256 pixels.
        int totalHeight = l.getMeasuredHeight() + (int) (6 * densityDpi) * 2;
        popup.setHeight(totalHeight == 0 ? maxHeight : Math.min(totalHeight, maxHeight));

        // The x value centres the popup on the anchor, because it subtracts the margin and half
        // the width difference. The y value puts the popup's bottom edge 35dp above the anchor's
        // top.
        popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, p[0] - margin - ((totalWidth) - anchor.getWidth()) / 2, p[1] - popup.getHeight()
				- (int) (densityDpi * 35));

        return popup;
    }

    /**
     * Rows hold 50dp cells in six columns inside an 80dp-high popup as wide as the anchor's root
     * view. The popup is placed 10 pixels below the anchor's bottom edge.
     */
    public static PopupWindow createGridPopup(View anchor, List<String> objects,
			ItemSelectListener listener) {

        Context context = anchor.getContext();
        float densityDpi = anchor.getResources().getDisplayMetrics().density;
        PopupWindow popup = new PopupWindow(anchor.getContext());

        GridView grid = new GridView(anchor.getContext());
        grid.setCacheColorHint(0);
        // A transparent selector and cache colour hint remove the grid's default press highlight
        // and scrolling background.
        grid.setSelector(new ColorDrawable(0));
        grid.setColumnWidth((int) (50 * densityDpi));
        grid.setNumColumns(6);
        grid.setBackgroundResource(R.drawable.bg_detail_push_popup);
        grid.setAdapter(new PopupGridAdapter(objects, context, densityDpi, listener, popup));

        popup.setContentView(grid);
        popup.setBackgroundDrawable(anchor.getResources().getDrawable(android.R.color.transparent));
        popup.setWidth(anchor.getRootView().getWidth());
        popup.setHeight((int) (80 * densityDpi));
        popup.setAnimationStyle(R.style.popwin_anim);
        popup.setFocusable(true);

        int[] p = new int[2];
        anchor.getLocationOnScreen(p);

        popup.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, p[0], anchor.getHeight() + 10 + p[1]);

        return popup;
    }

}

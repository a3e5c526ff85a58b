/*
 * Confirmation dialog fragment that shows a title, a message and either one button or a
 * cancel/confirm pair. The constructor stores all three values in the fragment arguments. When the
 * view is inflated, bindViews reads them back to choose which button row is visible, route clicks
 * to this fragment and fill both text views. onClick dismisses on the single button or cancel; any
 * other id, confirm included, leaves the dialog open.
 */
package com.zalnera.androidphone.ui.cloud.v2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.androidphone.R;

public class CloudConfirmDialog extends DialogFragment implements View.OnClickListener {
    private View singleButton;
    private View doubleButtons;
    
    /**
     * The no-argument constructor lets the framework recreate the fragment, which then gets its
     * title, message and button mode only from the restored arguments.
     */
    public CloudConfirmDialog() {
    }
    
    public CloudConfirmDialog(Context context, String title, String message, boolean showTwoButtons) {
        // Kept in the arguments, so the fragment the system recreates shows the same dialog.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putBoolean("showTwoButtons", showTwoButtons);
        setArguments(args);
    }
    
    /**
     * Delegates with showTwoButtons false, so this overload always gives the single-button layout.
     */
    public static CloudConfirmDialog newInstance(Context context, String title, String message) {
        return newInstance(context, false, title, message);
    }
    
    public static CloudConfirmDialog newInstance(Context context, boolean showTwoButtons, String title, String message) {
        return new CloudConfirmDialog(context, title, message, showTwoButtons);
    }
    
    private void bindViews(View fragmentView) {
        singleButton = fragmentView.findViewById(R.id.cloud_confirm_dialog_single_buttons);
        doubleButtons = fragmentView.findViewById(R.id.cloud_confirm_dialog_buttons);
        // Both rows are set explicitly in each branch, so the result does not depend on the
        // visibility defaults in the layout.
        if (getArguments().getBoolean("showTwoButtons")) {
            singleButton.setVisibility(View.GONE);
            doubleButtons.setVisibility(View.VISIBLE);
            
            View cancel = fragmentView.findViewById(R.id.cloud_confirm_dialog_cancel);
            View confirm = fragmentView.findViewById(R.id.cloud_confirm_dialog_confirm);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        } else {
            singleButton.setVisibility(View.VISIBLE);
            doubleButtons.setVisibility(View.GONE);
            
            singleButton.setOnClickListener(this);
        }
        
        TextView titleTextView = (TextView) fragmentView.findViewById(R.id.cloud_confirm_dialog_title);
        TextView messageTextView = (TextView) fragmentView.findViewById(R.id.cloud_confirm_dialog_message);
        titleTextView.setText(getArguments().getString("title"));
        messageTextView.setText(getArguments().getString("message"));
    }
    
    @Override
    public void onClick(View v) {
        // Ids are compared with a switch, so the single-button and cancel cases share one dismiss
        // path.
        switch (v.getId()) {
        case R.id.cloud_confirm_dialog_single_buttons:
        case R.id.cloud_confirm_dialog_cancel:
            dismiss();
            break;
            
        default:
            break;
        }
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog only carries the custom style; its content is the view returned from
        // onCreateView.
        Dialog dialog = new Dialog(getActivity(), 
                R.style.credit_dialog);
        
        dialog.show();
        return dialog;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View fragmentView =  inflater.inflate(R.layout.cloud_confirm_dialog, null);
        // bindViews must run before the view is returned, because it reads the arguments and
        // attaches this fragment as the click listener.
        bindViews(fragmentView);
        return fragmentView;
    }
}

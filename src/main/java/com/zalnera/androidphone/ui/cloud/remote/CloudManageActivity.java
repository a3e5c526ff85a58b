/*
 * Declares no members of its own, so all its behaviour comes from CloudBaseActivity.
 */
package com.zalnera.androidphone.ui.cloud.remote;

import com.zalnera.androidphone.ui.cloud.v2.CloudBaseActivity;

public class CloudManageActivity extends CloudBaseActivity {

}

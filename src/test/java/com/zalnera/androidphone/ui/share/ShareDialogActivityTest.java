package com.zalnera.androidphone.ui.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Sending from the share chooser without the platforms: WeChat (not installed) is refused with
 * its notice, and Weibo (not signed in) asks for its sign-in screen instead of posting.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogActivityTest {

    @Test
    public void sendWithoutPlatformsIsHandled() {
        ShareDialogActivity activity = Robolectric.buildActivity(ShareDialogActivity.class,
                new Intent().putExtra("content", "仙剑奇侠传 第3集")).setup().get();

        activity.findViewById(R.id.sharesdk_button_weixin_friend).performClick();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.weixin_support_level_toast)));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.sharesdk_button_sina).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName()
                .startsWith("com.zalnera.androidphone.ui.share.OAuth"));
    }
}

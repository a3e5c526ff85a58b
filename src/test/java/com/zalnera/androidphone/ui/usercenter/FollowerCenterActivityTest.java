/*
 * Signs in, opens one user's centre from an intent carrying that user, and checks the follow label
 * against the signed-in user. It then follows the follower-count row to the follower list, waits
 * for the list to load, taps its row, and checks the opened centre. Each screen is built from the
 * intent its predecessor started, and each wait polls the main looper with a bounded count.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvatia.v4.model.FollowTag;
import com.zalnera.androidphone.MainTabs;
import com.zalnera.androidphone.R;
import com.zalnera.standin.server.StandInServer;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A user's centre (a screen nothing in the app starts: opened here with the user) shows the signed-in
 * user's relation in its follow row, and opens their followers (the follower count); a tapped
 * follower opens that follower's centre.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowerCenterActivityTest {
    /**
     * The server is started once for the class, before any test.
     */
    @BeforeClass
    public static void server() throws Exception {
        StandInServer.start();
    }

    @Test
    public void followRowAndFollowersListOpenAFollowersCentre() throws Exception {
        // The session must exist before the centre is built, since the follow label depends on the
        // signed-in user.
        MainTabs.signIn("lili", "0f9e8d7c6b5a49382716f5e4d3c2b1a0");
        // The FollowTag carries only a username and a nickname; it is passed under the key "user".
        FollowTag dawei = new FollowTag();
        dawei.setUsername("dawei");
        dawei.setNickname("大伟");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowerCenterActivity.class).putExtra("user", dawei);
        FollowerCenterActivity centre = Robolectric.buildActivity(FollowerCenterActivity.class, intent).setup().get();
        assertEquals("关注", followRow(centre));
        centre.findViewById(R.id.follower_layout).performClick();
        Intent listIntent = shadowOf(centre).getNextStartedActivity();
        FollowerListActivity list = Robolectric.buildActivity(FollowerListActivity.class, listIntent).setup().get();
        // At most 100 passes; users stays empty until the list's request answers.
        for (int i = 0; i < 100 && list.users.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertEquals(1, list.users.size());
        assertEquals("xiaoming", list.users.get(0).getUsername());

        ListView rows = (ListView) list.findViewById(R.id.list_friend);
        // Clicks list position 1 and expects the centre of the only loaded user, xiaoming.
        rows.performItemClick(null, 1, 1);
        Intent next = shadowOf(list).getNextStartedActivity();
        FollowerCenterActivity other = Robolectric.buildActivity(FollowerCenterActivity.class, next).setup().get();
        assertEquals("xiaoming", other.user.getUsername());
        assertEquals("小明", ((TextView) other.findViewById(R.id.follower_nickname)).getText().toString());
        // The label differs from the first centre's, so followRow must read it again for this
        // screen.
        assertEquals("互相关注", followRow(other));
    }

    /** The follow row's label once the relation check has answered, if it shows. */
    private static String followRow(FollowerCenterActivity centre) throws Exception {
        // Polls until the label has text, at most 100 passes. If the label is hidden it returns
        // null, so a comparison with expected text fails. After a timeout it returns whatever text
        // is there, possibly empty.
        TextView label = (TextView) centre.findViewById(R.id.add_text);
        for (int i = 0; i < 100 && label.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        return label.isShown() ? label.getText().toString() : null;
    }
}

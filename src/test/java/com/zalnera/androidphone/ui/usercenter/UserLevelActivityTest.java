/*
 * Checks, with no server, that UserLevelActivity's explain row starts InfoActivity with the
 * my_level_explain title. It also checks that InfoActivity fills info_container from the
 * user_level_items array, whose first title is the container's first child.
 */
package com.zalnera.androidphone.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.androidphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The level page's explanation opens with its questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class UserLevelActivityTest {
    @Test
    public void levelExplanationListsItsQuestions() {
        UserLevelActivity level = Robolectric.buildActivity(UserLevelActivity.class).setup().get();
        level.findViewById(R.id.level_to_explain).performClick();
        // The started intent is passed to InfoActivity unchanged, so whatever it carries to pick
        // the title and content reaches it.
        Intent next = shadowOf(level).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, next).setup().get();
        assertEquals(info.getString(R.string.my_level_explain), ((TextView) info.findViewById(R.id.tv_title)).getText().toString());
        String[] titles = info.getResources().getStringArray(R.array.user_level_items);
        LinearLayout container = (LinearLayout) info.findViewById(R.id.info_container);
        // Only child 0 is checked; it must be a TextView holding titles[0], and later children are
        // not examined.
        assertEquals(titles[0], ((TextView) container.getChildAt(0)).getText().toString());
    }
}

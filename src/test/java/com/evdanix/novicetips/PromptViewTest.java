/*
 * Checks with Robolectric that a PromptView tip stays dismissed once it has been tapped, and that
 * the dismissal is tracked by the tip's number. The first test taps tip 7 and then builds new
 * views with the same number and with a different one. The second writes a flag under tip 9's key
 * into a different prefs file, and shows that a view built without a tag can still be shown and
 * hidden.
 */
package com.evdanix.novicetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PromptViewTest {

    @Test
    public void aTipShowsUntilTappedAndThenStaysAway() {
        Context context = RuntimeEnvironment.getApplication();
        PromptView tip = new PromptView(context, 7, "点这里切换科目", 2);
        assertEquals(View.VISIBLE, tip.findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());
        assertEquals(View.VISIBLE, tip.findViewById(ResourceIds.PromptViewIds.img_top_right).getVisibility());
        assertEquals(View.GONE, tip.findViewById(ResourceIds.PromptViewIds.img_top_left).getVisibility());

        tip.findViewById(ResourceIds.PromptViewIds.tv_content).performClick();
        assertEquals(View.GONE, tip.findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());
        // A fresh view with number 7 starts hidden, so the tap was remembered beyond the tapped
        // view; tip 8 is not affected by it.
        assertEquals(View.GONE, new PromptView(context, 7, "点这里切换科目", 2).findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());
        assertEquals(View.VISIBLE, new PromptView(context, 8, "另一个提示", 1).findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());
    }

    @Test
    public void aTipWithoutATagOrFlagsInAnotherFileLeaveTheOthersAlone() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(View.VISIBLE, new PromptView(context, 9, "第三个提示", 3).findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());
        // The key has the same form as tip 9's, but it goes into the "other_tips" file, so tip 9
        // must still show.
        PromptViewPrefs.saveFlagInPrefs(context, "other_tips", "PromptView_9", false);
        assertEquals(View.VISIBLE, new PromptView(context, 9, "第三个提示", 3).findViewById(ResourceIds.PromptViewIds.rl_layout).getVisibility());

        PromptView untagged = new PromptView(context, null);
        untagged.show();
        untagged.hide();
        assertFalse(untagged.isShown());
    }
}

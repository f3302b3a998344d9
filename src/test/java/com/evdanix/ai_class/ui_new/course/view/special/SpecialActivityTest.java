/*
 * Covers SpecialActivity, the screen jumpAiClassActivity opens for class 302. The first test
 * reaches the course fragment through the activity's pager adapter and waits for its token and
 * footer. It then checks that tapping a sale-locked lesson shows SaleLockDialog without recording
 * a last course, while tapping a bought one records 3202. The second test shows the activity
 * finishes when started without a class extra.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import static com.evdanix.ai_class.ClassScreens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.ui.aiclass.other.SaleLockDialog;
import com.evdanix.tool_core.helper.CacheHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class SpecialActivityTest {

    @After
    public void tearDown() {
        ClassScreens.closeAll();
    }

    @Test
    public void beforeSharingALockedLessonAsksToUnlockWhileABoughtOnePlays() throws Exception {
        ClassScreens.signIn(1001, 5001, "会计小王");
        AiClassFrameHelper.jumpAiClassActivity(RuntimeEnvironment.getApplication(), ClassScreens.classOf(302));
        SpecialActivity activity = ClassScreens.open(SpecialActivity.class, ClassScreens.nextStarted(SpecialActivity.class.getName()));
        SpecialCourseFragment course = (SpecialCourseFragment) activity.pagerAdapter.getFragment(0);
        // userToken is filled asynchronously; it and the visible footer together mark the fragment
        // as loaded before its rows are read.
        Wait.until(() -> course.userToken != null && course.getView().findViewById(R.id.ll_class_base_footer).getVisibility() == View.VISIBLE);
        // The white download icon stays hidden for this class.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_download_white).getVisibility());
        RecyclerView lessons = course.getView().findViewById(R.id.rv_class_base_courses);
        Wait.until(() -> lessons.getAdapter().getItemCount() == 3);

        View locked = row(lessons, 0);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.view_sale_lock).getVisibility());
        locked.findViewById(R.id.rl_content_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(course.getChildFragmentManager().getFragments().get(0) instanceof SaleLockDialog);
        // -1 for class 302 means no lesson was recorded as last watched, so the lock kept the
        // lesson from starting.
        assertEquals(-1, CacheHelper.getLastCourseId(302));

        row(lessons, 1).findViewById(R.id.rl_content_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 3202 being stored shows the unlocked row went on to start and updated the last course
        // for class 302.
        assertEquals(3202, CacheHelper.getLastCourseId(302));
    }

    @Test
    public void withoutItsClassTheScreenCloses() {
        // create() alone is enough, since the screen is already finishing by the end of creation
        // when the classBean extra is absent.
        SpecialActivity activity = Robolectric.buildActivity(SpecialActivity.class, new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class)).create().get();
        assertTrue(activity.isFinishing());
    }
}

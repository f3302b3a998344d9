/*
 * Opens SSXMainActivity on its third tab and checks the fragment behind it, tagged ssx_tab_2,
 * against the local backend. It runs once as a logged-in user and once as a guest. setUp saves sku
 * 5 and subject id 1; the subject id comes back in the shop link and the coupon lookup. open()
 * builds and resumes the activity, runs pending work, and returns the fragment's view. tearDown
 * destroys the activity and closes the screens LoginScreens opened.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxScreens;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.ssx.lib_common.utils.SubjectPrefs;
import com.garvador.app.Tiiku.Duia.KJZ.util.ConfigPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;
import duia.duiaapp.login.LoginScreens;
import duia.duiaapp.login.ui.userinfo.view.UserInfoActivity;
import duia.duiaapp.login.ui.userlogin.login.view.LoginActivity;
import support.Wait;

/** Job 3: the user center tab of the other version's main screen. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<SSXMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        ConfigPrefs.saveInt(app, "ssx_sku", 5);
        SubjectPrefs.setSubjectId(app, 1);
        SsxScreens.router(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        LoginScreens.closeAll();
    }

    private View open() {
        // requireView throws if the fragment has no view. A missing tab fragment therefore fails
        // here instead of at a later null.
        controller = Robolectric.buildActivity(SSXMainActivity.class,
                new Intent(app, SSXMainActivity.class).putExtra("extra_select_index", 2)).setup();
        LoginScreens.idle();
        return controller.get().getSupportFragmentManager().findFragmentByTag("ssx_tab_2").requireView();
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id does not belong to a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheUsersCountsAndOpensItsEntries() throws Exception {
        // Logging in before open() makes the tab load this user's data from the start.
        LoginScreens.logIn("13800001201", "ssx1201");
        View center = open();
        // The counts and the coupon card fill in asynchronously, so the wait covers all three
        // before anything is asserted.
        Wait.until(() -> "3".equals(text(center, R.id.ssx_tv_invitation_num)) && "3".equals(text(center, R.id.ssx_tv_subject_num))
                && center.findViewById(R.id.cl_five_coupon).getVisibility() == View.VISIBLE);
        assertEquals("随身学学员", text(center, R.id.ssx_tv_name));
        assertEquals("0", text(center, R.id.ssx_tv_video_num));
        assertEquals("20", text(center, R.id.ssx_tv_five));
        assertEquals("初级会计教材满减券", text(center, R.id.ssx_tv_five_des));
        assertEquals(View.VISIBLE, center.findViewById(R.id.ssx_coupon_new).getVisibility());
        RecyclerView footprints = center.findViewById(R.id.ssx_rv_user_center_footprint);
        // The footprints and the banner are waited on separately before the clicks.
        Wait.until(() -> footprints.getAdapter().getItemCount() == 2 && center.findViewById(R.id.ssx_cv_banner).getVisibility() == View.VISIBLE);

        LoginScreens.click(center, R.id.ssx_tv_recommend_friend);
        assertEquals(SSXShareActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Using the coupon opens a type 4 shop link for subject 1, hides the new-coupon marker,
        // and saves the coupon as read in SubjectPrefs.
        LoginScreens.click(center, R.id.ssx_tv_five_use);
        Uri shop = shadowOf(app).getNextStartedActivity().getData();
        assertEquals("4", shop.getQueryParameter("type"));
        assertEquals("1", shop.getQueryParameter("subjectId"));
        assertEquals(View.GONE, center.findViewById(R.id.ssx_coupon_new).getVisibility());
        assertTrue(SubjectPrefs.getMaxBookCoupon(app, "1").isUread);
        LoginScreens.click(center, R.id.ssx_cv_avatar);
        LoginScreens.nextStarted(UserInfoActivity.class);
    }

    @Test
    public void aGuestSeesZeroesAndIsSentToRegister() throws Exception {
        // Without a login, the tab shows its logged-out row, hides the coupon card and shows zero
        // counts. Tapping the row starts LoginActivity.
        View center = open();
        assertEquals(View.VISIBLE, center.findViewById(R.id.ssx_ll_unlogin).getVisibility());
        assertEquals(View.GONE, center.findViewById(R.id.cl_five_coupon).getVisibility());
        assertEquals("0", text(center, R.id.ssx_tv_invitation_num));
        LoginScreens.click(center, R.id.ssx_ll_unlogin);
        LoginScreens.nextStarted(LoginActivity.class);
    }
}

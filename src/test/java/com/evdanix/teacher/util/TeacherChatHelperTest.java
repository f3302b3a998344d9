/*
 * Checks the teacher chat helper both ways. With nothing able to open the chat link, it shows a
 * toast and starts no activity. Once the package manager resolves that link, it starts an activity
 * for it.
 */
package com.evdanix.teacher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TeacherChatHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theTeacherChatOpensInQqOrAsksForQq() {
        TeacherChatHelper.openChat(app);
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        // Null here means the first call started nothing, so the later check sees only the second
        // call's intent.
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=10000"));
        ResolveInfo qq = new ResolveInfo();
        qq.activityInfo = new ActivityInfo();
        qq.activityInfo.packageName = "com.tencent.mobileqq";
        qq.activityInfo.name = "com.tencent.mobileqq.activity.JumpActivity";
        // The entry resolves only this exact view intent, so the helper's chat intent must carry
        // the same action and link for the second call to find it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(chat, qq);
        TeacherChatHelper.openChat(app);
        // Only the link is compared, so extra flags or a target package on the helper's intent do
        // not affect this check.
        assertEquals(chat.getData(), shadowOf(app).getNextStartedActivity().getData());
    }
}

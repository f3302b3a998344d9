/*
 * Drives ShareHelper.share under Robolectric and checks what it hands to Android. The chooser
 * intent is read from the shadow application, the ACTION_SEND intent is read from inside that
 * chooser, and the latest toast is checked. The second test passes an empty icon URL and expects
 * no activity to start.
 */
package com.evdanix.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    @Test
    public void shareHandsTitleTextAndUrlToTheShareSheet() {
        Application app = RuntimeEnvironment.getApplication();
        ShareHelper.share(app, "会计题库", "一起刷题", "https://www.service.example/app", "https://tu.classhub.example/icon.png");

        // share starts a chooser, so the ACTION_SEND intent comes from the chooser's EXTRA_INTENT
        // rather than from the started intent itself.
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("会计题库", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text extra is the text and the URL joined by one space. The icon URL is not part of
        // it.
        assertEquals("一起刷题 https://www.service.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnIconNothingIsShared() {
        Application app = RuntimeEnvironment.getApplication();
        ShareHelper.share(app, "会计题库", "一起刷题", "https://www.service.example/app", "");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}

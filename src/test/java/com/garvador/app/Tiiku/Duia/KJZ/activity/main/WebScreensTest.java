/*
 * Exercises two web-based screens. The planner screen loads a fixed address. Link taps reach its
 * WebViewClient as URLs whose data parameter holds JSON: type 2 opens a forum topic, a repeated
 * tap shortly after is ignored, and any other type opens the chat chosen by online config. The
 * article screen loads the URL given in its intent and shares it through a chooser, with the title
 * as the subject.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.evdanix.duiba.kjb_lib.activity.NewsDetailActivity;
import com.evdanix.onlineconfig.api.OnlineConfigAgent;
import com.evdanix.xn.XnChatHelper;
import com.garvador.app.Tiiku.Duia.KJZ.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import support.Wait;

/** The web screens: the study planner's links by type, and sharing an article. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    /**
     * The Robolectric application, used for building intents and for online config lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Imitates a tap on a link in the page by calling shouldOverrideUrlLoading directly, with the
     * given JSON appended to the query as is. The return value tells whether the client took over
     * the URL.
     */
    private static boolean tap(WebTeacherActivity planner, String json) {
        WebView web = planner.findViewById(R.id.webView);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://planner.example/go?data=" + json);
    }

    @Test
    public void plannerLinksOpenByType() throws Exception {
        BackendServer.start();
        // Which chat opens depends on online config, so the config is fetched first. The test then
        // waits for DUIA_CHAT to read XNChat before any tap relies on it.
        OnlineConfigAgent.getInstance().updateConfig(app);
        Wait.until(() -> "XNChat".equals(OnlineConfigAgent.getInstance().getConfigParams(app, "DUIA_CHAT")));

        WebTeacherActivity planner = Robolectric.buildActivity(WebTeacherActivity.class).setup().get();
        assertEquals("http://api.edu-portal.example/eduApp/learningTeacher?tag=zcssx", shadowOf((WebView) planner.findViewById(R.id.webView)).getLastLoadedUrl());
        // Retrying loads the same address again.
        planner.findViewById(R.id.againbutton).performClick();
        assertEquals("http://api.edu-portal.example/eduApp/learningTeacher?tag=zcssx", shadowOf((WebView) planner.findViewById(R.id.webView)).getLastLoadedUrl());
        // Type 2: the sign-up topic of the sku in the forum.
        assertTrue(tap(planner, "{\"type\":\"2\"}"));
        Intent topic = shadowOf(planner).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), topic.getComponent().getClassName());
        // The topic id must come through as an int extra; a result of 0 would mean the extra is
        // missing.
        assertEquals(139044, topic.getIntExtra("topicId", 0));
        // A second tap within two seconds is dropped.
        tap(planner, "{\"type\":\"2\"}");
        // A null result means the second tap started no activity.
        assertNull(shadowOf(planner).getNextStartedActivity());

        // Any other type opens the configured chat.
        int chats = XnChatHelper.getOpenedChats();
        // A fresh planner is built for this tap, so the earlier taps on the first planner play no
        // part.
        tap(Robolectric.buildActivity(WebTeacherActivity.class).setup().get(), "{\"type\":\"1\"}");
        // Comparing the count before and after shows that the type 1 tap opened exactly one chat.
        assertEquals(chats + 1, XnChatHelper.getOpenedChats());
    }

    @Test
    public void articleIsSharedWithItsLinkAndTitle() {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("url", "http://m.news.example/a/1.html").putExtra("title", "备考指南");
        WebViewActivity article = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("http://m.news.example/a/1.html", shadowOf((WebView) article.findViewById(R.id.msgwebView)).getLastLoadedUrl());
        article.findViewById(R.id.rl_right).performClick();
        // Sharing goes through a chooser, and the actual send intent is wrapped in the chooser's
        // EXTRA_INTENT.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("备考指南", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Checked with contains, because the shared text may hold more than the bare link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://m.news.example/a/1.html"));
    }
}

/*
 * Gathers the steps the video tests share: clearing a static preference holder between tests,
 * building the host's user, and opening the player through the host's own call. It also reads list
 * rows as text, taps rows, finds menu broadcasts and fakes the network. openPlayer starts the
 * local backend and waits for the lecture list, so callers can inspect the player at once.
 */
package com.evdanix.video;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.VideoUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

import backend.BackendServer;
import support.Wait;

/** What the video tests share: the shell's user, the player as the shell opens it, its list rows, the network. */
public final class VideoTesting {

    private VideoTesting() {
    }

    /**
     * Forgets the shared preferences that an earlier test's application left in a static field.
     */
    public static void forgetEarlierApplications() throws Exception {
        // The field is static, so it is set with a null target, and renaming it in SharedPrefUtils
        // makes this line throw NoSuchFieldException.
        Field prefs = SharedPrefUtils.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(null, null);
    }

    /** The user the shell's sliding menu builds (gotoCache), with a course as the home screen adds. */
    public static UserVideoInfo shellUser(int userId, boolean vip) {
        Application app = RuntimeEnvironment.getApplication();
        UserVideoInfo info = new UserVideoInfo();
        info.setUserId(userId);
        // menuBroadcast matches this same action, which is how the player's broadcasts to the host
        // are found.
        info.setBroadCastAction(app.getPackageName() + ".video");
        info.setVipUser(vip);
        info.setLoginOfDownload(true);
        info.setIsAllowDownload(true);
        info.setShowChapterName(true);
        info.setDeleteBaoban(true);
        info.setDeleteShare(false);
        // Sku 5 and course 701 are what the tests' expected addresses, menus and stored records
        // are keyed by.
        info.setSkuId(5);
        info.setDeleteXiaoNeng(false);
        info.setCourseId(701);
        return info;
    }

    /** Opens the course through the shell's call and waits until the player lists its lectures. */
    public static ActivityController<VideoPlayActivity> openPlayer(UserVideoInfo user) throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // openVideo only starts an activity. Its intent is taken from the application's queue,
        // which also consumes it, and the player is built from it.
        VideoUtils.getInstance().openVideo(app, user, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
        // Six entries in the pager's lectures signal that the course list has arrived.
        Wait.until(() -> controller.get().videoPager.lectures.size() == 6);
        return controller;
    }

    /** The row's text views, joined. */
    public static String row(ListView list, int position) {
        // A null convertView makes the adapter build a new row, so the text reflects current data
        // rather than a recycled view.
        View view = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Each visible TextView adds its text and a bar, depth first, and invisible or gone ones
        // add nothing; a chapter row whose only visible text is its title reads as that title and
        // one bar.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('|');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Taps a row of a list. */
    public static void tap(ListView list, int position) {
        // The row view is built fresh, and the position is passed both as the position and as the
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps a row of the player's lecture list, as if the list's two-second guard against quick taps had passed. */
    public static void tapLecture(VideoPlayActivity player, int position) throws Exception {
        Field lastClickTime = player.videoPager.getClass().getDeclaredField("lastClickTime");
        lastClickTime.setAccessible(true);
        // Zeroing the field makes the last click look long past. The field must be a long, since
        // setting a Long into any other field type throws IllegalArgumentException.
        lastClickTime.set(player.videoPager, 0L);
        tap(player.findViewById(AppResources.IdRes.lv_video), position);
    }

    /** The last broadcast to the shell with this menu number, or null. */
    public static Intent menuBroadcast(int menu) {
        Application app = RuntimeEnvironment.getApplication();
        Intent found = null;
        // The loop keeps overwriting found, so the last matching broadcast wins. The extra
        // defaults to 0, so asking for menu 0 would also match broadcasts that lack it.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ((app.getPackageName() + ".video").equals(intent.getAction()) && intent.getIntExtra("broadcastMeun", 0) == menu) {
                found = intent;
            }
        }
        return found;
    }

    /** Connects through Wi-Fi, mobile data, or nothing (type -1). */
    public static void network(int type) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A negative type sets no active network at all, which reads as being offline.
        NetworkInfo info = type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        if (info != null) {
            // The type name is set by reflection so getTypeName() agrees with the type: WIFI for
            // TYPE_WIFI and MOBILE for any other.
            ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        shadowOf(manager).setActiveNetworkInfo(info);
    }
}

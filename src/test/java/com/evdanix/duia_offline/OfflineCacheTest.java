/*
 * Drives the offline cache module the way a host app does. Records are imported as JSON through
 * OfflineHelper, and Host answers the module's login, VIP and playback questions. Each screen is
 * opened from the intent that the one before it started. Helpers build records with matching files
 * on disk, find a fragment's list, build adapter rows directly and read their visible text. setUp
 * must init OfflineHelper with the host before any screen opens, and tearDown destroys it so that
 * each test registers its own Host.
 */
package com.evdanix.duia_offline;

import static com.evdanix.ai_class.ClassScreens.closeAll;
import static com.evdanix.ai_class.ClassScreens.nextStarted;
import static com.evdanix.ai_class.ClassScreens.open;
import static com.evdanix.ai_class.ClassScreens.signIn;
import static com.evdanix.video.VideoTesting.network;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.ClassScreens;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.ai_class.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.evdanix.ai_class.ui_new.course.view.course.CourseActivity;
import com.evdanix.downtask.DownTaskCache;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadedFragment;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.DownloadingFragment;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassCacheActivity;
import com.evdanix.duia_offline.ui.cet4.offlinecache.view.MyClassRecordFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.CacheingFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.MyClassCacheDownloadingActivity;
import com.evdanix.duia_offline.ui.offlinecache.view.MyCwareFragment;
import com.evdanix.duia_offline.ui.offlinecache.view.OfflineCacheActivity;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.DbManager;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.view.TitleView;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import support.Wait;

/** The offline cache as a host opens it: downloaded and downloading pages, a class's cache tabs, adding more. */
@RunWith(RobolectricTestRunner.class)
public class OfflineCacheTest {
    /**
     * lesson() appends the course id as the lectureId, so 8803 gives ...lectureId=8803, and the
     * download test expects the served file to name that lecture.
     */
    private static final String VIDEO_URL = "http://vod.class.example/video/file?line=1&lectureId=";

    private final Application app = RuntimeEnvironment.getApplication();
    private final Host host = new Host();

    /** The host's side: login, class VIP, playing a recorded lesson, the textbook tab, watch progress. */
    static class Host implements OfflineCallBack {
        Bundle login;
        ClassDownedBean played;
        /**
         * A test adds a class id here to make isClassVip true for it; while the set is empty,
         * every class answers false.
         */
        final Set<Integer> vipClasses = new HashSet<>();

        @Override
        public void toLogin(Bundle bundle) {
            login = bundle;
        }

        @Override
        public boolean isClassVip(int classId) {
            return vipClasses.contains(classId);
        }

        @Override
        public void playDownloadedVideo(ClassDownedBean bean) {
            played = bean;
        }

        @Override
        public boolean showTextbookTab() {
            return true;
        }

        @Override
        public CourseProgress getCourseProgress(int classId, long courseId, int studentId) {
            // The result is the same for any class, course and student; its first value, 120, is
            // what the play intent carries as watchProgress.
            return new CourseProgress(120, 900);
        }
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        // Clears tasks left by an earlier test, so the downloading page starts with only what the
        // current test imports.
        DownTaskCache.clear();
        // Both the shadow connectivity and NetworkWatcher's netType are set to Wi-Fi, so a network
        // check through either one sees Wi-Fi.
        network(ConnectivityManager.TYPE_WIFI);
        NetworkWatcher.getInstance().netType = NetworkWatcher.NetType.WIFI;
        // This must run before any screen opens, because the module's questions to the host go to
        // the Host registered here.
        OfflineHelper.getInstance().init(host);
    }

    @After
    public void tearDown() {
        closeAll();
        // Undoes init, so that the next test's init registers its own Host.
        OfflineHelper.getInstance().destroy();
    }

    @Test
    public void aClassCacheListsItsLessonsAndHandsACachedLessonToTheVideoModule() throws Exception {
        signIn(5101, 9101, "离线学员");
        // These are three downloaded records of class 801: a downType 99 lesson, a downType 10
        // lesson and a downType 0 courseware. downState 1 gives each of them a file on disk.
        TextDownBean faceToFace = lesson(99, 1, "第1讲 会计概述", 1, 8801);
        TextDownBean recorded = lesson(10, 1, "第2讲 资产", 1, 8802);
        TextDownBean courseware = lesson(0, 1, "第1讲课件", 1, 8801);
        // With no tasks, the downloading page stays empty and all three records show on the
        // downloaded page.
        importDownloads(Collections.<DownTaskEntity>emptyList(), faceToFace, recorded, courseware);

        // The cache is started from a bare host activity, and its screen is taken from the next
        // started intent instead of being opened directly.
        OfflineHelper.getInstance().startOfflineCache(Robolectric.buildActivity(Activity.class).setup().get());
        OfflineCacheActivity cache = open(OfflineCacheActivity.class, nextStarted("OfflineCacheActivity"));
        ListView downloaded = list(cache, DownloadedFragment.class);
        assertEquals(1, downloaded.getAdapter().getCount());
        // The three records share class 801 and its title, so they make one row with a count of 3.
        assertEquals("初级会计实务精讲班 已缓存3个", texts(row(downloaded, 0)));

        row(downloaded, 0).performClick();
        Intent classIntent = nextStarted("MyClassCacheActivity");
        // The class id travels as a String, not an int.
        assertEquals("801", classIntent.getStringExtra("classId"));
        MyClassCacheActivity classCache = open(MyClassCacheActivity.class, classIntent);

        // 录播: the header (add cache) and the two lessons, by chapter.
        ListView lessons = list(classCache, MyClassRecordFragment.class);
        assertEquals(3, lessons.getAdapter().getCount());
        // Row 1 is the downType 99 lesson. The module starts a VIEW intent on the landvideo scheme
        // built from the package name, carrying the lesson's file path, the host's progress of 120
        // and the cache flag.
        row(lessons, 1).performClick();
        Intent play = nextStarted("VIEW");
        assertEquals("landvideo://" + app.getPackageName() + ".duiavideo", play.getDataString());
        assertEquals(faceToFace.getFilePath(), play.getStringExtra("videoPath"));
        assertEquals(120, play.getIntExtra("watchProgress", 0));
        assertTrue(play.getBooleanExtra("isCacheVideo", false));
        // Row 2 is the downType 10 lesson, which goes to the host's playDownloadedVideo instead of
        // starting an intent.
        row(lessons, 2).performClick();
        assertEquals("第2讲 资产", host.played.getCourseName());

        // 课件: the class's downloaded courseware under its chapter.
        ListView cwares = list(classCache, MyCwareFragment.class);
        // The chapter name comes from lesson() as "第" + 1 + "章", and the one-byte file shows as
        // 0.0M.
        assertEquals("第1章 第1讲课件 0.0M", texts(row(cwares, 0)));
    }

    @Test
    public void theDownloadingLessonsAreDeletedOrStartedAll() throws Exception {
        // These are two pending recorded lessons of chapter 2 with no files yet, each paired with
        // a download task built from it.
        TextDownBean first = lesson(10, 0, "第3讲 负债", 2, 8803);
        TextDownBean second = lesson(10, 0, "第4讲 所有者权益", 2, 8804);
        importDownloads(java.util.Arrays.asList(task(first), task(second)), first, second);

        OfflineCacheActivity cache = open(OfflineCacheActivity.class, new Intent(app, OfflineCacheActivity.class));
        CacheingFragment downloading = page(cache, CacheingFragment.class);
        // Clicking the class entry on the downloading page starts that class's downloading screen.
        downloading.getView().findViewById(R.id.rl_class_layout).performClick();
        MyClassCacheDownloadingActivity lessons = open(MyClassCacheDownloadingActivity.class, nextStarted("MyClassCacheDownloadingActivity"));
        ListView list = list(lessons, DownloadingFragment.class);
        // Once loaded there are three rows: the start/pause control row, then the two lessons.
        Wait.until(() -> list.getAdapter().getCount() == 3);
        assertEquals("第3讲 负债 已暂停  0.0M/0.0M", texts(row(list, 1)));
        // This row view is kept and clicked again later, after the list has changed.
        View control = row(list, 0);
        assertEquals("全部开始", ((TextView) control.findViewById(R.id.tv_download_control)).getText().toString());

        // Edit, pick the second lesson, delete it: its record goes.
        titleText(lessons, "编辑").performClick();
        // In edit mode a row click selects the row, so row 2, the second lesson, is marked for
        // deletion.
        row(list, 2).performClick();
        lessons.findViewById(R.id.tv_delete).performClick();
        // Deleting removes both the database record and the row, which leaves one downType 10
        // record and two rows.
        Wait.until(() -> records().size() == 1 && list.getAdapter().getCount() == 2);
        assertEquals("第3讲 负债", records().get(0).getFileName());
        titleText(lessons, "取消").performClick();

        // Start all on Wi-Fi: the remaining lesson is downloaded from its address.
        control.findViewById(R.id.rl_download_control_layout).performClick();
        assertEquals("全部暂停", ((TextView) control.findViewById(R.id.tv_download_control)).getText().toString());
        // downState 1 is the same value that lesson() uses for a finished download whose file has
        // been written.
        Wait.until(() -> records().get(0).getDownState() == 1);
        // ISO-8859-1 maps every byte to a char, so the text check cannot fail on decoding.
        assertTrue(new String(Files.readAllBytes(new File(first.getFilePath()).toPath()), "ISO-8859-1").contains("lecture 8803 line 1"));
        // A finished lesson leaves the downloading list, and the list ends empty, control row
        // included.
        Wait.until(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void addingMoreAsksForLoginThenNetworkThenClassVip() throws Exception {
        // The user is logged out, so the first tap on add-cache calls the host's toLogin with a
        // Bundle whose type is duiaapp.
        LoginUserInfoHelper.getInstance().resetUserInfo();
        importDownloads(Collections.<DownTaskEntity>emptyList(), lesson(10, 1, "第2讲 资产", 1, 8802));
        Intent intent = new Intent(app, MyClassCacheActivity.class).putExtra("classId", "801").putExtra("classImg", "http://img.example/801.png");
        MyClassCacheActivity classCache = open(MyClassCacheActivity.class, intent);
        // Row 0 of the recorded tab is the header with the add-cache control, not a lesson.
        View addMore = row(list(classCache, MyClassRecordFragment.class), 0).findViewById(R.id.rl_download_control_layout);
        assertEquals("添加缓存", ((TextView) addMore.findViewById(R.id.tv_download_control)).getText().toString());

        // The first click needs no wait; later clicks go through clickAgain to get past the click
        // guard.
        addMore.performClick();
        assertEquals("duiaapp", host.login.getString("type"));

        signIn(5102, 9102, "离线学员");
        // -1 matches ConnectivityManager.TYPE_NONE, so the no-connection toast shows before any
        // VIP check is made.
        network(-1);
        clickAgain(addMore);
        assertEquals("暂无网络连接", ShadowToast.getTextOfLatestToast());

        network(ConnectivityManager.TYPE_WIFI);
        // Back on Wi-Fi, class 801 is not in vipClasses, so the VIP toast shows; the checks run in
        // the order login, then network, then VIP.
        clickAgain(addMore);
        assertEquals("您非当前班级VIP", ShadowToast.getTextOfLatestToast());

        host.vipClasses.add(801);
        clickAgain(addMore);
        // Once the class is VIP, the module starts an intent whose action ends in .page.61574, and
        // the package manager resolves it to AddOfflineCacheActivity.
        Intent page = nextStarted(".page.61574");
        assertEquals(801, page.getIntExtra("classId", 0));
        assertEquals(AddOfflineCacheActivity.class.getName(), app.getPackageManager().resolveActivity(page, 0).activityInfo.name);
    }

    @Test
    public void addingMoreOpensThePageItsRouteNamesOnTheClassesLessonsWithCourseware() throws Exception {
        signIn(1001, 5001, "会计小王");
        // Opening the course screen for class 301 fills ClassListHelper's chapters, and the
        // add-cache page lists those chapters later.
        open(CourseActivity.class, new Intent(app, CourseActivity.class).putExtra("classBean", ClassScreens.classOf(301)));
        Wait.until(() -> ClassListHelper.getChapters(301, 0) != null);   // the class's lessons, kept when it was opened
        TextDownBean recorded = lesson(10, 1, "第2讲 资产", 1, 8802);
        // The record is moved from 801 to 301, so it belongs to the class whose chapters were
        // loaded.
        recorded.setClassId(301);
        importDownloads(Collections.<DownTaskEntity>emptyList(), recorded);
        host.vipClasses.add(301);
        MyClassCacheActivity classCache = open(MyClassCacheActivity.class, new Intent(app, MyClassCacheActivity.class).putExtra("classId", "301"));
        row(list(classCache, MyClassRecordFragment.class), 0).findViewById(R.id.rl_download_control_layout).performClick();

        Intent page = nextStarted(".page.61574");
        String screen = app.getPackageManager().resolveActivity(page, 0).activityInfo.name;
        // The screen is looked up from the route instead of being named, then opened with that
        // same intent.
        RecyclerView lessons = open(Class.forName(screen).asSubclass(Activity.class), page).findViewById(R.id.rv_offline_cache);
        assertEquals(2, lessons.getAdapter().getItemCount());   // its one bought lesson with courseware, under its chapter
        // Row 0 is the chapter header and row 1 is its lesson.
        assertEquals("第一章 总论", texts(ClassScreens.row(lessons, 0)));
        assertEquals("会计概述", ((TextView) ClassScreens.row(lessons, 1).findViewById(R.id.tv_offline_course)).getText().toString());
    }

    @Test
    public void deletingADownloadedClassNeedsAChoiceAndRemovesItsFiles() throws Exception {
        TextDownBean recorded = lesson(10, 1, "第2讲 资产", 1, 8802);
        // A downType 2 mock courseware record is grouped under 模考大赛课件, apart from class 801's row.
        TextDownBean mock = lesson(2, 1, "模考课件一", 0, 8901);
        importDownloads(Collections.<DownTaskEntity>emptyList(), recorded, mock);
        OfflineCacheActivity cache = open(OfflineCacheActivity.class, new Intent(app, OfflineCacheActivity.class));
        ListView downloaded = list(cache, DownloadedFragment.class);
        assertEquals(2, downloaded.getAdapter().getCount());
        assertEquals("模考大赛课件 已缓存1个", texts(row(downloaded, 1)));

        titleText(cache, "编辑").performClick();
        // In edit mode with nothing chosen, delete only shows a toast; idling the main looper lets
        // that toast appear.
        cache.findViewById(R.id.tv_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择需要删除的内容！", ShadowToast.getTextOfLatestToast());

        // Row 0, the class, is selected and then deleted through clickAgain to pass the 500 ms
        // guard. The mock group is left and the recorded file is removed from disk.
        row(downloaded, 0).performClick();
        clickAgain(cache.findViewById(R.id.tv_delete));
        assertEquals(1, downloaded.getAdapter().getCount());
        assertEquals("模考大赛课件 已缓存1个", texts(row(downloaded, 0)));
        assertFalse(new File(recorded.getFilePath()).exists());
    }

    /** A record of class 801 (downType 10/20/99 lessons, 0 courseware, 2 mock courseware), its file written when downloaded. */
    private TextDownBean lesson(int downType, int downState, String name, int chapter, int courseId) throws Exception {
        // For example, downType 10 with courseId 8802 gives offline/10_8802.dat under the files
        // dir. Only downState 1 writes the one byte, so pending records have no file.
        File file = new File(app.getFilesDir(), "offline/" + downType + "_" + courseId + ".dat");
        if (downState == 1) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1});
        }
        TextDownBean bean = new TextDownBean();
        // The task key and the file path are the same absolute path, and task() copies both so
        // that the task and the record match.
        bean.setTaskKey(file.getAbsolutePath());
        bean.setFilePath(file.getAbsolutePath());
        bean.setFileName(name);
        bean.setDownloadUrl(VIDEO_URL + courseId);
        bean.setDownState(downState);
        bean.setDownType(downType);
        bean.setClassId(801);
        bean.setClassTypeTitle("初级会计实务精讲班");
        bean.setChapterId(chapter);
        bean.setChapterName("第" + chapter + "章");
        bean.setCourseId(courseId);
        // nanoTime gives each record a later creation time than the record built before it.
        bean.setCreateTime(System.nanoTime());
        return bean;
    }

    private static DownTaskEntity task(TextDownBean bean) {
        DownTaskEntity task = new DownTaskEntity();
        task.setTaskKey(bean.getTaskKey());
        task.setTitle(bean.getFileName());
        task.setUrl(bean.getDownloadUrl());
        task.setFilePath(bean.getFilePath());
        task.setDownState(300);
        task.setDownType(bean.getDownType());
        return task;
    }

    /** The host hands its download records to the module as JSON. */
    private static void importDownloads(List<DownTaskEntity> tasks, TextDownBean... beans) {
        List<TextDownBean> list = new ArrayList<>();
        Collections.addAll(list, beans);
        // An empty task list is sent as null, not as an empty JSON array.
        OfflineHelper.getInstance().updateDao(tasks.isEmpty() ? null : new Gson().toJson(tasks), new Gson().toJson(list));
    }

    private static List<TextDownBean> records() {
        // This returns only downType 10 records, which are the recorded lessons in these tests.
        return DbManager.getInstance().getDaoSession().getTextDownBeanDao().queryBuilder()
                .where(TextDownBeanDao.Properties.DownType.eq(10)).list();
    }

    private static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        // Returns the first attached fragment of the given type; if there is none, an
        // AssertionError names the type.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static ListView list(FragmentActivity activity, Class<? extends Fragment> type) throws Exception {
        // The main looper is idled first, so pending fragment transactions and list updates finish
        // before the view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View view = page(activity, type).getView();
        ListView list = view.findViewById(R.id.lv_download);
        // Downloaded pages hold lv_download and downloading pages hold lv_downloading.
        return list != null ? list : (ListView) view.findViewById(R.id.lv_downloading);
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter with no recycled view, so the row's text and
        // listeners reflect the adapter's current data whether or not the ListView has laid it
        // out.
        return list.getAdapter().getView(position, null, list);
    }

    /** The visible texts of a row, joined by spaces. */
    private static String texts(View view) {
        StringBuilder text = new StringBuilder();
        collect(view, text);
        return text.toString().trim();
    }

    private static void collect(View view, StringBuilder text) {
        // Hidden subtrees add nothing, so the result matches what a user sees.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox is also a TextView, so it is excluded to keep edit-mode check marks out; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && !(view instanceof android.widget.CheckBox)) {
            text.append(((TextView) view).getText()).append(' ');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    private static View titleText(FragmentActivity activity, String text) {
        // Only the TitleView's direct children are searched, and each is matched by its exact
        // text.
        ViewGroup title = (TitleView) activity.findViewById(R.id.title_view);
        for (int i = 0; i < title.getChildCount(); i++) {
            View child = title.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Clicks bound through ClickHelper ignore a second click within 500 ms. */
    private static void clickAgain(View view) throws Exception {
        // 600 ms is past the 500 ms window, so the click counts.
        Thread.sleep(600);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

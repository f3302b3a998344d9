/*
 * Shows the welcome layout and starts two background jobs at once: StartupThread, which drives the
 * next step by posting to serverHandler, and StudyReportTask. The handler runs on the main looper,
 * so setIntentMain and finish happen on the UI thread whatever thread sends message 546. The copy
 * helpers put an edition's prebuilt video database from assets into the app's database folder.
 */
package com.garvador.app.Tiiku.Duia.KJZ.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garvador.app.Tiiku.Duia.KJZ.R;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 欢迎页：停留约 3 秒后，首次进入选择考试类型，否则进入首页（StartupThread）；同时上报一次学习记录。
 */
public class WelcomeActivity extends Activity {

    /**
     * Message 546 comes from StartupThread when the welcome banner is to be shown; the banner
     * module gives none here (see WelcomeBannerHelper), so the page goes on to the main screen.
     */
    final Handler serverHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 546) {
                setIntentMain();
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new StartupThread(this).start();
        // 启动时的学习记录上报（含取设备标识）在后台线程进行
        new Thread(new StudyReportTask(this)).start();
    }

    /**
     * Only opens the home screen; callers finish this activity themselves, as the handler does.
     */
    void setIntentMain() {
        startActivity(new Intent(this, HomeActivity_.class));
    }

    // Other editions (app types 13, 8, 3 and 12) ship their video database in assets and copy it
    // on first start; StartupThread picks the one for its edition.
    void initVideoDB() {
        copyAssetDb("video.db");
    }

    void initJSVideoDb() {
        copyAssetDb("jsvideo.db");
    }

    void initZCVideoDb() {
        copyAssetDb("zcvideo.db");
    }

    void initSSJideoDb() {
        copyAssetDb("ssjvideo.db");
    }

    private void copyAssetDb(String name) {
        File db = getDatabasePath(name);
        // A database copied on an earlier start is left alone, so later starts skip the copy.
        if (db.exists()) {
            return;
        }
        // The database folder may not exist yet on a fresh install, and without it
        // FileOutputStream fails.
        db.getParentFile().mkdirs();
        try (InputStream in = getAssets().open(name); OutputStream out = new FileOutputStream(db)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            // A half-written file is removed so the exists() check above does not take it for a
            // good copy on the next start.
            db.delete();
            e.printStackTrace();
        }
    }
}

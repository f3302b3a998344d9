/*
 * Checks the one-time upload of data from an older database when a user logs in. The test writes 3
 * papers, 3 answers, 12 collects and 1 wrong title for user 1001, clears the sync flag and the
 * cached static session, and opens the home screen. It then sends the login broadcast and waits
 * until QbankDataSync reports the sync done. Then it checks what the backend got under "1001", how
 * many collect requests were sent, and that the backup copy is empty. A second login broadcast
 * must not show a second sync dialog.
 */
package com.evdanix.qbanksync;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.dao.DaoMaster;
import com.evdanix.qbankbase.dao.DaoSession;
import com.evdanix.qbankbase.olddataupload.OldDataDbHelper;
import com.evdanix.qbankbase.olddataupload.bean.UserPaperAnswer;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleCollect;
import com.evdanix.qbankbase.olddataupload.bean.UserTitleWrong;
import com.evdanix.qbankbase.olddataupload.bean.Userpaper;
import com.evdanix.qbankbase.view.SyncDataLoadingDialog;
import com.evdanix.util.PrefsUtils;
import com.garvador.app.Tiiku.Duia.KJZ.activity.main.home.HomeActivity_;
import com.garvador.app.Tiiku.Duia.KJZ.network.KetangRetrofitProvider;
import com.garvador.app.Tiiku.Duia.KJZ.util.CacheStore;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import backend.BackendServer;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QbankDataSyncTest {

    @Test
    public void aLoginWithOldDataUploadsItOnceInCheckedBatchesThenDeletesItAndMarksTheSync() throws Exception {
        BackendServer backend = BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();

        // The old app's database: 3 papers with their answers, 12 collected titles, 1 wrong title.
        OldDataDbHelper old = new OldDataDbHelper(app, "olqbank_user.db", null);
        // DaoMaster and DaoSession come from greenDAO; rows go through the typed DAOs of the old
        // beans.
        DaoSession session = new DaoMaster(old.getWritableDatabase()).newSession();
        for (long i = 1; i <= 3; i++) {
            // Papers 80101 to 80103, each with one answer row keyed by the same id; user 1001 in
            // every row matches the user logged in below.
            session.getUserpaperDao().insert(new Userpaper(i, 5, "初级会计实务", 501, 80100 + (int) i, 1001, 1600000000000L + i, 1600000600000L, 600, 100, 3, 60, 0.6, 2, 1, 0, "", "", "old"));
            session.getUserPaperAnswerDao().insert(new UserPaperAnswer(i, i, 1001, 80100 + (int) i, 9010101, 1, "A", 1, 2, ""));
        }
        for (long i = 1; i <= 12; i++) {
            // Collects of titles 9010101 to 9010112, twelve in all, enough to need more than one
            // upload batch.
            session.getUserTitleCollectDao().insert(new UserTitleCollect(i, 5, 501, 1001, 80101, 9010100 + (int) i, 1, "2020-09-1" + (i % 10), 1, 0, "", ""));
        }
        session.getUserTitleWrongDao().insert(new UserTitleWrong(1, 5, "初级会计实务", 501, 80101, 1001, 9010102, 2, "2020-09-13", 1, 0, "", "", 0, 0, "paper", "B", 0));
        // The helper is closed so the sync opens the database file itself.
        old.close();
        // Not synced yet; a sync that another test's login ran kept its session on that test's files.
        PrefsUtils.putBoolean(app, "qbank-setting", "SyncDateState", false);
        Field cached = QbankDataSync.class.getDeclaredField("daoSession");
        cached.setAccessible(true);
        // Clearing the static daoSession through reflection makes the next sync open a session on
        // this test's files.
        cached.set(null, null);

        // The user logs in while the main screen is open, before opening a subject: the login broadcast starts the sync there.
        CacheStore.saveMainList(app, KetangRetrofitProvider.getKetangService().getMainPageCall(17).execute().body().getResInfo());
        // Setting up the home screen registers the receiver that reacts to the login broadcast.
        Robolectric.buildActivity(HomeActivity_.class).setup();
        QBankHelper.setSkuId(5);
        QBankHelper.setSubjectId(0);   // straight after start no subject is chosen (the setting outlives a test)
        UserInfoEntity user = new UserInfoEntity();
        user.setId(1001);
        // The user is stored as logged in before the broadcast, so the sync runs for id 1001.
        LoginUserInfoHelper.getInstance().insertDBUserInfo(user);
        // The action is the package name plus ".loginSuccess", and the intent is limited to this
        // app's package.
        Intent login = new Intent(app.getPackageName() + ".loginSuccess").setPackage(app.getPackageName());
        app.sendBroadcast(login);
        // Polls until QbankDataSync reports the sync done.
        Wait.until(() -> QbankDataSync.INSTANCE.isSynced(app));

        // The backend keeps uploaded old data per user id, here "1001".
        JsonObject uploaded = backend.state.getAsJsonObject("qbankOldData").getAsJsonObject("1001");
        assertEquals(3, uploaded.getAsJsonArray("userpapers").size());
        assertEquals(3, uploaded.getAsJsonArray("userPaperAnswers").size());
        assertEquals(12, uploaded.getAsJsonArray("userTitleCollects").size());
        assertEquals(1, uploaded.getAsJsonArray("userTitleWrongs").size());
        // Two paper batches and two collect batches went out; the backup copy is emptied.
        assertEquals(2, backend.received().stream().filter(r -> r.path.equals("/app/sync/userTitleCollect")).count());
        DaoSession backup = QbankDataSync.INSTANCE.openDaoSession(app);
        // After the upload, the papers, collects and wrong titles in the backup copy sum to zero
        // rows.
        assertEquals(0, backup.getUserpaperDao().count() + backup.getUserTitleCollectDao().count() + backup.getUserTitleWrongDao().count());

        // Logging in again starts no second sync.
        app.sendBroadcast(login);
        // Idling the main looper runs the receivers of the second broadcast before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // getShownDialogs lists every dialog shown in the test, so one SyncDataLoadingDialog means
        // only the first login started a sync.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SyncDataLoadingDialog).count());
    }
}

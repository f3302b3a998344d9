package com.evdanix.qbankbase.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.Users;
import com.evdanix.qbankbase.dao.DbManager;
import com.evdanix.qbankbase.data.ServerTimeSync;
import com.evdanix.qbankbase.network.HttpObserver;
import com.trello.rxlifecycle2.components.RxActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class QBankHelperTest {

    private static BackendServer backend;

    @BeforeClass
    public static void start() throws Exception {
        backend = BackendServer.start();
    }

    static Users user(long id) {
        Users users = new Users();
        users.setId(id);
        return users;
    }

    @Test
    public void loginKeepsOneUserRowWithVipSkuAndServerTime() throws Exception {
        // An earlier test's sync keeps an offset from that test's clock: this test syncs again.
        ServerTimeSync.syncServerTime();
        QBankHelper.login(user(1002));
        QBankHelper.login(user(1001));
        QBankHelper.setVip(true);
        QBankHelper.setSkuId(5);

        List<Users> rows = DbManager.getInstance().getUsersDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals(1001L, (long) rows.get(0).getId());
        assertEquals("1", rows.get(0).getVip());
        assertTrue(UserManager.isVip());
        assertEquals(5, UserManager.getVersionInfo().getSkuCode());
        Wait.until(() -> backend.received().stream().anyMatch(r -> r.path.equals("/duiaApp/getTimestamp")));
        Wait.until(() -> Math.abs(ServerTimeSync.getServerTime() - System.currentTimeMillis()) < 60_000);
    }

    /** A screen whose lifecycle bounds the requests, as the shell's fragments do. */
    public static class Screen extends RxActivity {
    }

    /** Collects what an observer of the question bank's API receives. */
    static class Result<T> extends HttpObserver<T> {
        final List<T> data = new ArrayList<>();
        int failure;

        @Override
        public void onSuccess(T t) {
            data.add(t);
        }

        @Override
        public void handleFailure(int code, String message, String ssoUrl) {
            failure = code;
        }
    }

    @Test
    public void subjectApiGivesSubjectsStatisticsAndPapers() throws Exception {
        QBankHelper.login(user(1001));
        Screen provider = Robolectric.buildActivity(Screen.class).setup().get();
        SubjectApi api = new SubjectApi();
        Result<ASList<Subject>> subjects = new Result<>();
        Result<UserSubjectStatistics> statistics = new Result<>();
        Result<PaperList> exam = new Result<>();
        Result<PaperList> practice = new Result<>();
        api.getHomeSubjectList(provider, 5, 502, 0, subjects);
        api.getUserSubjectStatistics(provider, 5, 501, statistics);
        api.getExamPaperList(provider, 5, 501, exam);
        api.getPracticePaperList(provider, 5, 501, practice);
        Wait.until(() -> subjects.data.size() + statistics.data.size() + exam.data.size() + practice.data.size() == 4);

        // The requested subject comes first; module 13 carries the user's one wrong title.
        Subject first = subjects.data.get(0).getAs().get(0);
        assertEquals("经济法基础", first.getSubjectName());
        assertEquals(2, subjects.data.get(0).getAs().size());
        assertEquals(1, subjects.data.get(0).getAs().get(1).getModules().get(3).getWrongNum());
        assertEquals(4, statistics.data.get(0).getUserTotalNum());
        assertEquals(2, statistics.data.get(0).getUserWrongNum());
        assertEquals("借贷记账法专项练习", exam.data.get(0).getPaperList().get(1).getPaperName());
        assertEquals("up-1001-80102", exam.data.get(0).getPaperList().get(1).getPaperDoId());
        assertEquals(1, practice.data.get(0).getPaperList().size());
    }

    @Test
    public void statisticsOfAnUnknownSubjectFail() throws Exception {
        Screen provider = Robolectric.buildActivity(Screen.class).setup().get();
        Result<UserSubjectStatistics> statistics = new Result<>();
        new SubjectApi().getUserSubjectStatistics(provider, 5, 999, statistics);
        Wait.until(() -> statistics.failure != 0);
        assertEquals(404, statistics.failure);
    }
}

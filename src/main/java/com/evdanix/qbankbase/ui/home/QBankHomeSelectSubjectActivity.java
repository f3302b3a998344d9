/*
 * Hosts the question bank home page under a title bar that shows the current subject. On create it
 * adds QBankHomePageFragment once, registers on EventBus and fetches the subject list for the
 * current sku. The result is cached for SubjectSelectPopup and fills in a missing subject code or
 * name on UserManager's shared version info. Subject-change events and load results both update
 * the title.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.SubjectApi;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.SubjectSelectPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * 题库首页（链接 qbank://host:8888/home）：标题栏显示当前科目，点击弹出科目列表切换科目，下面是 QBankHomePageFragment。
 */
public class QBankHomeSelectSubjectActivity extends QbankBaseActivity implements View.OnClickListener {

    private TextView mSubjectTv;
    private SubjectSelectPopup mSubjectPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_home);
        mSubjectTv = (TextView) findViewById(R.id.qbank_home_subject_tv);
        mSubjectTv.setOnClickListener(this);
        findViewById(R.id.qbank_home_back_iv).setOnClickListener(this);
        showSubjectName();
        // The fragment is added only on a fresh start; after recreation the fragment manager has
        // already restored it, and adding it again would stack two copies.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.qbank_home_fragment_fl, new QBankHomePageFragment())
                    .commit();
        }
        // Registered before loading, so a subject change posted from the load result is seen here
        // as well.
        EventBus.getDefault().register(this);
        loadSubjects();
    }

    /** 取当前考试类型的全部科目并按 sku 缓存，供科目列表使用；还没有选科目时选第一个。 */
    private void loadSubjects() {
        // Both zero arguments are passed through to the subject API unchanged.
        new SubjectApi().getHomeSubjectList(this, UserManager.getVersionInfo().getSkuCode(), 0, 0, new HttpObserver<ASList<Subject>>() {
            @Override
            public void onSuccess(ASList<Subject> data) {
                List<Subject> subjects = data.getAs();
                // The list is cached even when it is empty or null, so the popup always shows the
                // latest result.
                QbankUtils.saveSubjectList(subjects, QBankHomeSelectSubjectActivity.this);
                // A subject code of 0 means none is chosen yet, so the first subject is taken and
                // postSubjectChange tells the listeners.
                if (UserManager.getVersionInfo().getSubjectCode() == 0 && subjects != null && !subjects.isEmpty()) {
                    UserManager.getVersionInfo().setSubjectCode(subjects.get(0).getSubjectCode());
                    UserManager.getVersionInfo().setSubjectName(subjects.get(0).getSubjectName());
                    QBankHelper.postSubjectChange();
                } else if (subjects != null) {
                    // 只设了科目 id（如首页“全部试题”）时从列表取科目名
                    for (Subject subject : subjects) {
                        // When several entries share the code, the last match sets the name;
                        // without a match the name stays as it was.
                        if (subject.getSubjectCode() == UserManager.getVersionInfo().getSubjectCode()) {
                            UserManager.getVersionInfo().setSubjectName(subject.getSubjectName());
                        }
                    }
                }
                // Called on every success, because the name may have changed without a change
                // event being posted.
                showSubjectName();
            }
        });
    }

    private void showSubjectName() {
        mSubjectTv.setText(UserManager.getVersionInfo().getSubjectName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubjectChange(EventMsg msg) {
        if (msg.eventCode == EventMsg.SUBJECT_CHANGE_MSG_CODE) {
            showSubjectName();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_home_back_iv) {
            finish();
        } else if (v.getId() == R.id.qbank_home_subject_tv) {
            if (mSubjectPopup == null) {
                mSubjectPopup = new SubjectSelectPopup(this);
            }
            // The popup is created on first tap and reused, dropping down below the title centered
            // horizontally.
            mSubjectPopup.showAsDropDown(mSubjectTv, 0, 0, Gravity.CENTER_HORIZONTAL);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

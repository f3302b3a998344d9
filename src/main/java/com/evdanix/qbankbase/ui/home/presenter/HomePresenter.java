/*
 * Loads the home screen's data and drives the view through HomeContract. start sends two
 * SubjectApi requests, each keyed by the current version's SKU and subject codes. The subject list
 * has its modules filtered and reordered before they are shown. The user statistics decide whether
 * the top pages appear, and each result, success or failure, is also broadcast on the default
 * EventBus. A shared preference key records whether the left-scroll guide has been shown.
 */
package com.evdanix.qbankbase.ui.home.presenter;

import android.content.Context;

import com.evdanix.util.PrefsUtils;
import com.evdanix.framework.config.AppConfig;
import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.core.SubjectApi;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.ui.home.contract.HomeContract;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter implements HomeContract.Presenter {
    private HomeContract.View view;
    private Context context;
    private SubjectApi model;
    /**
     * Lifecycle source from the caller, handed to every SubjectApi request.
     */
    LifecycleProvider lifecycle;
    //按数组中moduleId的顺序排列模块，不在数组中的模块会被过滤掉
    int moduleIds[] = {15, 13, 10, 11, 14, 12};

    public HomePresenter(HomeContract.View view, Context context, LifecycleProvider provider) {
        this.view = view;
        this.context = context;
        model = new SubjectApi();
        lifecycle = provider;
    }

    @Override
    public void start() {
        loadSubjects();
        loadStatistics();
    }

    @Override
    public void loadStatistics() {
        model.getUserSubjectStatistics(lifecycle, UserManager.getVersionInfo().getSkuCode(), UserManager.getVersionInfo().getSubjectCode(), new HttpObserver<UserSubjectStatistics>() {
            @Override
            public void onSuccess(UserSubjectStatistics dto) {
                // The dispatch message is posted before the null check, so subscribers hear of
                // every successful response, even one whose body is null.
                EventMsg msg = new EventMsg();
                msg.eventCode = EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE;
                msg.obj = dto;
                EventBus.getDefault().post(msg);
                if (dto != null) {
                    // Both the server flag and the AppConfig.isOpenTopPage switch must be true; if
                    // either is false the second top page is hidden instead.
                    if (dto.isOpenDayAndScorePage() && AppConfig.isOpenTopPage) {
                        view.showAllTopPage();
                        // The guide shows on each such response until saveLeftScrollGuideShown
                        // writes the preference flag.
                        if (!isLeftScrollGuideShown()) {
                            view.showLeftScrollGuide();
                        }
                    } else {
                        view.hideTopPage2();
                    }
                }
            }

            @Override
            public void handleFailure(int errorCode, String errorMessage, String flag) {
                super.handleFailure(errorCode, errorMessage, flag);
                // Failure posts the same event code with no obj, so subscribers must handle a null
                // payload.
                EventMsg msg = new EventMsg();
                msg.eventCode = EventMsg.HOME_REFRESH_DISPATCH_MSG_CODE;
                EventBus.getDefault().post(msg);
            }
        });
    }

    public void loadSubjects() {
        // Unlike the statistics request, this observer is given the view.
        model.getHomeSubjectList(lifecycle, UserManager.getVersionInfo().getSkuCode(), UserManager.getVersionInfo().getSubjectCode(),  0, new HttpObserver<ASList<Subject>>(view) {

            @Override
            public void onSuccess(ASList<Subject> it) {
                view.hideNoNet();
                // finishRefresh runs on both success and failure, so the refresh state ends
                // whatever the outcome.
                view.finishRefresh();
                // Only the first entry of getAs() is used; an empty list here gives an empty
                // module list.
                view.setModules(filterModules(it.getAs().isEmpty() ? null : it.getAs().get(0).getModules()));
                // The timestamp is stored under the view's simple class name, so each view class
                // keeps its own last-load time.
                QbankUtils.saveCurrentTime(context, view.getClass().getSimpleName());
            }

            @Override
            public void handleFailure(int errorCode, String errorMessage, String flag) {
                super.handleFailure(errorCode, errorMessage, flag);
                view.showNoNet();
                view.finishRefresh();
            }
        });

    }

    @Override
    public void saveLeftScrollGuideShown() {
        // Same key that isLeftScrollGuideShown reads; once it is true, loadStatistics stops
        // showing the guide.
        PrefsUtils.putBoolean(context, "QBANK_FIRST_SHOWhome_left_scroll", true);
    }

    public boolean isLeftScrollGuideShown() {
        return PrefsUtils.getBoolean(context, "QBANK_FIRST_SHOWhome_left_scroll", false);
    }

    /**
     * The output follows the order of moduleIds, not the server's order, drops modules whose id is
     * absent and keeps every copy of a repeated id. Example: modules with ids [10, 15, 99] come
     * back as [15, 10]. A null input gives an empty list, never null.
     */
    public List<Subject.Module> filterModules(List<Subject.Module> modules) {
        List<Subject.Module> list = new ArrayList<>();
        if (modules != null) {
            for (int i = 0; i < moduleIds.length; i++) {
                for (int j = 0; j < modules.size(); j++) {
                    if (moduleIds[i] == modules.get(j).getModuleId()) {
                        list.add(modules.get(j));
                    }
                }
            }
        }
        return list;
    }
}

/*
 * Drives the answer screen. readIntentExtras turns the paper source passed by the launching screen
 * into an answer mode. loadPaper picks one of three network requests by that source, and each
 * success stores the paper in the PaperDataManager singleton before calling activity.initData.
 * checkSubmitState reads that shared paper and the answered titles to choose a confirmation
 * dialog, and submitAnswers posts the answered titles to one of three endpoints.
 * handleSubmitResult then finishes, reloads or opens a report depending on the returned paper
 * state. readIntentExtras has to run first, because every later method branches on paperSource or
 * answerMode.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Intent;
import android.net.Uri;

import com.evdanix.util.PrefsUtils;
import com.evdanix.qbankbase.bean.AnswerSubmit;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity;
import com.evdanix.qbankbase.ui.answer.QbankAnswerReportActivity;
import com.evdanix.qbankbase.ui.answer.contract.AnswerPageContract;
import com.evdanix.qbankbase.ui.answer.model.PaperModel;
import com.evdanix.studyrecord.util.StudyRecordUtil;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description 答题页逻辑处理
 */
public class AnswerPaperPresenter {

    /**
     * The concrete answer screen. It serves as the Context for requests, preferences and intents,
     * and receives the initData, showMessageDialog and thisFinish callbacks.
     */
    QbankAnswerActivity activity;
    PaperModel answerModel;

    /**
     * Derived from paperSource in readIntentExtras and stays 0 for an unmatched source. Value 3
     * makes submitAnswers send scores, and value 4 changes the checks in checkSubmitState and
     * makes a submitted paper reload in place.
     */
    public int answerMode;
    /**
     * Set to true only for sources 4, 9, 10 and 11, and never set back to false in this class.
     */
    public boolean scoreMode;
    /**
     * Chooses the load request, the submit endpoint, the post-submit navigation and the analytics
     * event. It defaults to 4 when the extra is absent.
     */
    public int paperSource;

    /**
     * Sent only by requestExam and forwarded to the report screen.
     */
    public long examId;
    /**
     * Sent only by requestTitles and forwarded to the report screen.
     */
    public int classId;
    public String primaryKey;

    /**
     * Not assigned in this class. checkSubmitState acts only on the values 0, 2 and 4 and shows
     * nothing for any other value.
     */
    public int examState;

    public AnswerPaperPresenter(AnswerPageContract.View2 view) {
        // The cast ties this presenter to QbankAnswerActivity, so passing a View2 of any other
        // class throws ClassCastException here.
        this.activity = (QbankAnswerActivity) view;
        this.answerModel = new PaperModel();
    }

    /**
     * 读取Intent参数
     *
     * @param intent
     */
    public void readIntentExtras(Intent intent) {

        // A missing extra gives 4, which falls into the score-mode group of the switch below.
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 4);

        primaryKey = intent.getStringExtra("QBANK_PRIMARY_KEY");
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0);
        classId = intent.getIntExtra("QBANK_CLASS_ID", 0);


        // Both collect-paper extras are written asynchronously to the qbank-setting preferences,
        // even when the extra is missing from the intent.
        String collect_paper_id = intent.getStringExtra("QBANK_COLLECT_PAPER_ID");
        PrefsUtils.putStringAsync(activity, "qbank-setting", "QBANK_COLLECT_PAPER_ID", collect_paper_id);

        String collectPaperTypeCode = intent.getStringExtra("QBANK_COLLECT_PAPER_TYPE_CODE");
        PrefsUtils.putStringAsync(activity, "qbank-setting", "QBANK_COLLECT_PAPER_TYPE_CODE", collectPaperTypeCode);


        // Worked example: source 5 gives answerMode 2 and leaves scoreMode unchanged. Source 10
        // gives answerMode 3 with scoreMode true. Source 12 hits default, so answerMode stays 0.
        switch (paperSource) {
            case 1:
            case 2:
            case 8:
                answerMode = 1;
                break;
            case 3:
            case 5:
                answerMode = 2;
                break;
            case 4:
            case 9:
            case 10:
            case 11:
                answerMode = 3;
                this.scoreMode = true;
                break;
            case 6:
                answerMode = 4;
                break;
            case 7:
                answerMode = 5;
                break;
            default:
                break;
        }

    }

    //加载答题页数据
    public void loadPaper() {

        // Sources that share a request type differ only in the type code they pass. Sources 6 and
        // 7 both send 5, and requestTitles later tells them apart by paperSource.
        switch (paperSource) {
            case 1://专项
                requestTitles(1);
                break;
            case 2://考点
                requestTitles(2);
                break;
            case 3://家庭作业
                requestTitles(3);
                break;
            case 4://真题
            case 5://章节
            case 9://模考大赛
            case 11://内部押题
                requestExam();
                break;
            case 6://错题
            case 7://收藏
                requestTitles(5);
                break;
            case 8://刷一刷
                requestTitles(6);
                break;
            case 10://摸底考试
                requestAnonymousExam();
                break;
            default:
                break;
        }
    }

    //按题组加载试卷
    public void requestExam() {

        // The request keys are single letters, and b is fixed at 2 here. The params are logged as
        // JSON before the request is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", primaryKey);
        params.put("b", 2);
        params.put("c", UserManager.getVersionInfo().getSkuCode());
        params.put("d", examId);
        Log.e("QBankLog", "exam: " + new Gson().toJson(params));

        // The request carries the current timestamp. On success the grouped paper replaces
        // whatever PaperDataManager held, and the activity rebuilds from it.
        answerModel.loadPaperGroups(activity, TimeFormatter.currentTimestamp(), params, new HttpObserver<Paper<TitleGroup>>(activity) {

            @Override
            public void onSuccess(Paper<TitleGroup> testPaper) {
                PaperDataManager.getInstance().setPaper(testPaper);

                Log.e("QBankLog", "exam-result: " + new Gson().toJson(testPaper));

                activity.initData();
            }

            @Override
            public void handleFailure(int code, String result, String msg) {
                // The default failure handling runs first, and code 1007 additionally shows dialog
                // 11.
                super.handleFailure(code, result, msg);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }

        });
    }

    //摸底考试
    public void requestAnonymousExam() {

        // Same as requestExam, except it sends no examId and goes through loadPaperGroupList. It
        // is reached only for source 10.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", primaryKey);
        params.put("b", 2);
        params.put("c", UserManager.getVersionInfo().getSkuCode());
        Log.e("QBankLog", "examAnonymous: " + new Gson().toJson(params));

        answerModel.loadPaperGroupList(activity, TimeFormatter.currentTimestamp(), params, new HttpObserver<Paper<TitleGroup>>(activity) {

            @Override
            public void onSuccess(Paper<TitleGroup> testPaper) {
                PaperDataManager.getInstance().setPaper(testPaper);

                Log.e("QBankLog", "examAnonymous-result: " + new Gson().toJson(testPaper));

                activity.initData();
            }

            @Override
            public void handleFailure(int code, String result, String msg) {
                super.handleFailure(code, result, msg);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }

        });
    }

    //按题目加载试卷，结果包装成单个题组
    public void requestTitles(int paperType) {

        // Unlike the group requests, this one adds the subject code, a fixed 2 under f, and
        // classId, and b carries the caller's type code.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", primaryKey);
        params.put("b", paperType);
        params.put("c", UserManager.getVersionInfo().getSkuCode());
        params.put("d", UserManager.getVersionInfo().getSubjectCode());
        params.put("f", 2);
        params.put("h", classId);
        Log.e("QBankLog", "examTitles: " + new Gson().toJson(params));

        // The response's titleGroups field holds a flat Title list. The callback wraps it in one
        // unnamed TitleGroup so the activity always receives a grouped paper.
        answerModel.loadPaperTitles(activity, TimeFormatter.currentTimestamp(), params, new HttpObserver<Paper<Title>>(activity) {

            @Override
            public void onSuccess(Paper<Title> testPaper) {
                Log.e("QBankLog", "examTitles-result1: " + new Gson().toJson(testPaper));

                // Header fields are copied one by one, and any field not listed here keeps the
                // default of a new Paper.
                Paper<TitleGroup> titleGroupPaper = new Paper<TitleGroup>();
                titleGroupPaper.setUserPaperId(testPaper.getUserPaperId());
                titleGroupPaper.setPaperId(testPaper.getPaperId());
                titleGroupPaper.setPaperType(testPaper.getPaperType());
                titleGroupPaper.setPaperName(testPaper.getPaperName());
                titleGroupPaper.setRules(testPaper.getRules());
                titleGroupPaper.setPaperState(testPaper.getPaperState());
                titleGroupPaper.setUsedTime(testPaper.getUsedTime());
                titleGroupPaper.setTitleSum(testPaper.getTitleSum());
                titleGroupPaper.setTime(testPaper.getTime());
                titleGroupPaper.setDidTitleNum(testPaper.getDidTitleNum());

                List<TitleGroup> titleGroupList = new ArrayList<>();
                TitleGroup titleGroup = new TitleGroup();
                titleGroup.setTitles(testPaper.getTitleGroups());
                titleGroupList.add(titleGroup);
                titleGroupPaper.setTitleGroups(titleGroupList);

                // Wrong-question papers are re-typed as 11. Collected papers get state 100, the
                // value that handleSubmitResult and reportSubmitEvent branch on.
                if (paperSource == 6) {
                    titleGroupPaper.setPaperType(11);//错题
                } else if (paperSource == 7) {
                    titleGroupPaper.setPaperState(100);//收藏
                }

                Log.e("QBankLog", "examTitles-result2: " + new Gson().toJson(titleGroupPaper));

                PaperDataManager.getInstance().setPaper(titleGroupPaper);

                activity.initData();
            }

            @Override
            public void handleFailure(int code, String result, String msg) {
                super.handleFailure(code, result, msg);
                if (code == 1007) {
                    activity.showMessageDialog(11);
                }
            }

        });
    }

    //检查是否要提交
    public void checkSubmitState() {
        // The dialog number chosen encodes which case applies, and the activity supplies the
        // wording.
        List<Title> titlesAll = PaperDataManager.getInstance().getTitlesAll();
        List<Title> didTitles = PaperDataManager.getInstance().getDidTitles();
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        // In answer mode 4 with state 0 or 2: dialog 1 once the answered count reaches titleSum,
        // otherwise dialog 2. With state 4: dialog 3 while fewer titles are answered than exist in
        // total, otherwise dialog 1.
        if (answerMode == 4) {
            if (examState == 0 || examState == 2) {
                if (didTitles != null && paper.getTitleSum() <= didTitles.size()) {
                    activity.showMessageDialog(1);
                } else {
                    activity.showMessageDialog(2);
                }
            } else if (examState == 4) {
                if (titlesAll.size() > didTitles.size()) {
                    activity.showMessageDialog(3);
                } else {
                    activity.showMessageDialog(1);
                }
            }
        } else {
            // Other modes with state 0 or 2: no answers gives dialog 4, a partial set gives 5, and
            // a full set gives 1. State 4 always gives 1. Example: titleSum 20 with 12 answered
            // shows dialog 5.
            if (examState == 0 || examState == 2) {
                if (didTitles != null && didTitles.size() != 0) {
                    if (paper.getTitleSum() > didTitles.size()) {
                        activity.showMessageDialog(5);
                    } else {
                        activity.showMessageDialog(1);
                    }
                } else {
                    activity.showMessageDialog(4);
                }
            } else if (examState == 4) {
                activity.showMessageDialog(1);
            }
        }
    }

    //提交答案
    public void submitAnswers(final int submitType) {

        // Only the answered titles are sent, taken together with the paper currently stored in
        // PaperDataManager.
        List<Title> titleList = PaperDataManager.getInstance().getDidTitles();
        Paper paper = PaperDataManager.getInstance().getPaper();

        AnswerSubmit answerSubmit = new AnswerSubmit();
        answerSubmit.setUserPaperId(paper.getUserPaperId());//试卷id
        answerSubmit.setPaperType(paper.getPaperType());//试卷类型
        answerSubmit.setSkuId(UserManager.getVersionInfo().getSkuCode());//科目id
        answerSubmit.setSubmitType(submitType);
        answerSubmit.setUsedTime(paper.getUsedTime());//试卷已经用时间

        List<AnswerSubmit.AnswerTitle> answerList = new ArrayList<>();
        for (Title title : titleList) {
            AnswerSubmit.AnswerTitle answer = new AnswerSubmit.AnswerTitle();
            answer.setTitleId(title.getTitleId());
            // Score mode sends the user's score with an empty state, and other modes send the
            // title state with an empty score, so each title fills exactly one of the two.
            if (answerMode == 3) {
                answer.setUserScore(String.valueOf(title.getUserScore()));
                answer.setTitleState("");
            } else {
                answer.setUserScore("");
                answer.setTitleState(String.valueOf(title.getTitleState()));
            }
            answer.setUserAnswers(title.getUserAnswers());
            answer.setUserFenluAnswers(title.getUserFenluAnswers());
            answerList.add(answer);

        }
        answerSubmit.setAnswerTitles(answerList);

        Log.e("QBankLog", "submit: " + new Gson().toJson(answerSubmit));

        // Endpoint choice mirrors loadPaper: source 10 uses the list endpoint, 4, 5, 9 and 11 use
        // the group endpoint, and every other source uses the title endpoint. The second argument
        // is built from creation time, user id and user paper id.
        if (paperSource == 10) {//摸底考试
            answerModel.submitPaperGroupList(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<TitleGroup>>(activity) {

                @Override
                public void onSuccess(Paper<TitleGroup> testPaper) {

                    handleSubmitResult(testPaper);

                }

                @Override
                public void handleFailure(int code, String result, String msg) {
                    // This handler does not call super. Code 1005 shows dialog 6, and any other
                    // code shows dialog 7 with submitType passed along.
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }

            });
        } else if (paperSource == 4 || paperSource == 11 || paperSource == 5 || paperSource == 9) {
            answerModel.submitPaperGroups(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<TitleGroup>>(activity) {

                @Override
                public void onSuccess(Paper<TitleGroup> testPaper) {

                    handleSubmitResult(testPaper);

                }

                @Override
                public void handleFailure(int code, String result, String msg) {
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }

            });
        } else {
            answerModel.submitPaperTitles(activity, paper.getCreatePaperTime() + UserManager.getUserId() + paper.getUserPaperId(), answerSubmit, new HttpObserver<Paper<Title>>(activity) {

                @Override
                public void onSuccess(Paper<Title> testPaper) {

                    // The title-based result is wrapped into a single group, as in requestTitles,
                    // before the shared result handler runs.
                    Paper<TitleGroup> titleGroupPaper = new Paper<TitleGroup>();
                    titleGroupPaper.setUserPaperId(testPaper.getUserPaperId());
                    titleGroupPaper.setPaperId(testPaper.getPaperId());
                    titleGroupPaper.setPaperType(testPaper.getPaperType());
                    titleGroupPaper.setPaperName(testPaper.getPaperName());
                    titleGroupPaper.setRules(testPaper.getRules());
                    titleGroupPaper.setPaperState(testPaper.getPaperState());
                    titleGroupPaper.setUsedTime(testPaper.getUsedTime());
                    titleGroupPaper.setTitleSum(testPaper.getTitleSum());
                    titleGroupPaper.setTime(testPaper.getTime());
                    titleGroupPaper.setDidTitleNum(testPaper.getDidTitleNum());

                    List<TitleGroup> titleGroupList = new ArrayList<>();
                    TitleGroup titleGroup = new TitleGroup();
                    titleGroup.setTitles(testPaper.getTitleGroups());
                    titleGroupList.add(titleGroup);
                    titleGroupPaper.setTitleGroups(titleGroupList);

                    handleSubmitResult(titleGroupPaper);

                }

                @Override
                public void handleFailure(int code, String result, String msg) {
                    if (code == 1005) {
                        activity.showMessageDialog(6);
                    } else {
                        activity.showMessageDialog(7, submitType);
                    }
                }

            });
        }
    }


    //处理提交结果
    public void handleSubmitResult(Paper<TitleGroup> paperGroup) {
        Log.e("QBankLog", "submitAfter-result: " + new Gson().toJson(paperGroup));

        // For every source, state 100 records the analytics event and the study record before any
        // navigation.
        if (paperGroup.getPaperState() == 100) {
            reportSubmitEvent(paperGroup);
        }

        // State 2 closes the screen. State 4 stores the returned paper, rebuilds the screen, and
        // shows dialog 8 in score mode or dialog 9 otherwise.
        if (paperGroup.getPaperState() == 2) {
            activity.thisFinish();

        } else if (paperGroup.getPaperState() == 4) {
            PaperDataManager.getInstance().setPaper(paperGroup);
            activity.initData();

            if (answerMode == 3) {
                activity.showMessageDialog(8);
            } else {
                activity.showMessageDialog(9);
            }

        } else if (answerMode == 4 && paperGroup.getPaperState() == 100) {
            PaperDataManager.getInstance().setPaper(paperGroup);
            activity.initData();

        } else if (paperSource == 10 && paperGroup.getPaperState() == 100) {//CET4摸底测试

            // Source 10 saves the paper, passes the returned string through an implicit VIEW
            // intent on a custom URI, and then closes.
            String resultData = QbankUtils.savePaper(activity, paperGroup);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("cet4://placement:8888/basereport"));
            intent.putExtra("QBANK_JUMP_CET4_PLACEMENT_RESULT", resultData);
            activity.startActivity(intent);
            activity.thisFinish();

        } else if (paperSource == 9 && paperGroup.getPaperState() == 100) {
            // Source 9 closes without opening any report screen.
            activity.thisFinish();

        } else if (paperGroup.getPaperState() == 100) {

            // The report screen receives the ids and source it needs to load the result. The
            // QBANK_MOKAOUNIQUE extra is always empty here.
            Intent intent = new Intent(activity, QbankAnswerReportActivity.class);
            intent.putExtra("QBANK_USERPAPERNUMBER", paperGroup.getUserPaperId());
            intent.putExtra("QBANK_PAPERTYPE", paperGroup.getPaperType());
            intent.putExtra("QBANK_MOKAOUNIQUE", "");
            intent.putExtra("QBANK_EXAM_ID", examId);
            intent.putExtra("QBANK_CLASS_ID", classId);
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource);

            activity.startActivity(intent);

            activity.thisFinish();
        }
    }

    //记录提交事件
    public void reportSubmitEvent(Paper<TitleGroup> testPaper) {
        // Each source logs its own analytics event name and a study record labelled with the
        // source's Chinese name. An unknown source records nothing.
        switch (paperSource) {
            case 1: {
                MobclickAgent.onEvent(activity, "qbank_submit_special");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "专项");
                break;
            }
            case 2: {
                MobclickAgent.onEvent(activity, "qbank_submit_point");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "考点");
                break;
            }
            case 3: {
                MobclickAgent.onEvent(activity, "qbank_submit_homework");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "家庭作业");
                break;
            }
            case 4: {
                MobclickAgent.onEvent(activity, "qbank_submit_topic");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "真题");
                break;
            }
            case 5: {
                MobclickAgent.onEvent(activity, "qbank_submit_chapter");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "章节");
                break;
            }
            case 6: {
                MobclickAgent.onEvent(activity, "qbank_submit_wrong");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "错题");
                break;
            }

            case 7: {
                MobclickAgent.onEvent(activity, "qbank_submit_collect");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "收藏");
                break;
            }

            case 8: {
                MobclickAgent.onEvent(activity, "qbank_submit_brush_a_brush");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "刷一刷");
                break;
            }

            case 9: {
                MobclickAgent.onEvent(activity, "qbank_submit_exam_game");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "模考大赛");
                break;
            }

            case 10: {
                MobclickAgent.onEvent(activity, "qbank_submit_placement_test");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "摸底考试");
                break;
            }

            case 11: {
                MobclickAgent.onEvent(activity, "qbank_submit_yati");
                StudyRecordUtil.recordPaperSubmit(UserManager.getUserId(), testPaper.getUserPaperId(), "内部押题");
                break;
            }

            default:
                break;
        }
    }
}

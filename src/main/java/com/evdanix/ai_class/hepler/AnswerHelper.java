/*
 * Builds view intents for the question-bank answer screen and starts them, and posts homework
 * questions to the wrong-question book or to favourites. Every launch goes through answerIntent,
 * which fixes the qbank URI, keeps the intent inside this app's package and sets the paper source
 * and primary key. Each public method then adds its own extras, copies the caller's params as
 * strings and calls start. Both add methods share addWorkCollect, which turns a loose params map
 * into typed request fields and reports the outcome only through toasts.
 */
package com.evdanix.ai_class.hepler;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.AiClassApi;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 进入题库答题：作业、作业解析、模考、错题与收藏都用题库的答题页（qbank://...:8888/QbankAnswerActivity）；
 * 作业题加入错题本或收藏。
 */
public class AnswerHelper {

    /**
     * The host comes from the qbank_scheme_host string resource and port 8888 is fixed, so the
     * target activity must declare a matching intent filter. setPackage limits resolution to this
     * app's own package. FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the
     * application context rather than an Activity.
     */
    private static Intent answerIntent(int paperSource, String primaryKey) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + context.getString(R.string.qbank_scheme_host)
                + ":8888/QbankAnswerActivity"));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("QBANK_PAPER_SOURCE", paperSource);
        intent.putExtra("QBANK_PRIMARY_KEY", primaryKey);
        return intent;
    }

    /**
     * Caller params are copied as String extras after the fixed ones, so a key equal to a QBANK_
     * extra replaces it with a string value. An Integer 12 arrives as "12" and a null value as a
     * null String extra. A null map adds nothing.
     */
    private static void putParams(Intent intent, Map<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
    }

    /**
     * When nothing in the package answers the qbank URI, the ActivityNotFoundException is caught
     * and only a toast is shown, so callers never see the failure.
     */
    private static void start(Intent intent) {
        try {
            AppContext.getContext().startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastHelper.show("题库暂不可用");
        }
    }

    /**
     * 作业的解析：打开已交的作业（试卷状态 100）
     */
    public static void startAnalysis(int paperType, int paperSource, String primaryKey, String questionId, int titleIndex,
                                     int paperMode, int examPoints, HashMap<String, Object> extraParams, String collectPaperId,
                                     int classId, String title, int analysisType) {
        // Paper state 100 opens the paper as already handed in. questionId goes through parseInt,
        // so a null or non-numeric id jumps to title id 0.
        Intent intent = answerIntent(paperSource, primaryKey);
        intent.putExtra("QBANK_PAPERTYPE", paperType);
        intent.putExtra("QBANK_PAPER_STATE", 100);
        intent.putExtra("QBANK_PAPER_MODE", paperMode);
        intent.putExtra("QBANK_TITLE_INDEX", titleIndex);
        intent.putExtra("QBANK_JUMP_TITLE_ID", parseInt(questionId));
        intent.putExtra("QBANK_CLASS_ID", classId);
        intent.putExtra("QBANK_COLLECT_PAPER_ID", collectPaperId);
        intent.putExtra("QBANK_EXAM_POINTS", examPoints);
        intent.putExtra("QBANK_ANALYSIS_TYPE", analysisType);
        intent.putExtra("QBANK_TITLE", title);
        putParams(intent, extraParams);
        start(intent);
    }

    /**
     * 做作业或进错题、收藏：type 为题库的来源（错题 6、收藏 7 等），paperId 为试卷
     */
    public static void startQbank(Context context, int type, int source, String paperId, int paperMode, HashMap<String, Object> params) {
        // Here type becomes the paper source and paperId the primary key.
        Intent intent = answerIntent(type, paperId);
        intent.putExtra("QBANK_CLASS_SOURCE", source);
        intent.putExtra("QBANK_PAPER_MODE", paperMode);
        // For source 7 the same paper id is also sent as the collect paper id.
        if (type == 7) {
            intent.putExtra("QBANK_COLLECT_PAPER_ID", paperId);
        }
        putParams(intent, params);
        start(intent);
    }

    /**
     * 班级模考：未做（writeStatus -1 或 0）开始答题，做了一半继续，交卷后看报告
     */
    public static void jumpMockExam(int paperType, int writeStatus, String paperId, String userPaperId, int mockId, int source,
                                    int classId, HashMap<String, Object> params, String menuId, long reportTime, String title, int mode) {
        // A saved user paper is reused only when writeStatus is not -1 and userPaperId is
        // non-empty. For example, writeStatus 0 with userPaperId "" opens paperId, writeStatus 1
        // with "u9" opens "u9", and writeStatus -1 always opens paperId.
        boolean started = writeStatus != -1 && userPaperId != null && userPaperId.length() > 0;
        Intent intent = answerIntent(source, started ? userPaperId : paperId);
        intent.putExtra("QBANK_PAPERTYPE", paperType);
        // mockId is widened to long so the extra is stored as a long, not an int.
        intent.putExtra("QBANK_EXAM_ID", (long) mockId);
        intent.putExtra("QBANK_CLASS_ID", classId);
        intent.putExtra("QBANK_PAPER_STATE", writeStatus);
        intent.putExtra("QBANK_MOKAOUNIQUE", menuId);
        intent.putExtra("QBANK_REPORT_TIME", reportTime);
        intent.putExtra("QBANK_PAPER_MODE", mode);
        putParams(intent, params);
        start(intent);
    }

    /** 作业题加入错题本 */
    public static void addWrongQuestion(Context context, HashMap<String, Object> params) {
        addWorkCollect("CT", params, "已加入错题本");
    }

    /**
     * Wraps a single question id in a params map so both overloads share one request path.
     */
    public static void addWrongQuestion(Context context, String questionId) {
        addWrongQuestion(context, single(questionId));
    }

    /** 作业题加入收藏 */
    public static void addToFavorite(Context context, HashMap<String, Object> params) {
        addWorkCollect("SC", params, "已收藏");
    }

    public static void addToFavorite(Context context, String questionId) {
        addToFavorite(context, single(questionId));
    }

    private static HashMap<String, Object> single(String questionId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("questionId", questionId);
        return params;
    }

    /**
     * A null map is replaced by an empty one, so a missing questionId or paperId is sent as "" and
     * a missing courseId or classId parses to 0. The result is shown only as a toast: the done
     * text on success, the server's state info when the response reports an error, and a network
     * message when the transport fails.
     */
    private static void addWorkCollect(String type, HashMap<String, Object> params, final String done) {
        if (params == null) {
            params = new HashMap<>();
        }
        ServiceGenerator.getService(AiClassApi.class)
                .addWorkCollect(UserInfo.getUserId(), type, text(params.get("questionId")), text(params.get("paperId")),
                        parseInt(text(params.get("courseId"))), parseInt(text(params.get("classId"))))
                .compose(RxSchedulers.<BaseModel<Object>>compose())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    protected void onSuccess(Object o) {
                        ToastHelper.show(done);
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        ToastHelper.show(model.getStateInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.show("网络连接异常，请检查您的网络");
                    }
                });
    }

    /**
     * Null becomes "", so parseInt receives "" and yields 0 instead of failing.
     */
    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty and non-numeric text, so all
     * of these map to 0. For example, "42" gives 42 and "4.2" gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Static entry points for other modules. getUserInfoOnLine calls the question-bank service on an
 * io thread and answers on the main thread through a QbankResultCallback. toAnswerPage builds a
 * package-limited VIEW intent from a params map and starts it from the application context.
 */
package com.evdanix.qbank_transfer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evdanix.qbank_transfer.R;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.tool_core.helper.AppContext;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 其他模块进题库：查询用户的做题情况，打开题库的答题页。
 */
public class QbankTransferHelper {

    /**
     * 用户在题库的做题情况，成功时为 JSON（doTitleCount：已做题数）；userKey 为用户的登录凭据
     */
    public static void getUserInfoOnLine(long userId, String userKey, final QbankResultCallback<String> callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("a", userId);
        body.put("b", userKey);
        // callback is invoked without a null check on every outcome, so it must not be null.
        RetrofitClient.getTikuService()
                .getUserInfo(TimeFormatter.currentTimestamp(), userId, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> {
                    // Success needs status 200 and non-null data, and data is passed on through
                    // toString. A 200 reply with null data goes to onError.
                    if (reply.getStatus() == 200 && reply.getData() != null) {
                        callback.onSuccess(reply.getData().toString());
                    } else {
                        callback.onError();
                    }
                }, throwable -> callback.onError());
    }

    /**
     * 打开答题页：source 为来源，paperId 为试卷，state 为试卷状态，paperName 为标题
     */
    public static void toAnswerPage(HashMap<String, Object> params) {
        Context context = AppContext.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("qbank://" + context.getString(R.string.qbank_scheme_host)
                + ":8888/QbankAnswerActivity"));
        // setPackage limits resolution to this app, so another app declaring the same scheme
        // cannot receive the intent.
        intent.setPackage(context.getPackageName());
        // Required because the application context is not an activity; starting an activity from
        // it without NEW_TASK throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // source and state must be Integer objects: a Long or String throws ClassCastException,
        // and a missing key stores a null extra.
        intent.putExtra("QBANK_PAPER_SOURCE", (Integer) params.get("source"));
        // paperId may be of any type. String.valueOf turns a missing one into the text "null".
        intent.putExtra("QBANK_PRIMARY_KEY", String.valueOf(params.get("paperId")));
        intent.putExtra("QBANK_PAPER_STATE", (Integer) params.get("state"));
        intent.putExtra("QBANK_TITLE", (String) params.get("paperName"));
        context.startActivity(intent);
    }
}

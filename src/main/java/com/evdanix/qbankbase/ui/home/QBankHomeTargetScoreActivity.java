/*
 * Lets the user set a target score for the current subject. onCreate fetches the subject's Score
 * record, puts the full and pass marks into the hint, and pre-fills any saved target. The record
 * is kept in mScore, which saveScore needs for its upper bound. Saving checks the typed value,
 * posts it with the same sku and subject codes, then asks the home screen to refresh and closes.
 */
package com.evdanix.qbankbase.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.BaseModle;
import com.evdanix.qbankbase.bean.Score;
import com.evdanix.qbankbase.core.QBankHelper;
import com.evdanix.qbankbase.core.UserManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.HttpObserver;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 设置目标分数：显示本科目的满分和及格线，输入的分数须在 0 到满分之间，保存后刷新首页。
 */
public class QBankHomeTargetScoreActivity extends QbankBaseActivity {

    private EditText mScoreEt;
    private TextView mHintTv;
    /**
     * Null until listScores succeeds; while it is null, every save attempt is rejected as invalid.
     */
    private Score mScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_target_score);
        mScoreEt = (EditText) findViewById(R.id.qbank_target_score_edit);
        mHintTv = (TextView) findViewById(R.id.qbank_target_score_hint_tv);
        findViewById(R.id.qbank_target_score_complete_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that surrounding spaces do not make Double.parseDouble fail.
                saveScore(mScoreEt.getText().toString().trim());
            }
        });
        findViewById(R.id.qbank_target_score_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request runs on an io thread and delivers on the main thread so onSuccess can touch
        // views; bindToLifecycle drops the result once the activity's lifecycle ends.
        RetrofitClient.getTikuService()
                .listScores(TimeFormatter.currentTimestamp(), subjectParams())
                .compose(this.<BaseModle<Score>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Score>(this) {
                    @Override
                    public void onSuccess(Score data) {
                        mScore = data;
                        mHintTv.setText(getString(R.string.qbank_target_score_hint, QbankUtils.formatDouble(data.getFullScore()), QbankUtils.formatDouble(data.getPassScore())));
                        // A target of 0 or less counts as not set, so the field stays empty for
                        // input.
                        if (data.getTargetScore() > 0) {
                            mScoreEt.setText(QbankUtils.formatDouble(data.getTargetScore()));
                        }
                    }
                });
    }

    /**
     * A new map is built on each call, so saveScore can add key c without touching the map used
     * for the fetch.
     */
    private HashMap<String, Object> subjectParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("a", UserManager.getVersionInfo().getSkuCode());
        map.put("b", UserManager.getVersionInfo().getSubjectCode());
        return map;
    }

    private void saveScore(String text) {
        double score;
        try {
            // Empty input and unparsable text both become -1, so the single range check below
            // rejects them.
            score = TextUtils.isEmpty(text) ? -1 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            score = -1;
        }
        // Accepts only 0 < score <= full score. With a full score of 100, "0" and "-5" fail, "100"
        // passes, "100.5" fails, and "abc" becomes -1 and fails.
        if (mScore == null || score <= 0 || score > mScore.getFullScore()) {
            showToast(getString(R.string.qbank_target_score_invalid));
            return;
        }
        HashMap<String, Object> map = subjectParams();
        map.put("c", score);
        RetrofitClient.getTikuService()
                .addScore(TimeFormatter.currentTimestamp(), map)
                .compose(this.<BaseModle>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver(this) {
                    @Override
                    public void onSuccess(Object data) {
                        // The refresh is posted before finish so the home screen shows the new
                        // target when it comes back to the front.
                        QBankHelper.postHomeRefresh();
                        finish();
                    }
                });
    }
}

/*
 * Inflates the analysis layout into itself and keeps references to each part. setData refills them
 * from a Title for each question. The listeners set up in the constructor forward clicks to
 * whatever EventCallBack is installed at click time, so the callback may be set before or after
 * setData. Voice playback state is driven from outside through the small voice methods, which only
 * toggle visibility, selection and the time text.
 */
package com.evdanix.qbankbase.view.analyze;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Title;

import java.util.List;

/**
 * 一题的解析：正确答案与我的答案、文字解析、音频和视频解析、考点；待评分（状态 4）时自评对错，按分数的试卷（模式 3）给自己打分。
 *
 * @param <T> 考点的类型
 */
public class QBankAnalyzeView<T> extends LinearLayout {

    /** 解析区里的点击和评分回调。 */
    public interface EventCallBack<T> {
        /**
         * Receives the Title.Point of the tapped row, cast to T.
         */
        void onClickPoint(T point);

        void onClickVideo();

        void onClickHint();

        void onClickVoice();

        /**
         * position is 1 when "right" was tapped and 0 when "wrong" was tapped.
         */
        void onEvaluationChecked(int position);

        /**
         * Receives the parsed score, or -9999.0 when the box was left empty. It is never called
         * when the text is not a number.
         */
        void onUserScore(double score);
    }

    private final TextView rightAnswerTv;
    private final TextView userAnswerTv;
    private final TextView analyzeTv;
    private final View voiceLl;
    private final TextView voiceTimeTv;
    private final ProgressBar voiceLoading;
    private final View videoTv;
    private final LinearLayout pointsLl;
    private final View evaluationLl;
    private final View scoreLl;
    private final EditText scoreEt;
    /**
     * While this is null, every click is ignored.
     */
    private EventCallBack<T> callBack;

    public QBankAnalyzeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this LinearLayout, and
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.qbank_view_analyze, this, true);
        rightAnswerTv = (TextView) findViewById(R.id.qbank_analyze_right_answer_tv);
        userAnswerTv = (TextView) findViewById(R.id.qbank_analyze_user_answer_tv);
        analyzeTv = (TextView) findViewById(R.id.qbank_analyze_text_tv);
        voiceLl = findViewById(R.id.qbank_analyze_voice_ll);
        voiceTimeTv = (TextView) findViewById(R.id.qbank_analyze_voice_time_tv);
        voiceLoading = (ProgressBar) findViewById(R.id.qbank_analyze_voice_loading_pb);
        videoTv = findViewById(R.id.qbank_analyze_video_tv);
        pointsLl = (LinearLayout) findViewById(R.id.qbank_analyze_points_ll);
        evaluationLl = findViewById(R.id.qbank_analyze_evaluation_ll);
        scoreLl = findViewById(R.id.qbank_analyze_score_ll);
        scoreEt = (EditText) findViewById(R.id.qbank_analyze_score_et);
        voiceLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickVoice();
                }
            }
        });
        videoTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickVideo();
                }
            }
        });
        findViewById(R.id.qbank_analyze_hint_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onClickHint();
                }
            }
        });
        final RadioButton right = (RadioButton) findViewById(R.id.qbank_analyze_right_rb);
        final RadioButton wrong = (RadioButton) findViewById(R.id.qbank_analyze_wrong_rb);
        OnClickListener evaluation = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two buttons are kept exclusive by hand: tapping either one checks it and
                // unchecks the other.
                right.setChecked(v == right);
                wrong.setChecked(v == wrong);
                if (callBack != null) {
                    callBack.onEvaluationChecked(v == right ? 1 : 0);
                }
            }
        };
        right.setOnClickListener(evaluation);
        wrong.setOnClickListener(evaluation);
        findViewById(R.id.qbank_analyze_score_tv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The score text is read only when a callback exists, so with no callback the tap
                // has no effect at all.
                if (callBack != null) {
                    String text = scoreEt.getText().toString().trim();
                    // 不填分数为未评分
                    double score;
                    try {
                        score = TextUtils.isEmpty(text) ? -9999.0 : Double.parseDouble(text);
                    } catch (NumberFormatException e) {
                        // Input that does not parse, such as "1.2.3", returns silently: no
                        // callback is made and the text stays in the box. Double.parseDouble does
                        // accept forms like "1e2", which gives 100.0.
                        return;
                    }
                    callBack.onUserScore(score);
                }
            }
        });
    }

    public void setEventCallBack(EventCallBack<T> callBack) {
        this.callBack = callBack;
    }

    /**
     * @param showAnswers 显示正确答案和我的答案
     */
    @SuppressWarnings("unchecked")
    public void setData(Title title, int paperState, int paperMode, boolean showAnswers) {
        rightAnswerTv.setVisibility(showAnswers ? VISIBLE : GONE);
        userAnswerTv.setVisibility(showAnswers ? VISIBLE : GONE);
        rightAnswerTv.setText(getContext().getString(R.string.qbank_analyze_right_answer, join(title.getRightAnswers())));
        userAnswerTv.setText(getContext().getString(R.string.qbank_analyze_user_answer, join(title.getUserAnswers())));
        analyzeTv.setText(title.getTitleAnalyze() == null ? "" : Html.fromHtml(title.getTitleAnalyze()));
        voiceLl.setVisibility(TextUtils.isEmpty(title.getTitleAudioAnalyze()) ? GONE : VISIBLE);
        videoTv.setVisibility(TextUtils.isEmpty(title.getTitleVideoAnalyze()) ? GONE : VISIBLE);
        // Old point rows are cleared first; otherwise each call would append another full set.
        pointsLl.removeAllViews();
        if (title.getPoints() != null) {
            for (final Title.Point point : title.getPoints()) {
                TextView pointTv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.qbank_item_analyze_point, pointsLl, false);
                pointTv.setText(point.getPointName());
                pointTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callBack != null) {
                            // The cast is unchecked. A callback typed with anything other than
                            // Title.Point or one of its supertypes fails with ClassCastException
                            // when it uses the value.
                            callBack.onClickPoint((T) point);
                        }
                    }
                });
                pointsLl.addView(pointTv);
            }
        }
        // With state 4 and mode 1, the right/wrong self-check shows. With state 4 and mode 3, the
        // score box shows instead. In any other state both are hidden.
        evaluationLl.setVisibility(paperState == 4 && paperMode != 3 ? VISIBLE : GONE);
        scoreLl.setVisibility(paperState == 4 && paperMode == 3 ? VISIBLE : GONE);
    }

    /**
     * Skips null entries and entries with null text, and separates the rest with "、". For example,
     * answers A, null, C give "A、C". A null or empty list gives "", so the format string still
     * gets an argument.
     */
    private static String join(List<Title.Answer> answers) {
        StringBuilder text = new StringBuilder();
        if (answers != null) {
            for (Title.Answer answer : answers) {
                if (answer != null && answer.getAnswer() != null) {
                    // A separator is added only once something is already in the builder, so the
                    // result never starts with "、".
                    text.append(text.length() == 0 ? "" : "、").append(answer.getAnswer());
                }
            }
        }
        return text.toString();
    }

    /**
     * Only shows the progress bar; nothing is animated here.
     */
    public void startVoiceAnim() {
        voiceLoading.setVisibility(VISIBLE);
    }

    /**
     * This and hideLoading both just hide the progress bar.
     */
    public void stopVoiceAnim() {
        voiceLoading.setVisibility(GONE);
    }

    public void hideLoading() {
        voiceLoading.setVisibility(GONE);
    }

    public void showVoiceDuration() {
        voiceTimeTv.setVisibility(VISIBLE);
    }

    public void setVoiceTime(String time) {
        voiceTimeTv.setText(time);
    }

    public void refreshVoiceProgress() {
        // Only marks the voice row as selected; no progress value is tracked here.
        voiceLl.setSelected(true);
    }

    public void resetVoiceProgress() {
        voiceLl.setSelected(false);
        // Clears the time text but leaves the time view's visibility as showVoiceDuration set it.
        voiceTimeTv.setText("");
    }
}

/*
 * Shows the analysis page for one question: the text through QBankAnalyzeView, plus a video
 * explanation, an audio explanation, a hint popup and a question dialog, all started from the
 * view's callbacks. Paper mode, state and the answer title come from the host activity through the
 * base class. For material questions (template 4) the page shows one sub-question at a time,
 * chosen by mMaterialTitleIndex. Between onStart and onStop the fragment listens on EventBus for
 * the message that changes that index, then redraws.
 */
package com.evdanix.qbankbase.ui.slide.fragment;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evdanix.util.DensityUtil2;
import com.evdanix.framework.config.AppConfig;
import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.CCVideoDataXml;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.event.EventMsg;
import com.evdanix.qbankbase.data.AudioPlayer;
import com.evdanix.qbankbase.data.QueryStringBuilder;
import com.evdanix.qbankbase.data.TimeFormatter;
import com.evdanix.qbankbase.network.RetrofitClient;
import com.evdanix.qbankbase.ui.playvideo.QbankVideoActivity;
import com.evdanix.qbankbase.view.QuestionDialog;
import com.evdanix.qbankbase.view.analyze.HintPopupWindow;
import com.evdanix.qbankbase.view.analyze.QBankAnalyzeView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QbankSlideAnalyzeFragment extends QbankSlideBaseFragment implements View.OnClickListener {

    private QBankAnalyzeView<Title.Point> mAnalyzeView;

    private View mView;
    private TextView mQuestionBtn;

    private int mMaterialTitleIndex = 0;  //子题在材料里面的index
    public static String TITLE_INDEX_SAVE_KEY = "TITLE_INDEX_SAVE_KEY";

    public QbankSlideAnalyzeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the sub-question chosen before recreation; a fresh page starts at sub-question
        // 0.
        if (savedInstanceState != null) {
            mMaterialTitleIndex = savedInstanceState.getInt(TITLE_INDEX_SAVE_KEY, 0);
        }
        mView = inflater.inflate(R.layout.fragment_slide_analyze, null);
        mAnalyzeView = (QBankAnalyzeView<Title.Point>) mView.findViewById(R.id.qbank_slide_analyze_qav);
        mQuestionBtn = (TextView) mView.findViewById(R.id.qbank_slide_question_tv);

        initView();
        initData();
        return mView;
    }

    private void initData() {
        mAnalyzeView.setData(getNowTitle(), getPaperState(), getPaperMode(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration depends on the template, and onStop checks the same condition, so register
        // and unregister stay paired.
        if (getAnswerTitle().getTitleTemplate() == 4) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getAnswerTitle().getTitleTemplate() == 4) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The index is stored as a boxed Integer, which getInt in onCreateView reads back.
        outState.putSerializable(TITLE_INDEX_SAVE_KEY, mMaterialTitleIndex);
    }

    private void initView() {
        initTemplateView();
        initPaperStateView();
        initPaperModeView();
        mAnalyzeView.setEventCallBack(new QBankAnalyzeView.EventCallBack<Title.Point>() {
            @Override
            public void onClickPoint(Title.Point point) {
            }

            @Override
            public void onClickVideo() {
                showProgressDialog();
                // The request path is "api/mobile?" followed by a query string built from the
                // title's video-analysis data. The network call runs on the io scheduler and
                // results come back on the main thread.
                mVideoDisposable = RetrofitClient.getCcVideoService().getVideoData("api/mobile?" + QueryStringBuilder.build(getNowTitle().getTitleVideoAnalyze()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CCVideoDataXml>() {
                    @Override
                    public void accept(@NonNull CCVideoDataXml ccVideoDataXml) throws Exception {
                        dismissProgressDialog();
                        // A null response or an empty list counts as failure and shows the
                        // video-fail toast.
                        if (ccVideoDataXml != null && ccVideoDataXml.getList() != null
                                && ccVideoDataXml.getList().size() > 0) {
                            Intent intent = new Intent(mContext,
                                    QbankVideoActivity.class);
                            // Only the first list entry's getCopy value is passed on as the
                            // playback URL.
                            intent.putExtra("onLineUrl", ccVideoDataXml.getList().get(0).getCopy());
                            intent.putExtra("QBANK_PAPER_MODE", getPaperMode());
                            intent.putExtra("QBANK_PAPER_STATE", getPaperState());
                            // This question's own analysis audio is stopped outright, while any
                            // other source is only paused before the video opens.
                            if (AudioPlayer.getInstance().isCurrentSource(getNowTitle().getTitleAudioAnalyze())) {
                                AudioPlayer.getInstance().stop();
                            } else {
                                AudioPlayer.getInstance().pause();
                            }
                            startActivity(intent);
                        } else {
                            showToast(getString(R.string.qbank_answer_analyze_video_fail));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgressDialog();
                        showToast(getString(R.string.qbank_no_network));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Completion also dismisses the dialog, so it closes whichever callback
                        // ends the stream.
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onClickHint() {
                // The popup is created on first use and reused afterwards.
                if (mHintPop == null)
                    mHintPop = new HintPopupWindow(mContext);
                // Shown centred over the decor view and moved down by 50 dp, converted to pixels
                // for the current screen.
                mHintPop.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, DensityUtil2.dip2px(mContext, 50.0F));
            }


            @Override
            public void onClickVoice() {
                // Acts as a toggle: it stops this question's audio if it is playing, otherwise
                // starts it with the four callbacks below.
                if (AudioPlayer.getInstance().isPlaying(getNowTitle().getTitleAudioAnalyze())) {
                    stopVoicePlayer();
                } else {
                    AudioPlayer.getInstance().play(getNowTitle().getTitleAudioAnalyze(), new AudioPlayer.ProgressCallback() {
                                @Override
                                public void onProgress(int currentPosition, int duration) {
                                    mAnalyzeView.refreshVoiceProgress();
                                    // Relies on onPrepared having stored the total duration as the
                                    // view's tag before progress arrives.
                                    int initTime = (int) mAnalyzeView.getTag();
                                    mAnalyzeView.setVoiceTime(TimeFormatter.formatElapsed(Long.valueOf(initTime), duration));
                                }
                            }, new AudioPlayer.PreparedCallback() {
                                @Override
                                public void onPrepared(MediaPlayer mp, boolean isBuffering) {
                                    // While buffering only the animation starts; once ready the
                                    // loading indicator gives way to the duration, which is kept
                                    // in the tag for onProgress.
                                    if (isBuffering) {
                                        mAnalyzeView.startVoiceAnim();
                                    } else {
                                        mAnalyzeView.hideLoading();
                                        mAnalyzeView.showVoiceDuration();
                                        mAnalyzeView.setTag(mp.getDuration());
                                    }
                                }
                            }, new AudioPlayer.CompletionCallback() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mAnalyzeView.stopVoiceAnim();
                                    mAnalyzeView.resetVoiceProgress();
                                }
                            }, new AudioPlayer.ErrorCallback() {
                                @Override
                                public void onError(MediaPlayer mp, int what, int extra) {
                                    mAnalyzeView.stopVoiceAnim();
                                    mAnalyzeView.resetVoiceProgress();
                                    mAnalyzeView.showVoiceDuration();
                                    showToast(getString(R.string.qbank_no_network));
                                }
                            }
                    );
                }

            }

            @Override
            public void onEvaluationChecked(int position) {
                // The chosen evaluation position is stored directly as the question's title state.
                getNowTitle().setTitleState(position);
            }

            @Override
            public void onUserScore(double score) {
                // Scores are recorded only when the paper state is 4. The value -9999.0 sets title
                // state 2 and score 0.0; any other score sets state -100 and stores that score.
                if (getPaperState() == 4) {
                    if (score == -9999.0) {
                        getNowTitle().setTitleState(2);
                        getNowTitle().setUserScore(0.0);
                    } else {
                        getNowTitle().setTitleState(-100);
                        getNowTitle().setUserScore(score);
                    }
                }
            }
        });
        mQuestionBtn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the page stops this question's analysis audio so it does not keep playing in the
        // background.
        stopVoicePlayer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // Also stops the audio when the page is swiped out of view while the fragment stays
            // alive.
            stopVoicePlayer();
        }
    }

    private void stopVoicePlayer() {
        if (AudioPlayer.getInstance().isCurrentSource(getNowTitle().getTitleAudioAnalyze())) //只停止当前题目的解析音频
            AudioPlayer.getInstance().stop();
    }

    private PopupWindow mHintPop;
    /**
     * Kept so onDestroyView can cancel a video lookup that is still running.
     */
    private Disposable mVideoDisposable;

    @Override
    public void onDestroyView() {
        // After disposal no callback runs to close the progress dialog, so it is dismissed here.
        if (mVideoDisposable != null && !mVideoDisposable.isDisposed()) {
            mVideoDisposable.dispose();
            dismissProgressDialog();
        }
        super.onDestroyView();
    }

    private void initTemplateView() {

    }

    private void initPaperStateView() {

        // The question button appears only in paper state 100 and when AppConfig.isOpenQuestion is
        // on.
        if (getPaperState() == 100 && AppConfig.isOpenQuestion) {
            mQuestionBtn.setVisibility(View.VISIBLE);
        } else {
            mQuestionBtn.setVisibility(View.GONE);
        }
    }

    private void initPaperModeView() {
    }


    /**
     * Delivered on the main thread because initData updates the view; other event codes are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeCailiaoTitle(EventMsg<Integer> eventMsg) {
        if (eventMsg.eventCode == EventMsg.SLIDE_ANALYZE_MSG_CODE) {
            mMaterialTitleIndex = eventMsg.obj;
            initData();
        }
    }

    private Title getNowTitle() {
        // For template 4, mMaterialTitleIndex must be a valid index into getDataTitles; other
        // templates use the answer title itself.
        return getAnswerTitle().getTitleTemplate() == 4 ? getAnswerTitle().getDataTitles().get(mMaterialTitleIndex) : getAnswerTitle();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qbank_slide_question_tv) {
            // Records an analytics event through MobclickAgent before opening the dialog with the
            // current question and the parent title's description.
            MobclickAgent.onEvent(mContext, "qbank_answer_questions");
            new QuestionDialog(mContext).show(this, getNowTitle(), getAnswerTitle().getTitleDes());
        }
    }
}

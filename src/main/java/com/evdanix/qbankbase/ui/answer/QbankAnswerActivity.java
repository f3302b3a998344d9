/*
 * Runs the answering screen for one paper, one question per page. On create it wires the bar
 * buttons and the pager, registers on EventBus, and asks AnswerPaperPresenter to read the intent
 * and load the paper. The presenter then calls back into initData, which reads the paper from the
 * PaperDataManager singleton, builds one QbankAnswerFragment per question and configures the
 * shared CountdownTimer. Dialogs from showMessageDialog feed button choices back into the
 * presenter's submitAnswers. Pause and leave both stop the timer, and the answer card screen
 * reaches this one through EventAnswerResult events.
 */
package com.evdanix.qbankbase.ui.answer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evdanix.qbankbase.R;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.event.EventAnswerResult;
import com.evdanix.qbankbase.data.CountdownTimer;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.ui.answer.contract.AnswerPageContract;
import com.evdanix.qbankbase.ui.answer.presenter.AnswerPaperPresenter;
import com.evdanix.qbankbase.ui.base.QbankBaseActivity;
import com.evdanix.qbankbase.view.AnswerMorePopupWindow;
import com.evdanix.qbankbase.view.MessageDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;


/**
 * 答题页（链接 qbank://host:8888/QbankAnswerActivity，参数 QBANK_PAPER_SOURCE、QBANK_PRIMARY_KEY）：
 * 一题一页左右翻，计时，答题卡，暂停，每题的更多菜单（分享、纠错、收藏），交卷。
 */
public class QbankAnswerActivity extends QbankBaseActivity implements AnswerPageContract.View2 {

    /**
     * Public because QbankAnswerFragment reads paperSource through it when opening the slide
     * screen, so it must be set before any page is built.
     */
    public AnswerPaperPresenter mPresenter;
    private ViewPager mViewPager;
    private TextView mTimeTv;
    private TextView mIndexTv;
    private View mSubmitTv;
    private AnswerMorePopupWindow mMorePopup;
    private MessageDialog mMessageDialog;
    /**
     * Question id to open first; zero means no jump, and initData clears it after one use so that
     * a later initData from resume keeps the user's page.
     */
    private int mJumpTitleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbank_activity_answer);
        mViewPager = (ViewPager) findViewById(R.id.qbank_answer_vp);
        mTimeTv = (TextView) findViewById(R.id.qbank_answer_time_tv);
        mIndexTv = (TextView) findViewById(R.id.qbank_answer_index_tv);
        mSubmitTv = findViewById(R.id.qbank_answer_submit_tv);
        View.OnClickListener clicks = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBarClick(v.getId());
            }
        };
        // All bar buttons share one listener, and onBarClick dispatches on the view id; every id
        // here must exist in the layout or findViewById returns null and the call throws.
        for (int id : new int[]{R.id.qbank_answer_back_iv, R.id.qbank_answer_card_iv, R.id.qbank_answer_pause_iv,
                R.id.qbank_answer_more_iv, R.id.qbank_answer_submit_tv, R.id.qbank_answer_prev_tv, R.id.qbank_answer_next_tv}) {
            findViewById(id).setOnClickListener(clicks);
        }
        // Keeps the "n/total" counter in step with swipes as well as with the prev/next buttons.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Read before loadPaper so it is ready when initData runs.
        mJumpTitleId = getIntent().getIntExtra("QBANK_JUMP_TITLE_ID", 0);
        // Registered before loading so that events from the answer card are never missed;
        // onDestroy undoes this.
        EventBus.getDefault().register(this);
        mPresenter = new AnswerPaperPresenter(this);
        // The extras must be read first, since loadPaper and initData rely on the presenter's
        // paperSource and answerMode.
        mPresenter.readIntentExtras(getIntent());
        mPresenter.loadPaper();
    }

    /** 试卷到了（或交卷后重新评分）：按试卷状态排出每一题，开始计时。 */
    public void initData() {
        // A null paper leaves the pager with no adapter, so currentTitle returns null and the more
        // menu does nothing.
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        if (paper == null) {
            return;
        }
        mPresenter.examState = paper.getPaperState();
        ((TextView) findViewById(R.id.qbank_answer_name_tv)).setText(paper.getPaperName());
        // The submit button is hidden when the paper state is 100 or the source is 7, and shown
        // otherwise.
        mSubmitTv.setVisibility(paper.getPaperState() == 100 || mPresenter.paperSource == 7 ? View.GONE : View.VISIBLE);
        // The count and state are captured once per call; after a reload, initData must run again
        // so that a new adapter picks up the new values.
        final int count = PaperDataManager.getInstance().getTitles().size();
        final int state = paper.getPaperState();
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page receives only its index, the paper state and the answer mode, and
                // looks up its question in PaperDataManager by index.
                return QbankAnswerFragment.newInstance(position, state, mPresenter.answerMode);
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        if (mJumpTitleId != 0) {
            // getTitleIndex maps the question id to a pager position; the jump happens without
            // animation before the counter is first drawn.
            mViewPager.setCurrentItem(PaperDataManager.getInstance().getTitleIndex(mJumpTitleId), false);
            mJumpTitleId = 0;
        }
        showIndex(mViewPager.getCurrentItem());
        // The timer is a shared singleton, so these callbacks replace any set earlier. The answer
        // card screen installs its own finish callback, and the one here comes back only when
        // initData runs again.
        CountdownTimer timer = CountdownTimer.getInstance();
        timer.setTimeListener(new CountdownTimer.TimeCallback() {
            @Override
            public void onTime(String strTime) {
                mTimeTv.setText(strTime);
            }
        });
        timer.setFinishListener(new CountdownTimer.FinishCallback() {
            @Override
            public void onFinish() {
                // 考试时间到，自动交卷
                mPresenter.submitAnswers(1);
            }
        });
        // Whether and how the timer runs is left to the timer, which uses the answer mode and
        // paper state.
        timer.setStatus(mPresenter.answerMode, paper.getPaperState());
    }

    private void showIndex(int position) {
        // Shows a one-based position, for example "3/20" on page index 2 of 20; it needs an
        // adapter, which initData sets before the first call.
        mIndexTv.setText((position + 1) + "/" + mViewPager.getAdapter().getCount());
    }

    private void onBarClick(int id) {
        if (id == R.id.qbank_answer_back_iv) {
            onBackPressed();
        } else if (id == R.id.qbank_answer_card_iv) {
            Intent intent = new Intent(this, QbankAnswerCardActivity.class);
            intent.putExtra("QBANK_PAPER_SOURCE", mPresenter.paperSource);
            startActivity(intent);
        } else if (id == R.id.qbank_answer_pause_iv) {
            pause();
        } else if (id == R.id.qbank_answer_more_iv) {
            // The more menu is shown only when a question is on screen, and the popup is created
            // once and reused.
            Title title = currentTitle();
            if (title != null) {
                if (mMorePopup == null) {
                    mMorePopup = new AnswerMorePopupWindow(this);
                }
                mMorePopup.show(findViewById(R.id.qbank_answer_more_iv), title, mPresenter.paperSource);
            }
        } else if (id == R.id.qbank_answer_submit_tv) {
            mPresenter.checkSubmitState();
        } else if (id == R.id.qbank_answer_prev_tv) {
            // ViewPager clamps the target, so prev on the first page and next on the last page do
            // nothing.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        } else if (id == R.id.qbank_answer_next_tv) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }

    public Title currentTitle() {
        // Returns null before initData has set an adapter or when the paper has no questions.
        if (mViewPager.getAdapter() == null || mViewPager.getAdapter().getCount() == 0) {
            return null;
        }
        return PaperDataManager.getInstance().getTitle(mViewPager.getCurrentItem());
    }

    /** 暂停：停表并把试卷存到本机，继续时从已用时间接着计。 */
    private void pause() {
        // The timer is stopped before saving, so the stored paper holds the elapsed time at the
        // moment of pausing.
        CountdownTimer.getInstance().stop();
        PaperDataManager.getInstance().savePaper();
        showDialog(getString(R.string.qbank_answer_paused), getString(R.string.qbank_answer_go_on), new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
                resume();
            }
        }, null, null);
    }

    private void resume() {
        // initData installs a new adapter, so the current page is saved first and restored without
        // animation afterward.
        int position = mViewPager.getCurrentItem();
        PaperDataManager.getInstance().loadPaper();
        initData();
        mViewPager.setCurrentItem(position, false);
    }

    @Override
    public void onBackPressed() {
        Paper<TitleGroup> paper = PaperDataManager.getInstance().getPaper();
        // 作答中的试卷离开时保存到服务器，下次继续
        if (paper != null && (paper.getPaperState() == 0 || paper.getPaperState() == 2) && mPresenter.paperSource != 7) {
            CountdownTimer.getInstance().stop();
            mPresenter.submitAnswers(2);
        } else {
            thisFinish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswerCardEvent(EventAnswerResult result) {
        // Event code 1 jumps to a question chosen on the answer card, code 2 runs the same
        // pre-submit check as the submit button, and code 3 submits with type 1, as when time runs
        // out.
        if (result.eventCode == 1) {
            mViewPager.setCurrentItem(PaperDataManager.getInstance().getTitleIndex(result.titleId), false);
        } else if (result.eventCode == 2) {
            mPresenter.checkSubmitState();
        } else if (result.eventCode == 3) {
            mPresenter.submitAnswers(1);
        }
    }

    public void showMessageDialog(int type) {
        // Single-argument form; the dialog's submit button then calls submitAnswers(1).
        showMessageDialog(type, 1);
    }

    /**
     * 交卷前后的提示：1 确认交卷，2、3、5 还有题没做，4 一题没做，6 已交过，7 提交失败可重试，8 请判分，9 请评价，11 试卷打不开。
     */
    public void showMessageDialog(int type, final int submitType) {
        MessageDialog.OnButtonClickListener submit = new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
                mPresenter.submitAnswers(submitType);
            }
        };
        MessageDialog.OnButtonClickListener close = new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
            }
        };
        MessageDialog.OnButtonClickListener leave = new MessageDialog.OnButtonClickListener() {
            @Override
            public void onClick2(DialogInterface dialog) {
                dialog.dismiss();
                thisFinish();
            }
        };
        // The message is picked from a string array by type, so the array order must match the
        // type numbers; a type past the end of the array gets an empty message.
        String[] messages = getResources().getStringArray(R.array.qbank_answer_dialog_messages);
        String message = type < messages.length ? messages[type] : "";
        if (type == 1 || type == 2 || type == 3 || type == 5) {
            showDialog(message, getString(R.string.qbank_answer_submit), submit, getString(R.string.qbank_answer_go_on), close);
        } else if (type == 7) {
            showDialog(message, getString(R.string.qbank_answer_retry), submit, getString(R.string.qbank_cancel), close);
        } else if (type == 6 || type == 11) {
            showDialog(message, getString(R.string.qbank_ok), leave, null, null);
        } else {
            showDialog(message, getString(R.string.qbank_ok), close, null, null);
        }
    }

    private void showDialog(String message, String positive, MessageDialog.OnButtonClickListener positiveListener,
                            String negative, MessageDialog.OnButtonClickListener negativeListener) {
        // Only one dialog is shown at a time, so a newer message replaces an open one.
        if (mMessageDialog != null && mMessageDialog.isShowing()) {
            mMessageDialog.dismiss();
        }
        mMessageDialog = new MessageDialog(this);
        mMessageDialog.setMessage(message);
        mMessageDialog.setPositiveButton(positive, positiveListener);
        mMessageDialog.setNegativeButton(negative, negativeListener);
        mMessageDialog.show();
    }

    public void thisFinish() {
        // Every exit path goes through here, so the shared timer never keeps ticking for a closed
        // screen.
        CountdownTimer.getInstance().stop();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering is required; otherwise EventBus would keep this finished activity alive
        // and deliver events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

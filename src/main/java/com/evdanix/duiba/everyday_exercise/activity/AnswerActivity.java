/*
 * Runs one exercise paper as a quiz. onCreate takes the questions from the local table, or loads
 * them from the server and stores them when none are stored, and then start picks the first
 * unanswered one. showQuestion draws the stem plus either an option fragment when answering or the
 * solution text and an optional voice fragment when reviewing, and next moves through the list.
 * After the last answer, submit sends the right count and showResult replaces the question views;
 * the review button reuses showQuestion with showingSolution set. Fragments are given only a
 * position, which getQuestion maps back to the shared list.
 */
package com.evdanix.duiba.everyday_exercise.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.db.EveryExtTableDao;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.everyday_exercise.network.ApiClient;
import com.evdanix.duiba.everyday_exercise.network.ExerciseUrls;
import com.evdanix.duiba.everyday_exercise.ui.AnswerOptionFragment;
import com.evdanix.duiba.everyday_exercise.ui.VoicePlayerFragment;
import com.evdanix.duiba.kjb_lib.activity.KjbBaseActivity;
import com.evdanix.duiba.kjb_lib.api.KjbApi;
import com.evdanix.duiba.kjb_lib.navigation.KjbNavigation;
import com.evdanix.duiba.kjb_lib.navigation.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日一练答题（"paperId"、"groupId"）：逐题作答，单选和判断点选即进入下一题，多选点“下一题”；
 * 答完提交答对题数，可查看排名，再逐题看解析（文字和语音）。题目和所选答案存在本地。
 */
public class AnswerActivity extends KjbBaseActivity {

    /**
     * Filled once by start and never cleared; the positions handed to fragments index into this
     * list.
     */
    private final List<Question> questions = new ArrayList<>();
    /**
     * Index of the question on screen; next reads it to decide whether to advance, finish or
     * submit.
     */
    private int current;
    /**
     * False while answering and true after the review button is pressed; nothing in this class
     * sets it back, so once reviewing, every showQuestion shows solutions.
     */
    private boolean showingSolution;
    private int paperId;
    private int groupId;
    private int userId;
    /**
     * The voice fragment currently attached, or null; showQuestion keeps at most one, and
     * onDestroy stops its playback.
     */
    private VoicePlayerFragment voicePlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_exe_activity_answer);
        initTitleBar(getString(R.string.kjb_exe_title));
        paperId = getIntent().getIntExtra("paperId", 0);
        groupId = getIntent().getIntExtra("groupId", 0);
        // Sent with the submission and used in the rank page URL.
        userId = KjbNavigation.getInitInfo(this).getUserId();
        findViewById(R.id.answer_next_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        findViewById(R.id.answer_see_solution_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingSolution = true;
                findViewById(R.id.answer_result_ll).setVisibility(View.GONE);
                // showResult hid the stem and the options; showQuestion makes the stem visible
                // again, and in review mode it keeps the option container hidden.
                showQuestion(0);
            }
        });
        findViewById(R.id.answer_rank_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openWebView(AnswerActivity.this, ExerciseUrls.buildExerciseSortUrl(AnswerActivity.this, groupId, userId),
                        getString(R.string.kjb_exe_rank), false, null, null, null, null);
            }
        });
        // A paper opened before is shown from the table, including any selectAnswer values stored
        // with it, without a network request.
        List<Question> stored = EveryExtTableDao.findByPaper(this, paperId);
        if (!stored.isEmpty()) {
            start(stored);
            return;
        }
        KjbApi.load(this, ApiClient.getService(this).getQuestions(paperId), new KjbApi.ResultListener<List<Question>>() {
            @Override
            public void onResult(List<Question> data) {
                // On an empty or missing result only a toast is shown, and no question is drawn.
                if (data == null || data.isEmpty()) {
                    Toast.makeText(AnswerActivity.this, R.string.kjb_exe_load_failed, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved before start so that the next opening of this paper takes the stored path.
                EveryExtTableDao.saveAll(AnswerActivity.this, data);
                start(data);
            }
        });
    }

    /**
     * Returns the question at a position in the loaded list; valid only after start has run,
     * because before that the list is empty and get throws.
     */
    public Question getQuestion(int position) {
        return questions.get(position);
    }

    /** 从第一道未答的题开始；都答过则直接显示结果 */
    private void start(List<Question> list) {
        questions.addAll(list);
        // Example: with selections A, B, empty, C the quiz opens at index 2; if every question has
        // a selection, the result is shown directly and nothing is submitted here.
        for (int i = 0; i < questions.size(); i++) {
            if (TextUtils.isEmpty(questions.get(i).getSelectAnswer())) {
                showQuestion(i);
                return;
            }
        }
        showResult();
    }

    private void showQuestion(int position) {
        current = position;
        Question question = questions.get(position);
        // The title shows a 1-based counter, e.g. position 4 of 10 questions gives 5/10; the null
        // listener clears any click handler on it.
        showTitleRight((position + 1) + "/" + questions.size(), null);
        TextView stemView = (TextView) findViewById(R.id.answer_stem_tv);
        stemView.setVisibility(View.VISIBLE);
        stemView.setText(question.getTitle());
        // The previous voice fragment is stopped and removed synchronously before anything new is
        // added, so two players never overlap.
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
            getSupportFragmentManager().beginTransaction().remove(voicePlayer).commitNow();
            voicePlayer = null;
        }
        Bundle args = new Bundle();
        // Both fragments receive only the position of the question, not the question itself.
        args.putInt(AnswerOptionFragment.QUESTION_POSITION_KEY, position);
        TextView solutionView = (TextView) findViewById(R.id.answer_solution_tv);
        if (showingSolution) {
            findViewById(R.id.answer_option_container).setVisibility(View.GONE);
            solutionView.setVisibility(View.VISIBLE);
            solutionView.setText(getString(R.string.kjb_exe_solution, question.getAnswer(),
                    TextUtils.isEmpty(question.getSelectAnswer()) ? "" : question.getSelectAnswer(), question.getAnalyze()));
            // The player is added only when there is a voice URL or a downloaded file; commitNow
            // attaches it at once so the next showQuestion can remove it.
            if (!TextUtils.isEmpty(question.getAnalyzeVoiceUrl()) || !TextUtils.isEmpty(question.getAnalyzeVideoLocalAddress())) {
                voicePlayer = new VoicePlayerFragment();
                voicePlayer.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.answer_voice_container, voicePlayer).commitNow();
            }
        } else {
            AnswerOptionFragment options = new AnswerOptionFragment();
            options.setArguments(args);
            // replace swaps out the previous question's options in the same container.
            getSupportFragmentManager().beginTransaction().replace(R.id.answer_option_container, options).commitNow();
        }
        // 多选需点“下一题”；看解析时逐题翻看
        findViewById(R.id.answer_next_tv).setVisibility(showingSolution || question.getTypeCode() == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 下一题；最后一题答完后提交并显示结果，最后一道解析看完后关闭
     */
    public void next() {
        // Example with 5 questions: indexes 0 to 3 advance; at index 4 a review finishes the page,
        // while answering submits and shows the result.
        if (current < questions.size() - 1) {
            showQuestion(current + 1);
        } else if (showingSolution) {
            finish();
        } else {
            // The result screen does not wait for the submission reply.
            submit();
            showResult();
        }
    }

    /**
     * Counts questions whose isRight holds; unanswered questions count as wrong.
     */
    private int rightNum() {
        int right = 0;
        for (Question question : questions) {
            if (question.isRight()) {
                right++;
            }
        }
        return right;
    }

    private void submit() {
        // The reply is ignored, so a failed submission leaves the local result as it is.
        KjbApi.load(this, ApiClient.getService(this).submitExercise(groupId, paperId, userId, rightNum()),
                new KjbApi.ResultListener<Object>() {
                    @Override
                    public void onResult(Object data) {
                    }
                });
    }

    /**
     * Hides the question views and shows the right count over the total, e.g. 3 of 5; the review
     * button on this panel starts again at question 0.
     */
    private void showResult() {
        findViewById(R.id.answer_option_container).setVisibility(View.GONE);
        findViewById(R.id.answer_next_tv).setVisibility(View.GONE);
        findViewById(R.id.answer_stem_tv).setVisibility(View.GONE);
        findViewById(R.id.answer_result_ll).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.answer_result_tv)).setText(getString(R.string.kjb_exe_result, rightNum(), questions.size()));
    }

    @Override
    protected void onDestroy() {
        // Stops the attached player before the page is torn down.
        if (voicePlayer != null) {
            voicePlayer.stopPlayback();
        }
        super.onDestroy();
    }
}

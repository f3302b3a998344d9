/*
 * Pairs a question screen's view with its presenter: the presenter reads the screen arguments,
 * pushes question text, options, visibility and analysis data into View2, and takes the user's
 * answers and score back.
 */
package com.evdanix.qbankbase.ui.answer.contract;

import android.os.Bundle;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.ui.base.QbankLoadingView;

import java.util.List;

/**
 * 描述：试题页面
 */

public interface AnswerContract {

    interface View2 extends QbankLoadingView {
        void setTitleDes(String titleDes);
        /**
         * The clickable flag is chosen by the caller; AnswerPresenter uses this method for
         * templates 7 and 8.
         */
        void setTianKongTitleDes(String titleDes,List<Title.Option> allOptions,List<Title.Answer> rightAnswers,
                                 List<Title.Answer> userAnswers,int titleTemplate,boolean clickable);
        void setSelectOptions(List<Title.Option> options,int titleTemplate,boolean clickable);

        void setSelectUserOptions(List<Title.Answer> userAnswers);

        void setSelectOptionsClickable(boolean clickable);

        void setTitleTemplate(String typeName,String rules);

        void setQuestionBtnVisibility(int visibility);

        void setAnalyzeBtnVisibility(int visibility);

        void setAnalyzeVisibility(int visibility);

        void setAnalyzeData(Title title,int paperState,int paperMode);

        /**
         * AnswerPresenter calls this when no title can be found for its index.
         */
        void hideAll();
    }

    interface Presenter {

        void readArguments(Bundle arguments);

        void updateUserAnswers(List<Title.Answer> userAnswers);

        void updateUserScore(double userScore);

        void showAnalysis();

        int getPaperMode();

        int getPaperState();

        Title getTitle();
    }
}

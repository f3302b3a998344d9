/*
 * Drives a single question screen. readArguments pulls a question index, paper state and paper
 * mode from the Bundle and looks the Title up in the shared PaperDataManager singleton. updateView
 * then pushes the question text, options, button visibility and analysis data into the View2. The
 * mode picks the template text and which buttons remain; the state decides whether options are
 * clickable and whether the analysis panel shows. Later calls from the view write answers and
 * scores back into the same Title, gated by paper state, so readArguments must run before anything
 * else.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.os.Bundle;
import android.view.View;

import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.data.PaperDataManager;
import com.evdanix.qbankbase.data.QbankUtils;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;

import java.util.List;

/**
 * 描述：试题question界面
 */

public class AnswerPresenter implements AnswerContract.Presenter{

    /**
     * Receives every rendering call; set once in the constructor.
     */
    AnswerContract.View2 view;

    /**
     * Position passed to PaperDataManager.getTitle; -1 when the Bundle lacks the key.
     */
    int titleIndex;
    /**
     * Both this and paperMode stay -1 until readArguments finds them; updateView compares state
     * against 0, 2, 4 and 100, and mode against 1 to 5.
     */
    int paperState;
    int paperMode;
    /**
     * Cached question, filled by readArguments or lazily by getTitle.
     */
    Title title;


    public AnswerPresenter(AnswerContract.View2 view){
        this.view = view;
    }

    @Override
    public void readArguments(Bundle arguments) {
        titleIndex = arguments.getInt("QBANK_TITLE_INDEX", -1);

        paperState = arguments.getInt("QBANK_PAPER_STATE", -1);
        paperMode = arguments.getInt("QBANK_PAPER_MODE", -1);

        // If any of the three keys is missing, no title is loaded and nothing is drawn.
        if(titleIndex == -1 || paperMode == -1 || paperState == -1){
            return;
        }

        // updateView runs only for a found title, so all its getTitle calls return this cached
        // object.
        title = PaperDataManager.getInstance().getTitle(titleIndex);
        if(title != null){
            updateView();
        }
    }

    public void updateView() {

        showTitleContent();

        // Mode 1 may show the analyze button in states 0 and 2, while modes 2 to 5 hide both
        // buttons; in modes 1 to 4, states 4 and 100 lock the options and show the analysis for
        // templates 1, 2, 3 and 10.
        if (paperMode == 1) {
            view.setTitleTemplate(getTitle().getTitleTypeName(),"");

            if (paperState == 0) {

                showAnalyzeButton();

            } else if (paperState == 2) {

                showAnalyzeButton();

            } else if (paperState == 4) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);

            } else if (paperState == 100) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }

        } else if (paperMode == 3) {

            // Mode 3 is the only mode that passes rules text, read from the group PaperDataManager
            // finds for this title's id.
            view.setTitleTemplate(getTitle().getTitleTypeName(), PaperDataManager.getInstance().getTitleGroup(getTitle().getTitleId()).getTitleGroupRules());

            hideButtons();

            // States 0 and 2 need nothing more here, so the options stay clickable as
            // showTitleContent left them.
            if (paperState == 0 || paperState == 2) {

            } else if (paperState == 4) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);

            } else if (paperState == 100) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }

        } else if (paperMode == 2 || paperMode == 4) {

            view.setTitleTemplate(getTitle().getTitleTypeName(), "");

            hideButtons();

            if (paperState == 0 || paperState == 2) {

            } else if (paperState == 4) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);

            } else if (paperState == 100) {

                updateAnalyzeVisibility();
                view.setSelectOptionsClickable(false);
            }
        }else if (paperMode == 5) {
            // Mode 5 ignores paperState: showAnalysis marks the title and reveals the panel, then
            // the options are locked.
            view.setTitleTemplate(getTitle().getTitleTypeName(), "");

            hideButtons();
            showAnalysis();
            view.setSelectOptionsClickable(false);

        }
        // Reached for every mode, including unmatched ones, so the view always receives the title
        // with the current state and mode.
        sendAnalyzeData();
    }

    private void showTitleContent() {
        // Templates 1, 2, 3 and 10 get text plus selectable options; 7 and 8 go through
        // setTianKongTitleDes with options, right answers and user answers; any other template
        // gets only the text.
        if(getTitle().getTitleTemplate() == 10 ||
                getTitle().getTitleTemplate() == 3 ||
                getTitle().getTitleTemplate() == 2 ||
                getTitle().getTitleTemplate() == 1){

            view.setTitleDes(formatTitleDes(getTitle().getTitleDes()));
            // States 100 and 4 show the options read-only; every other state leaves them
            // clickable.
            if(paperState == 100 || paperState == 4){
                view.setSelectOptions(getTitle().getOptions(),getTitle().getTitleTemplate(),false);
            }else{
                view.setSelectOptions(getTitle().getOptions(),getTitle().getTitleTemplate(),true);
            }
            // User answers pass through QbankUtils.copyAnswers before reaching the view, while the
            // 7 and 8 branch below hands over the title's own list.
            view.setSelectUserOptions(QbankUtils.copyAnswers(getTitle().getUserAnswers()));

        }else if(getTitle().getTitleTemplate() == 7 || getTitle().getTitleTemplate() == 8){
            if(paperState == 100 || paperState == 4){
                view.setTianKongTitleDes(formatTitleDes(getTitle().getTitleDes()),getTitle().getOptions(),getTitle().getRightAnswers(),getTitle().getUserAnswers(),getTitle().getTitleTemplate(),true);
            }else{
                view.setTianKongTitleDes(formatTitleDes(getTitle().getTitleDes()),getTitle().getOptions(),getTitle().getRightAnswers(),getTitle().getUserAnswers(),getTitle().getTitleTemplate(),false);
            }

        }else{
            view.setTitleDes(formatTitleDes(getTitle().getTitleDes()));
        }
    }


    /**
     * 格式化试题的描述
     * @param titleDes
     * @return 返回处理后的描述
     */
    private String formatTitleDes(String titleDes) {
        // The index is looked up across the whole paper by title id; for example, index 5 and text
        // "Which" give "5、Which", while -1 returns the text unchanged.
        int index = PaperDataManager.getInstance().getTitleAllIndex(getTitle().getTitleId());
        if (index != -1) {                  // 生成题号
            return (index + "、") + titleDes;
        }
        return titleDes;
    }

    private void hideButtons() {
        view.setQuestionBtnVisibility(View.GONE);
        view.setAnalyzeBtnVisibility(View.GONE);

    }



    @Override
    public void showAnalysis() {
        // The flag lives on the Title, so it persists when updateView runs again and makes
        // showAnalyzeButton show the panel instead of the button.
        getTitle().setShowJiexi(true);
        showAnalyzeButton();
    }

    @Override
    public void updateUserAnswers(List<Title.Answer> userAnswers) {
        // Answers are stored only in state 0 or 2; in any other state the call is ignored.
        if(paperState == 2 || paperState == 0){
            getTitle().setUserAnswers(userAnswers,getPaperState());
        }
    }

    @Override
    public void updateUserScore(double userScore) {
        // Scores are taken only in state 4. The value -9999.0 is not stored as a score: the title
        // gets state 2 and score 0.0, while any other value sets state -100 and keeps that score.
        if(getPaperState() == 4){

            if(userScore == -9999.0){
                getTitle().setTitleState(2);
                getTitle().setUserScore(0.0);
            }else{
                getTitle().setTitleState(-100);
                getTitle().setUserScore(userScore);
            }

        }
    }

    private void showAnalyzeButton() {
        if (getTitle().getTitleTemplate() == 1 ||
                getTitle().getTitleTemplate() == 2 ||
                getTitle().getTitleTemplate() == 3 ||
                getTitle().getTitleTemplate() == 10) {

            // For templates 1, 2, 3 and 10, a title already marked by showAnalysis shows the panel
            // and hides its button; otherwise the button shows and the panel hides. Other
            // templates are left untouched.
            if (getTitle().isShowJiexi()) {

                view.setAnalyzeBtnVisibility(View.GONE);
                view.setAnalyzeVisibility(View.VISIBLE);

                view.setQuestionBtnVisibility(View.GONE);

            } else {

                view.setAnalyzeBtnVisibility(View.VISIBLE);
                view.setAnalyzeVisibility(View.GONE);

                view.setQuestionBtnVisibility(View.GONE);
            }
        }
    }

    private void updateAnalyzeVisibility() {
        if (getTitle().getTitleTemplate() == 1 ||
                getTitle().getTitleTemplate() == 2 ||
                getTitle().getTitleTemplate() == 3 ||
                getTitle().getTitleTemplate() == 10) {

            // Unlike showAnalyzeButton, this ignores the stored flag and actively hides the panel
            // for other templates.
            view.setAnalyzeVisibility(View.VISIBLE);
        } else {

            view.setAnalyzeVisibility(View.GONE);
        }
    }
    private void sendAnalyzeData() {

        view.setAnalyzeData(getTitle(), paperState, paperMode);
    }

    @Override
    public Title getTitle() {
        // Retries the lookup when readArguments returned early but had already read a valid index.
        if(title == null){
            if(titleIndex >= 0){
                title = PaperDataManager.getInstance().getTitle(titleIndex);
            }
        }

        // With no title, hideAll runs and a new empty Title is returned on every call; it is never
        // cached, so callers never get null, but writes to it are not kept.
        if(title == null){
            view.hideAll();
            return new Title();
        }

        return title;
    }

    @Override
    public int getPaperMode() {
        return paperMode;
    }

    @Override
    public int getPaperState() {
        return paperState;
    }

}

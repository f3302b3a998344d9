/*
 * A dialog offering three actions on an AI-course question: open its analysis, add it to the
 * wrong-question list, or add it to favorites, plus a close icon. The caller fills the public
 * fields before showing it. onActivityCreated styles the content panel and routes all four views
 * to this object's onClick, which makes one AnswerHelper call and then dismisses. Unlike
 * WorkSeeAnswerDialog, it identifies the question through an encoded answer string and an
 * extra-parameter map instead of a paper id.
 */
package com.evdanix.ai_class.ui.aiclass.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.ai_class.AiClassResources;
import com.evdanix.ai_class.hepler.AnswerHelper;
import com.evdanix.ai_class.hepler.ClassListHelper;
import com.evdanix.qbank_transfer.QbankTransfer.QbankSource;
import com.evdanix.qbank_transfer.QbankTransfer.QbankType;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CommonUtils;

import java.util.HashMap;

public class AIWorkSeeAnswerDialog extends BaseDialogHelper implements ILogger{



    /**
     * Only the wrong-question and favorite actions read context. extraParams goes to those two
     * actions and to the analysis call.
     */
    public Context context;
    public String answerData;
    public HashMap<String,Object> extraParams;
    public String questionId;
    public int examPoints = 0;

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(AiClassResources.LayoutRes.ai_dialog_work_seeanswer, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        LinearLayout ll_content = rootView.findViewById(AiClassResources.IdRes2.ll_content_layout);
        ll_content.setBackground(CommonUtils.createRoundDrawable(8, 0, AiClassResources.ColorRes.cl_ffffff,
            AiClassResources.ColorRes.cl_ffffff));
        TextView textView_jiexi = rootView.findViewById(AiClassResources.IdRes2.tv_jiexi);
        TextView textView_cuoti = rootView.findViewById(AiClassResources.IdRes2.tv_cuoti);
        TextView textView_shoucang = rootView.findViewById(AiClassResources.IdRes2.tv_shoucang);

        ImageView iv_cancel = rootView.findViewById(AiClassResources.IdRes2.iv_cancel);
        ClickHelper.bindClick(textView_jiexi,this);
        ClickHelper.bindClick(textView_cuoti,this);
        ClickHelper.bindClick(textView_shoucang,this);
        ClickHelper.bindClick(iv_cancel,this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == AiClassResources.IdRes2.tv_jiexi){
            // The exam-point count is mapped by ClassListHelper.parseExamPoint and passed
            // unchanged as the last argument, including -1. The answer string goes through
            // ClassListHelper.encodeAnswer, its toString form is passed, and questionId follows
            // it.
            int type = ClassListHelper.parseExamPoint(examPoints);
            AnswerHelper.startAnalysis(QbankType.INSTANCE.getAiType(),
                    QbankSource.INSTANCE.getSourceId(),ClassListHelper
                            .encodeAnswer(answerData).toString()
                    ,questionId,-1,-1,
                    -1,extraParams,null,-1,"",type
            );
        dismiss();

        }else if(v.getId() == AiClassResources.IdRes2.tv_cuoti){
           AnswerHelper.addWrongQuestion(context,extraParams);
            dismiss();

        }else if(v.getId() == AiClassResources.IdRes2.tv_shoucang){
           AnswerHelper.addToFavorite(context,extraParams);
            dismiss();

        }else if(v.getId() == AiClassResources.IdRes2.iv_cancel){
            dismiss();
        }
    }
}

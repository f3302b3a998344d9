/*
 * A dialog offering the same three actions and close icon as AIWorkSeeAnswerDialog, on the same
 * layout, for a question identified by questionId and paperId. The caller sets the public fields
 * before showing it. onActivityCreated routes the four views to onClick, which makes one
 * AnswerHelper call and dismisses.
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

/**
 * 查看答案弹窗
 */

public class WorkSeeAnswerDialog extends BaseDialogHelper implements ILogger {

    /**
     * Only the wrong-question and favorite actions read context, and they pass questionId alone.
     * paperId reaches only the analysis call.
     */
    public Context context;
    public String paperId;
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
        ClickHelper.bindClick(textView_jiexi, this);
        ClickHelper.bindClick(textView_cuoti, this);
        ClickHelper.bindClick(textView_shoucang, this);
        ClickHelper.bindClick(iv_cancel, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AiClassResources.IdRes2.tv_jiexi) {
            int type = ClassListHelper.parseExamPoint(examPoints);
            // examPoints is passed twice: once raw, and once mapped by
            // ClassListHelper.parseExamPoint as the last argument, where a -1 result becomes 0.
            // The first argument comes from QbankType.getType, while AIWorkSeeAnswerDialog uses
            // getAiType.
            AnswerHelper.startAnalysis(QbankType.INSTANCE.getType(), QbankSource.INSTANCE.getSourceId(), questionId, paperId, -1, -1, examPoints, null, null, -1, "", type == -1 ? 0 : type);
            dismiss();
        } else if (v.getId() == AiClassResources.IdRes2.tv_cuoti) {
            AnswerHelper.addWrongQuestion(context, questionId);
            dismiss();
        } else if (v.getId() == AiClassResources.IdRes2.tv_shoucang) {
            AnswerHelper.addToFavorite(context, questionId);
            dismiss();
        } else if (v.getId() == AiClassResources.IdRes2.iv_cancel) {
            dismiss();
        }
    }
}

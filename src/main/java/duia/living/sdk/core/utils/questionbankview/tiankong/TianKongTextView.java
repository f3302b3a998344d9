/*
 * Shows a fill-in-the-blank question body in a TextView. Each "_____" marker in the title is
 * replaced, in order, by a clickable, coloured, underlined span that shows the user's answer for
 * that blank or a prompt. setTianKongDataSet stores the title, the options and the two answer
 * lists, then builds the spans. Clicking a span opens a dropdown dialog of options (template 8) or
 * an input dialog fragment (template 7). The result is written into mUserAnswers at that blank's
 * index, every span is rebuilt, and the whole list is reported to OnUserAnswerChangeListener.
 */
package duia.living.sdk.core.utils.questionbankview.tiankong;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evdanix.util.DensityUtil2;
import com.evdanix.util.StringUtils2;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.core.model.LivingTitle;
import duia.living.sdk.core.utils.questionbankview.QbankTiTitleBodyTextViewBase;
import duia.living.sdk.core.utils.questionbankview.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 填空题文本控件：模板8为下拉选择作答，模板7为输入作答
 */
public class TianKongTextView extends QbankTiTitleBodyTextViewBase implements ITianKongTitleTextViewDataSet{
    /**
     * Marker for one blank. The n-th occurrence in the title, counted from the start, is tied to
     * index n of both answer lists and to the n-th span built.
     */
    public static final String TIAN_KONG_KONG_TAG = "_____";

    CharSequence mTitleBody;// 整体填空标题，包含_____占位
    List<LivingTitle.Option> mOptions; // 填空(下拉)选择题选项列表，mTemplate == 8 时使用
    // 正确答案与用户答案，按空的顺序一一对应
    List<LivingTitle.Answer> mRightAnswers;
    List<LivingTitle.Answer> mUserAnswers;

    int mTemplate;

    /**
     * When true, spans are coloured right or wrong against mRightAnswers, empty answers show the
     * no-answer text, and clicks on a blank do nothing.
     */
    boolean mIsSeeJieXi = false;

    // 包含_____的个数
    int containsTIAN_KONG_KONG_TAGCount;

    /**
     * Receives the whole mUserAnswers list after each change made through a dialog; while it is
     * null, changes are only shown in the view.
     */
    OnUserAnswerChangeListener mOnUserAnswerChangeListener;

    public TianKongTextView(Context context) {
        super(context);
    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TianKongTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setTitleBody(CharSequence titleBodys){
        mTitleBody = titleBodys;
        setText(mTitleBody, BufferType.NORMAL);
    }

    @Override
    public void setTianKongDataSet(CharSequence titleBody, List<LivingTitle.Option> options,List<LivingTitle.Answer> rightAnswers, List<LivingTitle.Answer> userAnswers,int template, boolean isSeeJieXi ) {
        // Any template other than 7 or 8 only shows the title: the other fields keep their
        // previous values and no spans or movement method are set.
        if(template != 8 && template != 7){
            // 非填空题直接显示标题
            setTitleBody(titleBody);
            return;
        }
        // The number of markers, not the size of either answer list, decides how many spans are
        // built; a mismatch with the right answers is only logged.
        containsTIAN_KONG_KONG_TAGCount = StringUtils2.countOccurrences(titleBody,TIAN_KONG_KONG_TAG);
        int rightAnswersCount = rightAnswers != null ? rightAnswers.size():0;
        if(containsTIAN_KONG_KONG_TAGCount != rightAnswersCount){
            Log.e(TianKongTextView.class.getSimpleName(), "setTianKongDataSet error : containsTIAN_KONG_KONG_TAGCount != rightAnswers.size() , titleBody =" + titleBody);
        }

        mTitleBody = titleBody;
        mOptions = options;
        mRightAnswers = rightAnswers;
        mUserAnswers = userAnswers;
        mTemplate = template;
        mIsSeeJieXi = isSeeJieXi;
        // User answers are kept only when there is exactly one entry per blank; otherwise,
        // including null or empty, a new list of empty Answer objects replaces them and the
        // caller's list is never written to. When kept, the caller's own Answer objects are
        // changed by later input.
        if(mUserAnswers == null || mUserAnswers.size() == 0 || mUserAnswers.size() != containsTIAN_KONG_KONG_TAGCount){
            Log.e(TianKongTextView.class.getSimpleName(), "mUserAnswers == null || mUserAnswers.size() == 0 || mUserAnswers.size() != containsTIAN_KONG_KONG_TAGCount titleBody = " + titleBody);
            mUserAnswers = new ArrayList<>();
            for (int i = 0;i < containsTIAN_KONG_KONG_TAGCount; i++){
                LivingTitle.Answer answer = new LivingTitle.Answer();
                mUserAnswers.add(answer);
            }
        }
        addClickColorUnderlineByUserAnswer();

        // LinkMovementMethod routes touches to the ClickableSpan objects; the transparent
        // highlight stops a pressed span from getting a coloured background.
        setHighlightColor(android.graphics.Color.TRANSPARENT);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setOnUserAnswerChangeListener(OnUserAnswerChangeListener onUserAnswerChangeListener) {
        mOnUserAnswerChangeListener = onUserAnswerChangeListener;
    }

    /**
     * Rebuilding every span from mUserAnswers is how a new answer appears, because each span fixes
     * its text and colour when it is created.
     */
    private void notifyUserAnswerDataSetChanged(){
        addClickColorUnderlineByUserAnswer();
    }

    // 给TextView添加点击和下划线
    private void addClickColorUnderlineByUserAnswer(){
        // titleString is kept as a plain copy of the builder's current text, so indexOf on it
        // gives the builder position of the next remaining marker.
        String titleString = mTitleBody.toString();
        SpannableStringBuilder builderTextView = new SpannableStringBuilder( mTitleBody );
        for (int i = 0; i < containsTIAN_KONG_KONG_TAGCount; i++){
            LivingTitle.Answer answer = mUserAnswers.get(i);
            String answerName = answer.getAnswer();
            // 原本的TIAN_KONG_KONG_TAG给替换成新的Span
            final SpannableString tianKongSpan = createTianKongSpannableString(answerName,mIsSeeJieXi);
            // In analysis mode, a non-empty answer equal to the right answer at the same index
            // gets lv_cl_47c88a and anything else gets cl_f06770. Otherwise, empty answers get
            // cl_999999 and filled ones cl_fca600.
            int tianKongColor;
            if(mIsSeeJieXi){
                LivingTitle.Answer rightAnswer;
                // The size check keeps a right-answer list shorter than the blank count from
                // throwing; a new Answer is compared instead.
                if(this.mRightAnswers != null && this.mRightAnswers.size() - 1 >= i){
                    rightAnswer = this.mRightAnswers.get(i);
                }else {
                    rightAnswer = new LivingTitle.Answer();
                }
                // 答案正确
                if(!TextUtils.isEmpty(answerName) && answerName.equals(rightAnswer.getAnswer())){
                    tianKongColor = getContext().getResources().getColor(R.color.lv_cl_47c88a);
                }else {
                    // 错误或空
                    tianKongColor = getContext().getResources().getColor(R.color.cl_f06770);
                }

            }else {
                // 未做
                if(TextUtils.isEmpty(answerName)){
                    tianKongColor = getContext().getResources().getColor(R.color.cl_999999);
                }else {
                    // 已做
                    tianKongColor = getContext().getResources().getColor(R.color.cl_fca600);
                }
            }
            // Each span carries its own blank index i, which the click callback uses to pick the
            // entry of mUserAnswers to overwrite.
            tianKongSpan.setSpan(new TongKongViewClickableSpan(i,getContext(),tianKongColor, new OnTianKongSpanClickListenner() {
                @Override
                public void onTianKongSpanClick(int index) {
                    if(mIsSeeJieXi){
                        return;
                    }
                    if(mTemplate == 8){
                        // The select dialog is created once and reused, but a new adapter is built
                        // on every click so it reflects the current options and answers. The item
                        // listener must be set after setAdapter because the dialog forwards it to
                        // that adapter.
                        if(tianKongXuanZeSelectAnswerDialog == null){
                            tianKongXuanZeSelectAnswerDialog = new TianKongXuanZeSelectAnswerDialog(getContext());
                        }
                        optionRecyclerViewAdapter = new OptionRecyclerViewAdapter(getContext(),mOptions,mUserAnswers);
                        tianKongXuanZeSelectAnswerDialog.setAdapter(optionRecyclerViewAdapter);
                        BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                // The chosen option's description becomes the answer; spans are
                                // rebuilt before the listener runs, so the view already shows the
                                // choice when it is notified.
                                mUserAnswers.get(index).setAnswer(optionRecyclerViewAdapter.getData().get(position).getOptionDes() );
                                notifyUserAnswerDataSetChanged();
                                if(mOnUserAnswerChangeListener != null){
                                    mOnUserAnswerChangeListener.onUserAnswerChange(mUserAnswers);
                                }
                                tianKongXuanZeSelectAnswerDialog.dismiss();
                            }
                        };
                        tianKongXuanZeSelectAnswerDialog.setOnItemClickListener( onItemClickListener );
                        tianKongXuanZeSelectAnswerDialog.show();
                    }else if(mTemplate == 7){ // 填空输入
                        // The current answer, possibly null, is passed to the fragment in its
                        // arguments under this key.
                        String alreadyInputAnswer = mUserAnswers.get(index).getAnswer();
                        TianKongDialogFragment tianKongDialogFragment = new TianKongDialogFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("living_qbank_tiankong_dialog_already_input_answer",alreadyInputAnswer);
                        tianKongDialogFragment.setArguments(bundle);
                        Context context = getContext();
                        // The fragment needs a FragmentActivity's support FragmentManager; from
                        // any other context the click does nothing.
                        if(!(context instanceof FragmentActivity)){
                            return;
                        }
                        FragmentActivity fAct = ((FragmentActivity)context);

                        tianKongDialogFragment.setmOnTianKongDialogFragmentDismissListenner(new OnTianKongDialogFragmentDismissListenner() {
                            @Override
                            public void onDissmi(String inputAnswer) {
                                // The text the fragment reports on dismiss overwrites the answer
                                // at this blank, then the spans are rebuilt and the listener is
                                // called.
                                mUserAnswers.get(index).setAnswer( inputAnswer );
                                notifyUserAnswerDataSetChanged();
                                if(mOnUserAnswerChangeListener != null){
                                    mOnUserAnswerChangeListener.onUserAnswerChange(mUserAnswers);
                                }
                            }
                        });

                        tianKongDialogFragment.show(fAct.getSupportFragmentManager(),TianKongDialogFragment.class.getName());
                    }
                }
            }), 0, tianKongSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 一个一个替换成可点击的
            int replaceBeginIndex = titleString.indexOf(TIAN_KONG_KONG_TAG);
            // Example: for "A_____B_____" with first answer "x", the span text "   x   " (7 chars)
            // replaces positions 1 to 6. titleString becomes "A   x   B_____", so the next indexOf
            // finds 9, which matches the builder.
            int replaceEndIndex = replaceBeginIndex + TIAN_KONG_KONG_TAG.length();

            builderTextView.replace(replaceBeginIndex,replaceEndIndex, tianKongSpan);

            // quoteReplacement keeps a '$' or '\' in an answer from being read as replacement
            // syntax; the marker pattern is plain underscores, so it matches literally.
            titleString = titleString.replaceFirst(TIAN_KONG_KONG_TAG, Matcher.quoteReplacement(tianKongSpan.toString()));
        }

        // With zero markers the loop is skipped and the builder holds the title unchanged.
        setText(builderTextView, BufferType.NORMAL);
    }
    /**
     * Span for one blank. Its colour is fixed when it is created, so a changed answer needs a
     * newly built span.
     */
    class TongKongViewClickableSpan extends ClickableSpan{
        int mIndex = 0;
        Context mContext;
        int mTheKongColor;
        OnTianKongSpanClickListenner mOnTianKongSpanClickListenner;
        public TongKongViewClickableSpan(){}
        public TongKongViewClickableSpan(int index, Context context, int theKongColor, OnTianKongSpanClickListenner onTianKongSpanClickListenner){
            mIndex = index;
            mContext = context;
            mTheKongColor = theKongColor;
            mOnTianKongSpanClickListenner = onTianKongSpanClickListenner;
        }

        /**
         * Paints the whole span, padding spaces included, in the state colour and underlined, at
         * 14sp converted by DensityUtil2.sp2px, whatever the TextView's own text size.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mTheKongColor);
            ds.setUnderlineText(true);
            ds.setTextSize(DensityUtil2.sp2px(mContext, 14.0f));
        }

        @Override
        public void onClick(View widget) {
            if(mOnTianKongSpanClickListenner != null){
                mOnTianKongSpanClickListenner.onTianKongSpanClick(mIndex);
            }
        }
    }

    private interface OnTianKongSpanClickListenner{
        void onTianKongSpanClick(int index);
    }

    // 用户答案处改变时调用
    public interface OnUserAnswerChangeListener{
        void onUserAnswerChange(List<LivingTitle.Answer> newUserAnswers);
    }

    // 钦定前后间距
    final String KONG_START_END_INTERVAL = "   ";

    // 根据answerName创建一个专属于填空选择的SpannableString
    private SpannableString createTianKongSpannableString(String answerName,boolean isJieXi){
        // The text is the answer, or when empty a prompt string (no-answer text in analysis mode,
        // click-to-answer text otherwise), padded with three spaces on each side. The padding is
        // part of the underlined, clickable area.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(KONG_START_END_INTERVAL);
        if(TextUtils.isEmpty(answerName)){
            if(isJieXi){
                stringBuilder.append( getContext().getString(R.string.lv_qbank_no_do_exercise) );
            }else {
                stringBuilder.append( getContext().getString(R.string.lv_qbank_click_do_exercise) );
            }

        }else {
            stringBuilder.append(answerName);
        }
        stringBuilder.append(KONG_START_END_INTERVAL);
        SpannableString spannableString = new SpannableString(stringBuilder);
        return spannableString;
    }

    /**
     * List adapter that shows each option's description in a TextView built in code, in one shared
     * text colour.
     */
    class ListPopupWindowAdapter extends BaseAdapter<LivingTitle.Option> {

        Context mContext;
        int mTextColor;
        // 给textview上色的
        public ListPopupWindowAdapter(Context context, List<LivingTitle.Option> items, int textColor){
            super(items);
            mContext = context;
            mTextColor = textColor;
        }

        public void setmTextColor(int mTextColor) {
            this.mTextColor = mTextColor;
        }

        public int getmTextColor() {
            return mTextColor;
        }

        public ListPopupWindowAdapter(){}

        class ViewHolder{
            TextView itemOptionTv;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder holder;
            // A row is built only when there is no view to recycle; the ViewHolder stored as its
            // tag lets a recycled row reach its TextView directly.
            if(convertView == null){
                holder = new ViewHolder();
                TextView itemOptionTv = new TextView(mContext);
                v = itemOptionTv;
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                itemOptionTv.setLayoutParams(params);
                // The unit is COMPLEX_UNIT_PX because sp2px has already turned 16sp into pixels.
                itemOptionTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil2.sp2px(mContext, 16.0f));
                int paddingH = DensityUtil2.dip2px(mContext, 8.0f);
                int paddingV = DensityUtil2.dip2px(mContext,4.0f);
                itemOptionTv.setPadding(paddingH,paddingV,paddingH,paddingV);
                holder.itemOptionTv = itemOptionTv;
                v.setTag(holder);
            }else {
                v = convertView;
                holder = (ViewHolder) v.getTag();
            }

            // The colour is applied on every bind, so a value set through setmTextColor shows on
            // rows bound afterwards.
            holder.itemOptionTv.setTextColor(mTextColor);
            holder.itemOptionTv.setText(getmItems().get(position).getOptionDes());
            return v;
        }
    }

    /**
     * Created on the first click in template 8 and then reused; optionRecyclerViewAdapter is
     * replaced on every click.
     */
    TianKongXuanZeSelectAnswerDialog tianKongXuanZeSelectAnswerDialog;
    OptionRecyclerViewAdapter optionRecyclerViewAdapter;

}

/*
 * Shows the answer options of one question from AnswerActivity as a list and records each tap in
 * the question's stored answer. For multi-select questions (type code 2), a tap toggles a letter
 * in an accumulated answer string. Every other type stores a single letter and moves the activity
 * to the next question. The adapter reads the fragment's selectedIndex and shares the
 * selectedIndices set, so a click changes state and then notifyDataSetChanged redraws from it.
 * Each change is persisted through TopicDbHelper.
 */
package com.evdanix.duiba.everyday_exercise.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.activity.AnswerActivity;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.kjb_lib.db.TopicDbHelper;
import com.evdanix.duiba.kjb_lib.navigation.ResUriUtils;
import com.evdanix.duiba.kjb_lib.fragment.BaseFragmentObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.exception.DbException;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class AnswerOptionFragment extends BaseFragmentObject {
    public static String QUESTION_POSITION_KEY = "questionPosition";
    private Question question;
    /**
     * Stays -1 until the first tap. The adapter uses it to decide whether live tap state overrides
     * the answer loaded with the question.
     */
    private int selectedIndex = -1;//最近点击的选项位置
    /**
     * Created in onCreateView and handed to the adapter, so changes made by the click listener are
     * visible when rows are redrawn.
     */
    private HashSet<Integer> selectedIndices = null;//选中多选
    private OptionAdapter adapter;
    /**
     * Multi-select letters in tap order, for example "AC". For other types it stays empty.
     */
    private String selectedAnswers = "";


    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VdsAgent.onItemClick(this, parent, view, position, id);
            NBSEventTraceEngine.onItemClickEnter(view, position, this);
            selectedIndex = position;
            // Toggled for every question type, but only multi-select drawing reads the set.
            if (selectedIndices.contains(position)) {
                selectedIndices.remove(position);
            } else {
                selectedIndices.add(position);
            }
            //更新视图
            adapter.notifyDataSetChanged();
            int typeCode = question.getTypeCode();
            //2为多选，逐个切换答案；其余类型直接保存所选答案
            switch (position) {
                case 0:
                    if (typeCode == 2) {
                        toggleAnswer("A");
                    } else {
                        // Position 0 stores "A" for judgement questions too. answerToIndex maps
                        // "A" back to row 0.
                        question.setSelectAnswer("A");
                        saveQuestion(context.getApplicationContext(), question);
                    }
                    break;
                case 1:
                    if (typeCode == 2) {
                        toggleAnswer("B");
                    } else {
                        question.setSelectAnswer("B");
                        saveQuestion(context.getApplicationContext(), question);
                    }
                    break;
                case 2:
                    if (typeCode == 2) {
                        toggleAnswer("C");
                    } else {
                        question.setSelectAnswer("C");
                        saveQuestion(context.getApplicationContext(), question);
                    }
                    break;
                case 3:
                    if (typeCode == 2) {
                        toggleAnswer("D");
                    } else {
                        question.setSelectAnswer("D");
                        saveQuestion(context.getApplicationContext(), question);
                    }
                    break;
            }
            // Single-answer types advance right after saving, while multi-select stays on the page
            // for more taps.
            if (typeCode != 2) {
                ((AnswerActivity) activity).next();
            }
            NBSEventTraceEngine.onItemClickExit();
        }
    };

    /**
     * 显示答题页第"questionPosition"道题的选项；判断题的选项为“对/错”
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The argument must hold QUESTION_POSITION_KEY, and the host activity must be an
        // AnswerActivity, or the cast fails.
        question = ((AnswerActivity) activity).getQuestion(getArguments().getInt(QUESTION_POSITION_KEY));
        selectedIndices = new HashSet<>();
        // Restores an earlier multi-select answer: "BD" gives indices {1, 3}. A character outside
        // "ABCD" adds -1, which matches no row.
        if (question.getTypeCode() == 2 && !TextUtils.isEmpty(question.getSelectAnswer())) {
            selectedAnswers = question.getSelectAnswer();
            for (int i = 0; i < selectedAnswers.length(); i++) {
                selectedIndices.add("ABCD".indexOf(selectedAnswers.charAt(i)));
            }
        }
        // Judgement questions (type 3) show the two fixed true/false strings instead of the
        // question's own options.
        List<String> options = question.getTypeCode() == 3
                ? Arrays.asList(getString(R.string.kjb_exe_ture_text), getString(R.string.kjb_exe_false_text))
                : question.getOptions();
        adapter = new OptionAdapter(this, context, options, selectedIndices, question.getSelectAnswer());
        ListView listView = (ListView) inflater.inflate(R.layout.kjb_exe_fragment_answer_option, container, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        return listView;
    }

    public class OptionAdapter extends BaseAdapter {
        AnswerOptionFragment owner;
        private Context context;
        private List<String> options;
        private HashSet<Integer> multiSelected;//保存选择多选

        /**
         * The answer as stored when the fragment was created. Later taps do not update it, so
         * selectedIndex takes over once it is set.
         */
        private String selectedAnswer;
        OptionAdapter(AnswerOptionFragment owner, Context context, List<String> options,
                      HashSet<Integer> multiSelected, String selectedAnswer) {
            this.owner = owner;
            this.context = context;
            this.options = options;
            this.multiSelected = multiSelected;
            this.selectedAnswer = selectedAnswer;
        }

        class ViewHolder {
            SimpleDraweeView image;
            TextView text;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int position) {
            return options.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is discarded when a recycled view already carries one in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.kjb_exe_item_lv_answer_option, null);
                holder.image = (SimpleDraweeView) convertView.findViewById(R.id.answer_fg_optios_iv);
                holder.text = (TextView) convertView.findViewById(R.id.answer_fg_optios_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Icons are set in two passes. The first uses the stored answer; the second, once a
            // tap has happened, overrides it with the live selection.
            int typeCode = owner.question.getTypeCode();
            //选项图标样式
            if (typeCode == 2) {
                holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_c1));
                for (Integer index : multiSelected) {
                    if (position == index.intValue()) {
                        holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_c2));
                    }
                }
            } else if (typeCode == 1 || typeCode == 3) {
                holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s1));
                // answerToIndex returns -1 when nothing matches, so no row gets the selected icon.
                if (position == owner.answerToIndex(selectedAnswer)) {
                    holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s2));
                }
            }
            if (owner.selectedIndex != -1) {
                //多选
                if (typeCode == 2) {
                    if (multiSelected != null && multiSelected.size() > 0) {
                        for (Integer index : multiSelected) {
                            if (position == index.intValue()) {
                                holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_c2));
                            }
                        }
                    }
                } else if (typeCode == 1) {
                    // Only the most recent tap is highlighted, and every other row is reset to the
                    // unselected icon.
                    if (position == owner.selectedIndex) {
                        holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s2));
                    } else {
                        holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s1));
                    }
                } else if (typeCode == 3) {
                    if (position == owner.selectedIndex) {
                        holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s2));
                    } else {
                        holder.image.setImageURI(ResUriUtils.fromRes(R.drawable.kjb_exe_answer_option_s1));
                    }
                }
            }

            // 类型1和多选的选项前加上ABCD
            if (typeCode == 1 || typeCode == 2) {
                // Rows past position 3 match no case and keep whatever text the recycled view last
                // showed.
                switch (position) {
                    case 0:
                        holder.text.setText("A" + "  " + options.get(position));
                        break;
                    case 1:
                        holder.text.setText("B" + "  " + options.get(position));
                        break;
                    case 2:
                        holder.text.setText("C" + "  " + options.get(position));
                        break;
                    case 3:
                        holder.text.setText("D" + "  " + options.get(position));
                        break;
                }
            } else {
                // Judgement rows show the bare true/false text without a letter.
                holder.text.setText(options.get(position));
            }
            return convertView;
        }
    }

    /**
     * Database errors are only printed, and the in-memory question keeps the new answer either
     * way.
     */
    private void saveQuestion(Context context, Question question) {
        try {
            TopicDbHelper.createDbUtils(context).saveOrUpdate(question);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 答案转索引
     *
     * @param selectedAnswer 所选答案
     * @return 选项索引，无法匹配时为-1
     */
    private int answerToIndex(String selectedAnswer) {
        // Maps a stored single answer to its row: "B" gives 1, and the true text gives 0. Letters
        // and the true/false texts are tried only for one-character strings; a two-character
        // string is tested only against the true/false texts. Anything longer or unmatched gives
        // -1.
        int index = -1;
        if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.length() == 1) {
            if ("A".equals(selectedAnswer)) {
                index = 0;
            } else if ("B".equals(selectedAnswer)) {
                index = 1;
            } else if ("C".equals(selectedAnswer)) {
                index = 2;
            } else if ("D".equals(selectedAnswer)) {
                index = 3;
            } else if (context.getString(R.string.kjb_exe_ture_text).equals(selectedAnswer)) {
                index = 0;
            } else if (context.getString(R.string.kjb_exe_false_text).equals(selectedAnswer)) {
                index = 1;
            }
        }
        if (!TextUtils.isEmpty(selectedAnswer) && selectedAnswer.length() == 2) {
            if (context.getString(R.string.kjb_exe_ture_text).equals(selectedAnswer)) {
                index = 0;
            } else if (context.getString(R.string.kjb_exe_false_text).equals(selectedAnswer)) {
                index = 1;
            }

        }
        return index;
    }

    /**
     * Example: with "AC", tapping C gives "A", and then tapping B gives "AB". Letters stay in tap
     * order and are not sorted.
     */
    private void toggleAnswer(String item) {
        StringBuffer sb = new StringBuffer(selectedAnswers);
        if (!selectedAnswers.contains(item)) {
            selectedAnswers = sb.append(item).toString();
        } else {
            selectedAnswers = sb.deleteCharAt(sb.indexOf(item)).toString();
        }
        question.setSelectAnswer(selectedAnswers);
        // Uses the fragment's context, where the single-answer path passes the application
        // context.
        saveQuestion(context, question);
    }
}

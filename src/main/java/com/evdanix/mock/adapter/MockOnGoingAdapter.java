/*
 * Binds open mock exam beans from the base adapter's dataList into rows that show a name, a
 * teacher avatar, an exam line and a live-class line. Each line joins a label with a formatted
 * date. The exam label comes from the current time and the exam record's write status, and the
 * live label comes from the bean's live state. The helper that picks each label also loads the
 * matching icon into the holder. Tapping a row's content layout hands its bean to the listener
 * given at construction.
 */
package com.evdanix.mock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.mock.entity.ClassMockExamRecordBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.mock.utils.BaseRecyclerAdapter;
import com.evdanix.tool_core.base.BaseContract.ILogger;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mock.R;

public class MockOnGoingAdapter extends BaseRecyclerAdapter {

    public interface OnGoingClickListener {
        void onItemClick(OpenMockExamListBean bean);
    }

    /**
     * Receives the bean of the tapped row from the click bound in bindData.
     */
    OnGoingClickListener listener;

    /**
     * The cast holds because every holder this adapter creates comes from createHolder.
     */
    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        bindData((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MockOnGoingAdapter(Context context, OnGoingClickListener listener) {
        super(context);
        this.listener = listener;
    }

    protected void bindData(ViewHolder holder, int position) {
        // Declared final so the click callback below can capture the bean for this row.
        final OpenMockExamListBean bean = (OpenMockExamListBean) dataList.get(position);

        holder.nameView.setText(bean.getName());
        ImageHelper.loadImage(holder.teacherAvatar, ImageUrlUtils.getImageUrl(bean.getSmallImg()));

        // For example, once the exam has started, a write status of 100 and an exam start on March
        // 5 give the view-report text followed by "03/05".
        holder.timeView.setText(getExamButtonText(holder, bean) + " " + DateUtils.formatDate(bean.getExamStartTime(),
                "MM/dd"));
        // The line is the live label, the class date as MM/dd and the class start time string as
        // given. A state outside 0 to 2 gives an empty label, so the line begins with a space.
        holder.liveTimeView.setText(getStateText(holder, bean) + " " + DateUtils.formatDate(
                bean.getClassDate(), "MM/dd") + " " + bean.getClassStartTime());
        // The row's content layout is the click target, not the whole item view.
        ClickHelper.bindClick(holder.contentLayout, new ILogger() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(bean);
            }
        });
    }

    /**
     * Inflates the row layout against the parent through the base adapter's inflateView.
     */
    @NonNull
    public ViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflateView(R.layout.mock_item_mock_on_going, parent));
    }


    /**
     * Before the exam start time, measured by server time, the button always reads waiting. After
     * it, the record's write status decides: 2 or 4 means continue, 0 means start and 100 means view
     * report. Any other value, or no record at all, keeps the default start text and icon.
     */
    private String getExamButtonText(ViewHolder holder, OpenMockExamListBean bean) {
        // These defaults stay unless a branch below replaces them. resId is always loaded into
        // mockStateIcon before the text is returned, so each call also sets the row's exam icon.
        String stateText = "立即考试";
        int resId = R.drawable.mock_banji_mock_ksks;


        long svrTime = TimeHelper.getCurrentTime();
        if (svrTime < bean.getExamStartTime()) {
            stateText = "等待考试";
            resId = R.drawable.mock_banji_mock_time;
        } else {
            ClassMockExamRecordBean mockExamRecord = bean.getClassMockExamRecord();
            if (mockExamRecord != null) {
                if (mockExamRecord.getWriteStatus() != 2 && mockExamRecord.getWriteStatus() != 4) {
                    if (mockExamRecord.getWriteStatus() == 0) {
                        stateText = "立即考试";
                        resId = R.drawable.mock_banji_mock_ksks;
                    } else if (mockExamRecord.getWriteStatus() == 100) {
                        stateText = "查看报告";
                        resId = R.drawable.mock_banji_mock_ckbg;
                    }
                } else {
                    stateText = "继续考试";
                    // The continue case reuses the start icon, so only the text differs from the
                    // default.
                    resId = R.drawable.mock_banji_mock_ksks;
                }
            }
        }

        //模考按钮状态
        ImageHelper.loadImage(holder.mockStateIcon, Integer.valueOf(resId));
        return stateText;
    }

    /**
     * State 0 is not started, 1 is live and 2 is replay, and each loads its own icon into
     * liveStateIcon. Any other value returns an empty label and leaves the icon as the recycled
     * holder last showed it.
     */
    private String getStateText(ViewHolder holder, OpenMockExamListBean bean) {
        String stateText = "";
        if (bean.getStates() == 0) {
            stateText = "未开始";
            ImageHelper.loadImage(holder.liveStateIcon, Integer.valueOf(R.drawable.mock_banji_mock_zbwks));
        } else if (bean.getStates() == 1) {
            stateText = "直播中";
            ImageHelper.loadImage(holder.liveStateIcon, R.drawable.mock_banji_mock_zbz);
        } else if (bean.getStates() == 2) {
            stateText = "回放";
            ImageHelper.loadImage(holder.liveStateIcon, Integer.valueOf(R.drawable.mock_banji_mock_living));
        }
        return stateText;
    }

    /**
     * Looks up each row view once per inflated item, so rebinding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        // 考试名
        TextView nameView;
        //考试开始时间
        TextView timeView;
        //直播开始时间
        TextView liveTimeView;
        //教师头像
        SimpleDraweeView teacherAvatar;
        // 内容控件
        RelativeLayout contentLayout;

        //模考状态icon
        SimpleDraweeView mockStateIcon;

        //直播状态icon
        SimpleDraweeView liveStateIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_mock_name);
            timeView = itemView.findViewById(R.id.tv_mock_time);
            liveTimeView = itemView.findViewById(R.id.tv_living_time);
            teacherAvatar = itemView.findViewById(R.id.sdv_teacher);
            contentLayout = itemView.findViewById(R.id.rl_content_layout);

            mockStateIcon = itemView.findViewById(R.id.sdv_mock_state);
            liveStateIcon = itemView.findViewById(R.id.sdv_living_state);

        }
    }

}

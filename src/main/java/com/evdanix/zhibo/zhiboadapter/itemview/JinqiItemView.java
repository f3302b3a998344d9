/*
 * A list row that shows one entry from a shared video list and drives booking for it.
 * bind(position) picks the entry and sets the top and bottom dividers by comparing the entry's
 * date with its neighbours, so entries sharing a date form one group. It then fills the image and
 * text and sets the button by state: 0 and 2 get fixed backgrounds and no click action, and any
 * other state gets a booking toggle. A toggle goes through LiveManager, moves the shown count by 7
 * in memory and notifies YuyueListener.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.zhibo.R;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.live.LiveManager;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class JinqiItemView extends LinearLayout{

    @ViewById
    SimpleDraweeView picture;
    @ViewById
    TextView title;
    @ViewById
    TextView teacherName;
    @ViewById
    TextView peopleNum;
    @ViewById
    TextView startTime;       //起始时间
    @ViewById
    TextView endTime;      //结束时间
    @ViewById
    Button yuyueButton;
    @ViewById
    ImageView bottomDivider;
    @ViewById
    ImageView topDivider;
    @ViewById
    TextView dateText;

    /**
     * Shared with whoever builds the rows. bind reads the neighbours at position-1 and position+1,
     * so positions must index this same list.
     */
    private List<VedioList>      vedioList;
    private Context              context;
    /**
     * Set only by the three-argument constructor; the booking handlers call it whenever a toggle
     * changes the count.
     */
    private YuyueListener yuyueListener;

    public JinqiItemView(Context context,List<VedioList> vedioList,YuyueListener listener) {
        this(context,vedioList);
        this.yuyueListener=listener;
    }

    public JinqiItemView(Context context,List<VedioList> vedioList) {
        super(context);
        // Inflates the row layout into this LinearLayout, making it the layout's parent.
        inflate(context,R.layout.jinzhio,this);
        this.vedioList=vedioList;
        this.context=context;

    }


    public void bind(int position) {
        final VedioList vedio = vedioList.get(position);
        final String rightDate=vedioList.get(position).getRightDate();
        // These defaults remain only when no neighbour exists; the position-0 and last-position
        // checks below settle those cases directly.
        String lastDate="";
        String nextDate="";
        int lastPosition=position-1;
        int nextPosition=position+1;
        if(lastPosition>=0){
            lastDate=vedioList.get(lastPosition).getRightDate();
        }
        if(nextPosition<vedioList.size()){
          nextDate=vedioList.get(nextPosition).getRightDate();
        }

        if(position==vedioList.size()){
           dateText.setVisibility(View.GONE);
        }

        // The top divider shows at the start of each date group. For dates A,A,B: position 0 is
        // visible, position 1 equals A before it so it is hidden, and position 2 differs so it is
        // visible.
        if(position==0){
            topDivider.setVisibility(View.VISIBLE);
        }else {
            if (rightDate.equals(lastDate)){
                topDivider.setVisibility(View.GONE);
            }else {
                topDivider.setVisibility(View.VISIBLE);
            }
        }

        // The bottom divider mirrors the top one. For A,A,B: position 0 has the same next date so
        // it is hidden, position 1 is followed by B so it is visible, and the last row is always
        // visible.
        if(position==vedioList.size()-1){
            bottomDivider.setVisibility(View.VISIBLE);
        }else {
            if (rightDate.equals(nextDate)){
                bottomDivider.setVisibility(View.GONE);
            }else {
                bottomDivider.setVisibility(View.VISIBLE);
            }
        }

        // ImageUrlUtils turns the teacher picture value into a full URL before parsing it into a
        // Uri.
        Uri uri = Uri.parse(ImageUrlUtils.getImageUrl(vedio.getPicTeacher()));
        picture.setImageURI(uri);
        title.setText(vedio.getTitle());
        teacherName.setText(vedio.getTeacherName());
        peopleNum.setText(vedio.getPeopleNum()+"人已约");
        startTime.setText(vedio.getStartTime());
        endTime.setText(vedio.getEndTime());
        int state = vedio.getStates();

        // States 0 and 2 clear any listener a previous bind on this view may have set, so their
        // button does nothing.
        if (state==0){
            yuyueButton.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
            yuyueButton.setOnClickListener(null);
        } else if(state==2){
            yuyueButton.setBackgroundResource(R.drawable.jieshu);
            yuyueButton.setOnClickListener(null);
        } else {
                     // Getisyuyue only picks the background here; both branches attach identical
                     // toggle handling.
                     if(vedio.Getisyuyue())
                     {
                         yuyueButton.setBackgroundResource(R.drawable.yiyuyue);
                         yuyueButton.setOnClickListener(new OnClickListener() {
                             @Override
                             @Instrumented
                             public void onClick(View v) {
                                 VdsAgent.onClick(this, v);
                                 NBSEventTraceEngine.onClickEventEnter(v, this);
                                 Log.e("ZhiBoList", vedio.toString());
                                 // Result 3 shows the success text and calls onBooked, result 2 the
                                 // cancel text, takes the 7 back and refreshes. Result 4 shows the cannot-cancel
                                 // text, and any other value shows the failure text, with no count
                                 // change in either case.
                                 int result = LiveManager.toggleYuyue(context,vedio);
                                 if (result == 3){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_succsess),Toast.LENGTH_SHORT);
                                     // Toast.makeText returns a Toast, so this test is always true
                                     // and VdsAgent.showToast is the path taken.
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                     onBooked(vedio);
                                 }else if (result == 2){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_quxiao),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                     // Cancelling lowers only the in-memory count, for example 107
                                     // to 100; nothing is re-fetched here.
                                     vedio.setPeopleNum(vedio.getPeopleNum() - 7);
                                     // The listener is how the owner learns it should redraw after
                                     // the count changed.
                                     yuyueListener.onYuyueChanged();
                                 }else if (result == 4){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_cannot_cancel),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                 }
                                 else {
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_fail),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                 }
                                 NBSEventTraceEngine.onClickEventExit();
                             }
                         });
                     }
                     else {
                         yuyueButton.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
                         yuyueButton.setOnClickListener(new OnClickListener() {
                             @Override
                             @Instrumented
                             public void onClick(View v) {
                                 VdsAgent.onClick(this, v);
                                 NBSEventTraceEngine.onClickEventEnter(v, this);
                                 // Unbooked rows use the same four outcomes as the booked branch:
                                 // 3 books, 2 cancels, 4 cannot cancel, and anything else fails.
                                 int result = LiveManager.toggleYuyue(context,vedio);
                                 if (result == 3){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_succsess),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                     onBooked(vedio);
                                 }else if (result == 2){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_quxiao),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                     // Same adjustment as the booked branch: subtract 7 locally,
                                     // then notify.
                                     vedio.setPeopleNum(vedio.getPeopleNum() - 7);
                                     yuyueListener.onYuyueChanged();
                                 }else if (result == 4){
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_cannot_cancel),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                 }
                                 else {
                                     Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_fail),Toast.LENGTH_SHORT);
                                     if (!(toast instanceof Toast)) {
                                         toast.show();
                                     } else {
                                         VdsAgent.showToast((Toast) toast);
                                     }
                                 }
                                 NBSEventTraceEngine.onClickEventExit();
                             }
                         });
                     }
                     // Shows the count again after branching; the click handlers change only the
                     // model, not this text.
                     peopleNum.setText(vedio.getPeopleNum()+"人已约");
        }

    }


    /**
     * Implemented by the row's owner and called after every booking or cancel that changed the
     * count.
     */
    public interface YuyueListener{
         void onYuyueChanged();

    }

    public void onBooked(VedioList vedio)
    {
        // Booking adds 7 to the local count, for example 100 to 107, which the cancel path
        // subtracts again.
        vedio.setPeopleNum(vedio.getPeopleNum() + 7);
        yuyueListener.onYuyueChanged();

    }

}

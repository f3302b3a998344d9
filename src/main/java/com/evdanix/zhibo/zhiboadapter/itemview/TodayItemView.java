/*
 * A list row that shows one entry from a shared video list and sets its button by state. State 0
 * sends taps to actionListener.gotoLiving. State 2 shows an ended toast, unless the entry has a
 * record room id, in which case taps go to gotoRecord. Any other state gets a booking toggle
 * through LiveManager that moves the in-memory count by 7 and notifies ChangeListener. The
 * four-argument constructor supplies both listeners.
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
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.zhibo.bean.VedioList;
import com.evdanix.zhibo.live.LiveManager;
import com.evdanix.zhibo.zhibo.today.TodayContract;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class TodayItemView extends LinearLayout {


    @ViewById
    ImageView         picture;
    @ViewById
    TextView          title;
    @ViewById
    TextView          peopleNum;
    @ViewById
    TextView          teacherName;
    @ViewById
    TextView          endTime;
    @ViewById
    ImageView          icon;
    @ViewById
    TextView          startTime;
    @ViewById
    Button            button;

    private StateClickListener   stateClickListener;
    private Context              context;
    /**
     * Shared with the row's owner; bind reads only the entry at the given position.
     */
    private List<VedioList>      vedioList;
    /**
     * Set only by the four-argument constructor. The booking handlers call it without a null
     * check, while actionListener calls are guarded.
     */
    private ChangeListener changeListener;
    private TodayContract.ActionListener actionListener;

    public TodayItemView(Context context,List<VedioList>vedioList,ChangeListener listener,TodayContract.ActionListener actionListener) {
        this(context,vedioList);
        this.changeListener = listener;
        this.actionListener = actionListener;
    }

    public TodayItemView(Context context,List<VedioList>vedioList) {
        super(context);
        this.context=context;
        // Inflates the row layout into this LinearLayout, making it the layout's parent.
        inflate(context,R.layout.todaylvitem,this);
        this.vedioList=vedioList;
    }

    public void setOnStateClickListener(StateClickListener listener){
        this.stateClickListener=listener;

    }


    public void  bind(int position){
        final VedioList vedio=vedioList.get(position);
        Uri uri = Uri.parse(ImageUrlUtils.getImageUrl(vedio.getPicTeacher()));
        picture.setImageURI(uri);
        // Visibility is set on every bind, so the picture shows regardless of its layout default.
        picture.setVisibility(View.VISIBLE);
        title.setText(vedio.getTitle());
        teacherName.setText(vedio.getTeacherName());
        startTime.setText(vedio.getStartTime());
        endTime.setText(vedio.getEndTime());
        int state = vedio.getStates();
        context.getSharedPreferences(vedio.getSkuId() + "", Context.MODE_PRIVATE).edit();
        // In state 0 the button goes to the live view; the null check lets rows built with the
        // two-argument constructor ignore the tap.
        if(state==0){
            button.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
            peopleNum.setText(vedio.getPeopleNum()+"人已约");
            button.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(actionListener!=null){
                    actionListener.gotoLiving(context,vedio);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else if(state==2){
            button.setBackgroundResource(R.drawable.jieshu);
            // This default listener stays only when the entry has no record room id.
            button.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    ToastHelper.show("直播已结束",Toast.LENGTH_SHORT);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            peopleNum.setText(vedio.getPeopleNum()+"人已约");
            // "".equals(null) is false, so the second test is what keeps a null id out. A
            // non-empty id replaces both the background and the listener with the record action.
            if (!"".equals(vedio.getRecordRoomId()) && vedio.getRecordRoomId()!=null){
                button.setBackgroundResource(R.drawable.zhibo_list_record);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if(actionListener!=null){
                            actionListener.gotoRecord(vedio);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });

            }
        }else {
            // Other states get the booking toggle; Getisyuyue picks only the background, and the
            // two handlers behave the same.
            if(vedio.Getisyuyue()){
                button.setBackgroundResource(R.drawable.yiyuyue);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        Log.e("ZhiBoList", "ID:" + vedio.getId() + "\nCourseId:"
                                + vedio.getCourseId() + "\nLiveId:"
                                + vedio.getLiveId());
                        // Result 3 means booked and calls onBooked; result 2 means cancelled, takes
                        // the 7 back and refreshes. Result 4 shows the cannot-cancel text, and any other value
                        // shows the failure text.
                        int result = LiveManager.toggleYuyue(context,vedio);
                        if (result == 3){
                            Toast toast = Toast.makeText(context,context.getString(R.string.ssx_zhibo_yuyue_succsess),Toast.LENGTH_SHORT);
                            // makeText always yields a Toast, so this test is true and
                            // VdsAgent.showToast displays it.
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
                            // Cancelling lowers the local count by 7, for example 57 to 50; it is
                            // not re-fetched here.
                            vedio.setPeopleNum(vedio.getPeopleNum() - 7);
                            // changeListener tells the owner to redraw with the changed count.
                            changeListener.onChanged();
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

            }else{
                button.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        //预约
                        int result = LiveManager.toggleYuyue(context, vedio);
                        // Same outcome handling as the booked branch: 3 books, 2 cancels, 4 cannot
                        // cancel, and anything else fails.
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
                            // Mirrors onBooked by taking back the 7 it added.
                            vedio.setPeopleNum(vedio.getPeopleNum() - 7);
                            changeListener.onChanged();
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

            // Shows the count for booking states; the click handlers change only the model, not
            // this text.
            peopleNum.setText(vedio.getPeopleNum()+"人已约");
        }


    }


    public void onBooked(VedioList vedio) {
        // Booking adds 7 to the local count, for example 50 to 57, which a later cancel subtracts.
        vedio.setPeopleNum(vedio.getPeopleNum() + 7);
        changeListener.onChanged();
    }

    //状态点击
    public interface StateClickListener{

    }

    /**
     * Implemented by the row's owner and called after any toggle that changed the count.
     */
    public interface ChangeListener {
        void onChanged();
    }

}

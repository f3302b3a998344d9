/*
 * Builds the player's function bar: a horizontal row of navigator entries, a single tile that
 * shows either a consult count or a membership prompt, and a "more" popup for entries that do not
 * fit the row. setData filters the entries and turns codes "103" and "104" into the tile through
 * showXiaoneng or showHuiYuan, and the showxiaoneng flag records which tile mode onResume should
 * redraw. Clicks act through the host, which is cast to VideoPlayActivity, or through broadcasts
 * sent by VideoUtils. The share entry fetches share info with RxJava bound to the fragment
 * lifecycle and broadcasts it when the request succeeds.
 */
package com.evdanix.video.videoplay;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.evdanix.video.NavigatAdapter;
import com.evdanix.video.QQChatActivity;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.api.ApiServiceFactory;
import com.evdanix.video.base.ListItemListener;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.cache.FileCache;
import com.evdanix.video.config.VideoConstants;
import com.evdanix.video.db.UserVideoInfoDao;
import com.evdanix.video.utils.CommonUtils2;
import com.evdanix.video.utils.SharedPrefUtils;
import com.evdanix.video.utils.ToastUtils;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.view.FunctionPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FunctionFragment extends RxFragment implements View.OnClickListener{
    /**
     * Built on the first "more" click from the entries past the first row, then reused, so a later
     * setData does not change its contents.
     */
    private FunctionPopupWindow mFunctionPopupWindow;
    private NavigatAdapter adapter;
    private RecyclerView mrv;
    /**
     * Filtered entries shared by the adapter, the item click handler and the popup; null until
     * setData runs.
     */
    private List<NavigatEntity> list;
    private FileCache mACache;
    private LinearLayout ll_xiaoneng;
    private FrameLayout fl_more;
    private SimpleDraweeView msdv,sdv_xiaoneng;
    /**
     * True while the tile is in consult mode and false in membership mode; it starts true, so
     * onResume draws consult mode unless showHuiYuan ran first.
     */
    private boolean showxiaoneng=true;
    private TextView tv_xiaoneng,tv_regvip_msg;
    /**
     * Consult count stored in preferences under "consult" plus the course id.
     */
    private int consultNum=0;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity must be a VideoPlayActivity, since courseId, userVideoInfo and the action
     * methods are read through casts here and in the click handlers.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //缓存资源
        mACache = FileCache.open(new File(getContext().getFilesDir(), "MyACache"), 50000000L, Integer.MAX_VALUE);
        consultNum= SharedPrefUtils.getInt(getContext(),"consult"+((VideoPlayActivity) getActivity()).courseId,0);
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_function,null);
        mrv= (RecyclerView) mView.findViewById(R.id.rv_function);
        fl_more= (FrameLayout) mView.findViewById(R.id.fl_more);
        msdv= (SimpleDraweeView) mView.findViewById(R.id.sdv_more);
        ll_xiaoneng= (LinearLayout) mView.findViewById(R.id.ll_xiaoneng);
        ll_xiaoneng.setOnClickListener(this);
        sdv_xiaoneng= (SimpleDraweeView) mView.findViewById(R.id.sdv_xiaoneng);
        tv_xiaoneng= (TextView) mView.findViewById(R.id.tv_xiaoneng);
        tv_regvip_msg= (TextView) mView.findViewById(R.id.tv_regvip_msg);
        fl_more.setOnClickListener(this);
        // Hidden until setData finds more entries than fit in one row.
        fl_more.setVisibility(View.GONE);
        adapter = new NavigatAdapter(getContext());
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mrv.setLayoutManager(layoutManager);
        mrv.setAdapter(adapter);
        adapter.setOnItemClickListener(new ListItemListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Classify 2 opens QQChatActivity with the entry's content as "qqUrl"; classify 1
                // treats the content as a type code matched against VideoConstants; any other
                // classify, or an unmatched code, does nothing.
                if (list.get(position).getClassify()==2){
                    Intent intent=new Intent(getContext(),QQChatActivity.class);
                    intent.putExtra("qqUrl",list.get(position).getContent());
                    getActivity().startActivity(intent);
                }else if(list.get(position).getClassify()==1){
                    if(list.get(position).getContent().equals(VideoConstants.typeCode106)) {//下载
                        ((VideoPlayActivity) getActivity()).download();
                    }else if(list.get(position).getContent().equals(VideoConstants.typeCode105)) {//纠错、吐槽
                        try {
                            // If the date stored under userId+"date" is today, at most three
                            // complaints are allowed, counted under the plain userId key; a
                            // missing date (0) or any other day always opens the complaint popup.
                            // This fragment only reads these two values.
                            if (CommonUtils2.isSameDay(SharedPrefUtils.getLong(getContext(), ((VideoPlayActivity) getActivity()).userVideoInfo.getUserId() + "date", 0))) {
                                int complainCount = SharedPrefUtils.getInt(getContext(), ((VideoPlayActivity) getActivity()).userVideoInfo.getUserId() + "", 0);
                                if (complainCount >= 3) {
                                    ToastUtils.showToast(getContext(), getContext().getString(R.string.video_complain_submit_countmax_toast), Toast.LENGTH_SHORT);
                                } else {
                                    // The "iscomplain" flag is set to true before the popup is
                                    // shown, on both paths.
                                    SharedPrefUtils.putBoolean(getContext(), "iscomplain", true);
                                    ((VideoPlayActivity) getActivity()).showComplainPop();
                                }
                            } else {
                                SharedPrefUtils.putBoolean(getContext(), "iscomplain", true);
                                ((VideoPlayActivity) getActivity()).showComplainPop();
                            }
                        }catch (Exception e){

                        }
                    }else if(list.get(position).getContent().equals(VideoConstants.typeCode107)) {//分享
                        getVideoShareInfo();
                    } else if(list.get(position).getContent().equals(VideoConstants.typeCode103)){//客服
                        // The customer-service and public-account entries send menu broadcasts
                        // with codes 5 and 9; the public-account entry also logs an analytics
                        // event first.
                        VideoUtils.getInstance().sendBroadcastMenu(getContext(),5,null,null);
                    }else if(list.get(position).getContent().equals(VideoConstants.typeCode109)){//公众号
                        MobclickAgent.onEvent(getContext(),"video_wxgzh_count");
                        VideoUtils.getInstance().sendBroadcastMenu(getContext(),9,null,null);//公众号
                    }
                }
            }
        });
        // Cached navigator JSON is keyed by functionNavigatorKey plus the SKU id; when present it
        // is parsed and applied at once, otherwise the bar stays empty until setData is called.
        String str=mACache.get(VideoConstants.functionNavigatorKey+((VideoPlayActivity)getActivity()).userVideoInfo.getSkuId());
        if(str!=null){
            setData(JSONArray.parseArray(str,NavigatEntity.class));
        }
        return mView;
    }

    /**
     * Keeps the caller's list and edits it in place; removing through the iterator avoids a
     * ConcurrentModificationException during the scan.
     */
    public void setData(List<NavigatEntity> data){
        this.list=data;
        Iterator it =list.iterator();
        while(it.hasNext()) {
            NavigatEntity n=(NavigatEntity) it.next();
            // The outer test uses the literals "103"/"104" and the inner one uses the
            // VideoConstants codes; code 103 shows the consult tile only in environment 1 and code
            // 104 shows membership only in environment 2, but the entry is removed in every case.
            if(n.getContent().equals("104")||n.getContent().equals("103")){
                if(n.getContent().equals(VideoConstants.typeCode103)&&VideoConstants.defaultEnvironment==1){
                    showXiaoneng();
                }else if(n.getContent().equals(VideoConstants.typeCode104)&&VideoConstants.defaultEnvironment==2){
                    showHuiYuan();
                }
                it.remove();
            }
        }
        // App type 24 fits two entries per row and other types fit three; e.g. five remaining
        // entries in a non-24 app show "more", and the popup later receives entries 3 and 4.
        if(VideoUtils.getInstance().getAppType(getContext())==24){//一排显示2个
            if(list.size()>2){
                fl_more.setVisibility(View.VISIBLE);
            }else {
                fl_more.setVisibility(View.GONE);
            }
        }else {//一排显示3个
            if(list.size()>3){
                fl_more.setVisibility(View.VISIBLE);
            }else {
                fl_more.setVisibility(View.GONE);
            }
        }
        // The adapter receives the list after the tile entries have been removed.
        if(adapter!=null)adapter.setData(list);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter hook here and the exit hook at the end bracket both click branches.
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(v.getId()==R.id.fl_more){//更多
            if(mFunctionPopupWindow==null) {
                List< NavigatEntity> li=new ArrayList<NavigatEntity>();
                    if(VideoUtils.getInstance().getAppType(getContext())==24){
                       // Copies entries from index 2 (app type 24) or index 3 onward; e.g. four
                       // entries with type 24 give the popup indexes 2 and 3.
                       for (int i = 2; i < list.size(); i++) {
                        if(list.size()>0){
                            li.add(list.get(i));
                        }
                     }
                    }else {
                        for (int i = 3; i < list.size(); i++) {
                            if(list.size()>0){
                                li.add(list.get(i));
                            }
                        }
                    }
                mFunctionPopupWindow = new FunctionPopupWindow(getContext(), li);
            }
            int[] location=new int[2];
            msdv.getLocationOnScreen(location);
            // The subtracted term is the width minus itself, so x is the icon's left edge on
            // screen.
            int x = location[0]- (mFunctionPopupWindow.getWidth()-mFunctionPopupWindow.getWidth())/2;
            // Places the popup 54dp below a 16:9 area as wide as the screen; e.g. a 1080 px screen
            // width gives 1080*9/16 = 607 px plus 54dp in pixels.
            int y = CommonUtils2.dp2px(getContext(),54)+DisplayUtils.getScreenWidth(getContext()) * 9 / 16;
            // Either branch shows the popup with the same anchor, gravity and offsets; the
            // PopupWindow branch goes through VdsAgent.showAtLocation.
            if (!(mFunctionPopupWindow instanceof PopupWindow)) {
                mFunctionPopupWindow.showAtLocation(msdv, Gravity.NO_GRAVITY, x, y);
            } else {
                VdsAgent.showAtLocation((PopupWindow) mFunctionPopupWindow, msdv, Gravity.NO_GRAVITY, x, y);
            }
        }else if(v.getId()==R.id.ll_xiaoneng){
            // The tile's mode is read from its text, which showHuiYuan sets to "开通会员" for non-VIP
            // users; a userId above 0 sends menu code 6, otherwise code 1.
            if(tv_xiaoneng.getText().toString().equals("开通会员")){
                if(UserVideoInfoDao.getInstance().getUserVideoInfo(getContext()).getUserId()>0) {
                    VideoUtils.getInstance().sendBroadcastMenu(getContext(), 6, null, null);//跳转会员
                }else {
                    VideoUtils.getInstance().sendBroadcastMenu(getContext(), 1, null, null);//调用登录
                }
            }else {//小能
                // Non-VIP users, and VIP users for whom isVipxn is true, commit a consult, log an
                // event and broadcast code 5; a VIP user without isVipxn gets no action.
                if (!UserVideoInfoDao.getInstance().getUserVideoInfo(getContext()).isVipUser()) {
                    ((VideoPlayActivity)getActivity()).commitConsult();
                    MobclickAgent.onEvent(getActivity(), "Freevideo_zixun", "免费视频咨询");
                    VideoUtils.getInstance().sendBroadcastMenu(getContext(), 5, null, null);
                } else if (VideoUtils.getInstance().isVipxn(getContext()))// vip咨询
                {
                    ((VideoPlayActivity)getActivity()).commitConsult();
                    MobclickAgent.onEvent(getActivity(), "Freevideo_zixun", "免费视频咨询");
                    VideoUtils.getInstance().sendBroadcastMenu(getContext(), 5, null, null);
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Does nothing while the fragment has no activity, leaving showxiaoneng unchanged; otherwise
     * consultNum is reloaded from preferences on every call, replacing whatever value the field
     * held.
     */
    public void showXiaoneng(){
        if(getActivity()!=null){
            consultNum= SharedPrefUtils.getInt(getContext(),"consult"+((VideoPlayActivity) getActivity()).courseId,0);
            if (!UserVideoInfoDao.getInstance().getUserVideoInfo(getContext()).isVipUser()||VideoUtils.getInstance().isVipxn(getActivity()))// 免费咨询
            {
                ll_xiaoneng.setVisibility(View.VISIBLE);
                sdv_xiaoneng.setVisibility(View.VISIBLE);
                // Counts from 10000 up are shown in ten-thousands with one decimal; e.g. 12345
                // becomes 1.2345, formatted as "1.2"; a count of 0 hides the text entirely.
                if(consultNum<10000){
                    tv_xiaoneng.setText(consultNum+"次咨询");//视频咨询次数
                }else {
                    double num=(double)consultNum/10000;
                    DecimalFormat df=new DecimalFormat("#.0");
                    String str=df.format(num);
                    tv_xiaoneng.setText(str+"万次咨询");//视频咨询次数
                }
                if(consultNum==0) tv_xiaoneng.setVisibility(View.GONE);
                else tv_xiaoneng.setVisibility(View.VISIBLE);
            } else{
                ll_xiaoneng.setVisibility(View.GONE);
                sdv_xiaoneng.setVisibility(View.GONE);
            }
            showxiaoneng=true;
        }

    }

    /**
     * Always shows the tile but hides its icon; VIP users get a greeting on no background, and
     * others get "开通会员", the text that onClick checks when routing a click.
     */
    public void showHuiYuan(){
        ll_xiaoneng.setVisibility(View.VISIBLE);
        sdv_xiaoneng.setVisibility(View.GONE);
        if(UserVideoInfoDao.getInstance().getUserVideoInfo(getContext()).isVipUser()){
            tv_xiaoneng.setText("尊贵的会员，您好！");
            tv_xiaoneng.setTextColor(getResources().getColor(R.color.video_textcolor_vip_function));
            tv_xiaoneng.setBackgroundColor(0);
            tv_regvip_msg.setVisibility(View.GONE);
        }else {
            tv_xiaoneng.setText("开通会员");
            tv_regvip_msg.setVisibility(View.VISIBLE);
            tv_xiaoneng.setBackgroundResource(R.drawable.video_function_text_bg);
            tv_xiaoneng.setTextColor(getResources().getColor(R.color.video_textcolor_function));
        }
        showxiaoneng=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the tile in its last mode, so VIP status and the consult count are re-read each
        // time the fragment resumes.
        if(!showxiaoneng){
            showHuiYuan();
        }else{
            showXiaoneng();
        }
    }

    public void dissmissPop(){
        if(mFunctionPopupWindow!=null&&mFunctionPopupWindow.isShowing()){
            mFunctionPopupWindow.dismiss();
        }
    }

    /**
     * The tile is redrawn only when it is visible and in consult mode; otherwise just the field
     * changes.
     */
    public void setConsultNum(int num){
        consultNum=num;
        if(ll_xiaoneng.getVisibility()==View.VISIBLE&&showxiaoneng){
            showXiaoneng();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求分享信息
     */
    public void getVideoShareInfo() {
        // With no network the method returns without a request or message.
        if(CommonUtils2.isNetworkAvailable(getContext())) {
            Observable<BaseModle<NormalShareInfo>> observable = ApiServiceFactory.getKetangService(getContext()).findCommonShareList(VideoUtils.getInstance().getAppType(getContext()),5);
            Observer observer = new Observer<BaseModle<NormalShareInfo>>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(BaseModle<NormalShareInfo> value) {
                    handleResult(value);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                /**
                 * 处理接口返回的结果
                 * @param result
                 */
                public void handleResult(BaseModle<NormalShareInfo> result) {
                    // Only state 0 acts: it logs an event and sends share broadcast code 3 with
                    // the host's video fields and the returned resInfo; other states and errors
                    // are ignored.
                    switch (result.getState()) {
                        case 0:
                        MobclickAgent.onEvent(getActivity(),"Free_video_share","免费视频分享");
                        //视频分享
                            VideoUtils.getInstance().sendShareBroadcast(getContext(), 3, ((VideoPlayActivity)getActivity()).videoName, ((VideoPlayActivity)getActivity()).coursepicurl
                                , ((VideoPlayActivity)getActivity()).int_id, ((VideoPlayActivity)getActivity()).courseId, ((VideoPlayActivity)getActivity()).sku,
                                    VideoUtils.getInstance().getAppType(getContext()), result.getResInfo());
                            break;
                        case -1:
                            break;
                        case -2:
                            break;
                        case -3:
                            break;
                        default:
                            break;
                    }
                }
            };
            // The request runs on the io scheduler and delivers on the main thread, and
            // bindToLifecycle ends the subscription at the matching lifecycle end event, so no
            // result reaches handleResult after that.
            observable.subscribeOn(Schedulers.io()).compose(this.<BaseModle<NormalShareInfo>>bindToLifecycle()) //
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);

        }
    }

}

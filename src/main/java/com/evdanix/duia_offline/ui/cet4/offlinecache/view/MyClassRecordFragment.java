/*
 * Lists the downloaded recorded-lesson items of one class and lets the user play them, bulk-delete
 * them or open the class to cache more. DownloadedPresenter2 loads items for the classId argument
 * and calls back setDownloadList. That method fills DownloadedAdapter2, decides whether the
 * add-cache header row is shown, and stores the class info in OfflineHelper and CacheHelper. Edit,
 * select-all and delete commands arrive as MyClassRecordEventBean states posted by the hosting
 * activity. Deletions run on an IO thread, and the list is reloaded on the main thread once the
 * last file is deleted.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.download.DownloadManager;
import com.evdanix.user.UserInfo;
import com.evdanix.duia_offline.OfflineCallBack;
import com.evdanix.duia_offline.CourseProgress;
import com.evdanix.duia_offline.OfflineClassInfo;
import com.evdanix.duia_offline.OfflineHelper;
import com.evdanix.duia_offline.OfflineR;
import com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadedAdapter2;
import com.evdanix.duia_offline.ui.cet4.offlinecache.presenter.DownloadedPresenter2;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDownedBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.MyClassRecordEventBean;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContext;
import com.evdanix.tool_core.helper.CacheHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.CommonUtils;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * -----------------------录播课缓存菜单---------------------
 */
public class MyClassRecordFragment extends DFragment implements IDownloadedView {

    //无网络提示，添加缓存按钮
    private RelativeLayout controlLayout;
    //添加缓存等图标
    private ImageView controlIcon;
    //添加缓存等文字
    private TextView controlText;
    //headerView
    private View headerView;

    private ListView listView;
    private com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadedAdapter2 downloadAdapter;
    private com.evdanix.duia_offline.ui.cet4.offlinecache.presenter.DownloadedPresenter2 presenter;
    //state layout
    private ProgressFrameLayout stateLayout;

    //班级id
    private int classId = 0;
    /**
     * Set from the first item of the last non-empty list; null until such a list arrives.
     */
    private OfflineClassInfo classInfo;
    private String classImg;


    @Override
    public int getCreateViewLayoutId() {
        return OfflineR.layout.offline_fragment_offline_downloaded;
    }

    @Override
    public void initDataBeforeView() {
        // Without arguments classId stays 0 and classImg stays null.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            classId = bundle.getInt("classId");
            classImg = bundle.getString("classImg");
        }
    }

    @Override
    public void findView(View rootView, Bundle savedInstanceState) {
        listView = FBIF(OfflineR.id.lv_download);
        stateLayout = FBIF(OfflineR.id.state_layout);
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        // Inflated with the list as parent but not attached, so it gets list layout params;
        // setDownloadList later removes or re-adds it depending on the class kind.
        headerView = LayoutInflater.from(activity).inflate(OfflineR.layout.offline_item_downloading_top_layout, listView, false);
        bindHeaderViews(headerView);
        listView.addHeaderView(headerView);

        downloadAdapter = new com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadedAdapter2(activity);

        listView.setAdapter(downloadAdapter);
        // The add-cache row stays hidden until setDownloadList sees a first item whose classArg1
        // is 0 or 1.
        controlLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // The presenter is created here and first used in initListener, so that call has to come
        // after this one.
        presenter = new com.evdanix.duia_offline.ui.cet4.offlinecache.presenter.DownloadedPresenter2(this);
    }

    private void bindHeaderViews(View headerView) {
        // 控制按钮区域
        controlLayout = (RelativeLayout) headerView.findViewById(OfflineR.id.rl_download_control_layout);
        controlIcon = (ImageView) headerView.findViewById(OfflineR.id.iv_download_control);
        controlText = (TextView) headerView.findViewById(OfflineR.id.tv_download_control);
        // 更新文字和按钮图标
        controlText.setText(CommonUtils.getString(OfflineR.string.offline_cache_addmore));
        controlIcon.setImageResource(OfflineR.drawable2.offline_cache_addmore);

    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(controlLayout, this);

        // First load of the list; the result comes back through setDownloadList.
        presenter.loadDownloaded(String.valueOf(classId));
        downloadAdapter.setOnItemClickListener(new com.evdanix.duia_offline.ui.cet4.offlinecache.adapter.DownloadedAdapter2.OnDownloadItemClickListener() {
            @Override
            public void onItemClick(View view, ClassDownedBean bean) {
                if (bean == null)
                    return;

                // Download types 20 and 10 are played by the host app's callback and type 99 by
                // playCachedVideo; any other type ignores the tap.
                if(bean.getDownType()==20 || bean.getDownType()==10){
                    OfflineHelper.getInstance().getCallBack().playDownloadedVideo(bean);
                }else if(bean.getDownType()==99) {//四级面授播放缓存的视频
                    playCachedVideo(bean);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == OfflineR.id.rl_download_control_layout) {//添加缓存
            //判断是否处于非编辑模式
            if (!downloadAdapter.isEditMode()) {
                // The header tap is ignored in edit mode; without a connection a toast is shown
                // instead of opening the class.
                if (com.evdanix.tool_core.utils.NetworkUtils.isConnected()) {
                    openClassVideo(classId);
                } else {
                    ToastHelper.show("暂无网络连接");
                }
            }
        }
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(MyClassRecordEventBean eventBean) {
        Log.d("MyClassRecordFragment", "MyClassRecordEventBean"+eventBean.getState());
        // States 3 and 5 both call clearSelection, which toggles the adapter's select-all instead
        // of forcing one state; 9 and 10 are for the other tabs and fall through.
        switch (eventBean.getState()) {
            case 2:
                // 进入编辑模式
                enterEditMode();
                break;
            case 1:
                // 退出编辑模式
                exitEditMode();
                break;
            case 3:
                // 全选
                clearSelection();
                break;

            case 5:
                clearSelection();
                break;
            case 8://删除录播课
                deleteDownloaded();
                break;
        }
    }
    /**
     * 删除下载的视频/讲义数据，同时删除本地的文件
     */
    public void deleteDownloaded() {
        // With nothing selected a toast is shown and no file is touched.
        List<ClassDownedBean> downloadList = downloadAdapter.getSelectedList();
        if (downloadList == null || downloadList.isEmpty()) {
            ToastHelper.show("请选择需要删除的内容！");
            return;
        }
        // observeOn(Schedulers.io()) runs each DownloadManager.delete call off the main thread,
        // and doOnComplete fires once after the last item.
        Observable.fromIterable(downloadList)
                .observeOn(Schedulers.io())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                        // The reload ends in setDownloadList, which changes views, so it is posted
                        // back to the main looper instead of running on the IO thread.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                presenter.loadDownloaded(String.valueOf(classId));
                            }
                        });
                    }
                })
                .subscribe(new Consumer<ClassDownedBean>() {
                    @Override
                    public void accept(ClassDownedBean classDownedBean) throws Exception {
                        deleteFile(classDownedBean);
                    }

                    public void deleteFile(ClassDownedBean classDownedBean) throws Exception {
                        DownloadManager.getInstance().delete(classDownedBean.getFileName());
                    }
                });

    }

    public void clearSelection() {
        // Toggles the adapter's select-all state, then notifyDataSetChanged redraws the check
        // marks.
        downloadAdapter.switchSelectAll();
        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * 退出编辑模式
     */
    public void exitEditMode() {
        // Selection is reset on both entering and leaving edit mode, so every edit session starts
        // with nothing selected.
        downloadAdapter.resetSelection();
        // 停止编辑模式
        downloadAdapter.setEditMode(false);
        // 更新界面
        downloadAdapter.notifyDataSetChanged();

    }

    /**
     * 进入编辑模式
     */
    public void enterEditMode() {
        downloadAdapter.resetSelection();
        // 开始编辑模式
        downloadAdapter.setEditMode(true);
        // 更新界面
        downloadAdapter.notifyDataSetChanged();
    }

    @Override
    public void setDownloadList(List<ClassDownedBean> downloaded) {
        if (downloaded != null && !downloaded.isEmpty()) {

            // The first item stands for the whole class: its classArg1, class ID and SKU fields
            // drive the header decision and the stored class info.
            ClassDownedBean obj = downloaded.get(0);
            // 0或1时显示添加缓存按钮，其他情况移除头部
            int centerId =obj.getClassArg1();
            // A classArg1 of 0 or 1 shows the add-cache row; any other value, such as 2, which
            // marks a sit-in lesson below, removes the header.
            if (centerId == 1 || centerId == 0) {
                controlLayout.setVisibility(View.VISIBLE);
            } else {
                listView.removeHeaderView(headerView);
            }
            stateLayout.showContent();

            //存储课程信息
            classInfo = new OfflineClassInfo(Integer.parseInt(obj.getClassID()), obj.getSkuName(), (int) obj.getSkuId(), classImg,obj.getClassName(),obj.getClassArg1()==2);
            OfflineHelper.getInstance().setClassInfo(classInfo);

            // Serialised with Gson and saved under the info's own cache key.
            CacheHelper.save(new Gson().toJson(classInfo),classInfo.getCacheKey());

        } else {
            //没有缓存
            listView.removeHeaderView(headerView);
            // The header is removed so the empty state appears without the add row.
            stateLayout.showEmpty(OfflineR.drawable2.v454_ic_offline_empty, "暂无缓存", "", null);
        }
        downloadAdapter.setData(downloaded);
        // classInfo keeps the value from the last non-empty list, so this block also runs after a
        // reload that came back empty. Sit-in classes drop the header; other classes get it back
        // if an earlier branch removed it. For example, classArg1 3 removes it above, then it is
        // re-added here with the control row still hidden.
        if(null!=classInfo){
            if(classInfo.isSitInOnLesson()){
                //此类班级不显示头部
                if(listView.getHeaderViewsCount()>0){
                    listView.removeHeaderView(headerView);
                }
            }else{
                if(listView.getHeaderViewsCount()==0){
                    listView.addHeaderView(headerView);
                }
            }
        }

        downloadAdapter.notifyDataSetChanged();
    }

    /**
     * 和多媒体约定的跳转规则
     *
     * @param classId
     */
    public void openClassVideo(int classId) {
        // Checks run in order: no callback, no logged-in user (user id 0 sends a login request),
        // not a VIP of this class, no network. Each one returns before the intent is built.
        OfflineCallBack callBack=OfflineHelper.getInstance().getCallBack();
        if (null==callBack){
            return;
        }

        if (UserInfo.getUserId()==0L){
            Bundle bundle=new Bundle();
            bundle.putString("type","duiaapp");
            bundle.putString("task","finish");
            callBack.toLogin(bundle);
            return;
        }
        if (!callBack.isClassVip(classId)) {
            ToastHelper.show("您非当前班级VIP");
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastHelper.show("网络异常");
            return;
        }
        // The target intent comes from IntentHelper by its numeric key; NEW_TASK is set before
        // classId and classImg are attached.
        Intent intent = IntentHelper.createIntent(61574, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("classId", classId);
        intent.putExtra("classImg", classImg);
        startActivity(intent);
    }


    //4级、6级面授点击跳转多媒体播放缓存好的视频
    private void playCachedVideo(ClassDownedBean bean){
        String videoPath = bean.getFilePath();
        // The item's download URL field carries the value sent to the player as lectureId.
        String lectureId =bean.getDownUrl();//上节课lectureId
        int lastVideoLength =DateUtils.parseDuration(bean.getVideo_length()) ;
        String player_type = bean.getVideo_playertype();

        // An empty class ID gives 0 instead of being parsed.
        int classId = TextUtils.isEmpty(bean.getClassID())?0:Integer.parseInt(bean.getClassID());
        long courseId = bean.getCourseId();
        Intent intent;
        // An implicit ACTION_VIEW on a landvideo URI whose host is this package name plus
        // ".duiavideo", so whichever activity handles that URI plays the file.
        intent = new Intent(Intent.ACTION_VIEW,Uri.parse("landvideo://" + activity.getPackageName() + ".duiavideo"));
        OfflineCallBack callBack=OfflineHelper.getInstance().getCallBack();
        CourseProgress data = null;
        // Progress and user ids are fetched only when a callback exists and the user is logged in;
        // otherwise the progress extras stay 0.
        if (callBack!=null&& UserInfo.isLogin()) {
            data = callBack.getCourseProgress(classId, courseId, (int) UserInfo.getStudentId());
            intent.putExtra("studentId", (int) UserInfo.getStudentId());
            intent.putExtra("userId", (int) UserInfo.getUserId());
        }
        //（离线缓存）
        int watchProgress=0;//库里面的播放长度
        int lastMaxProgress=0;//观看进度进度
        int isFinish=0;//0是未播放完毕 1是播放完毕
        if(data !=null){
            watchProgress  = data.getWatchProgress();
            lastMaxProgress  = data.getMaxProgress();
            // Counts as finished only on exact equality: with a parsed length of 1800 and a max
            // progress of 1800, isFinish is 1, while 1799 gives 0.
            isFinish=lastMaxProgress == lastVideoLength?1:0;
        }


        intent.putExtra("classId", classId);
        intent.putExtra("courseId", (int) courseId);

        // A classArg1 of 2 marks a sit-in lesson and is sent as 1; any other value is sent as 0.
        if(bean.getClassArg1()==2){
            intent.putExtra("isSitInOnLesson",1);
        }else{
            intent.putExtra("isSitInOnLesson",0);
        }

        intent.putExtra("courseName", bean.getCourseName());
        intent.putExtra("chapterName", bean.getChapterName());
        intent.putExtra("lastVideoLength",lastVideoLength);//上节课时长
        intent.putExtra("watchProgress",watchProgress);//上节课播放进度
        intent.putExtra("lastMaxProgress",lastMaxProgress);//上节课播放进度
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId",lectureId);//上节课lectureId
        intent.putExtra("player_type", player_type);
        intent.putExtra("videoPath",videoPath);
        // Marks the playback as a local cached file at videoPath.
        intent.putExtra("isCacheVideo",true);
        //开始播放缓存好的视频——只有面授课才会进入
        startActivity(intent);
    }

}

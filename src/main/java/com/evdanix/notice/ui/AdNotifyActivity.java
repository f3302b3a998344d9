/*
 * Shows every stored push message as a full-screen list, newest first, and lets the user clear
 * them all or open one through a local broadcast. onCreate sets up the window and status bar and
 * finds the views. initTitleBar then builds the title bar and calls loadMessages, after which
 * loadSelectedIds asks NoticeHelper which of the loaded ids are still valid. The fields messages
 * and selectedIds are shared by the adapter, the click handler, the clear dialog and the refresh
 * Handler. A row click is checked against selectedIds, or against the message's end time when that
 * set is empty, before the broadcast is sent.
 */
package com.evdanix.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.tool_core.base.BaseContract;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AdNotifyActivity extends FragmentActivity {
    private ListView listView;
    public ImmersionBar immersionBar;
    private ProgressFrameLayout progressLayout;
    private AdAdapter adapter;
    /**
     * getCount reads this field on every call, so reassigning it changes what the list shows once
     * the adapter is notified.
     */
    private List<JpushMessageEntity> messages;
    /**
     * Sent as the what of the refresh message; handleMessage never reads it, so any message posted
     * to the handler triggers a reload.
     */
    private int requestCode = 218406;
    private com.evdanix.tool_core.callback.SelectListener listener;
    /**
     * Stays null until the id check succeeds; while it is null or empty, clicks fall back to the
     * end-time check.
     */
    private List<Integer> selectedIds;//回调返回的消息id集合
    private TitleView titleView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so both requests come
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);

        //沉浸式状态栏
        if (isImmersionEnabled()) {
            initImmersionBar();
        }

        setContentView(R.layout.notice_activity_ad_notify);

        // initTitleBar also calls loadMessages, so the list is filled before loadSelectedIds reads
        // messages; calling loadSelectedIds first would find messages null and send no id check.
        initViews();
        initTitleBar();
        loadSelectedIds();
    }

    /**
     * Builds a comma-joined string of the loaded ids and hands it, with a callback, to
     * NoticeHelper.checkNoticeIds; the ids the callback returns decide which rows may open.
     */
    private void loadSelectedIds() {
        listener = new com.evdanix.tool_core.callback.SelectListener() {
            @Override
            public void onSuccess(Object o, int i, boolean isSuccess) {
                // Created lazily, and each successful callback appends to it, so an id can appear
                // twice; contains() is unaffected by that.
                if (selectedIds == null) {
                    selectedIds = new ArrayList<Integer>();
                }
                // The payload is cast straight to Integer[], so any other type throws
                // ClassCastException here.
                Integer[] ids = (Integer[]) o;
                for (int id : ids) {
                    selectedIds.add(id);
                }
            }

            @Override
            public void onError(int i, boolean isSuccess) {

            }

            @Override
            public void onException(int i, boolean isSuccess) {

            }
        };
        // Example: ids 5, 9 and 12 build "5,9,12,", and the substring drops the trailing comma to
        // give "5,9,12".
        if (messages != null && messages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (JpushMessageEntity entity : messages) {
                buffer.append(entity.getId() + ",");
            }
            String idStr = buffer.toString();
            if (!TextUtils.isEmpty(idStr)) {
                idStr = idStr.substring(0, idStr.length() - 1);
            }
            // With no messages nothing is requested, so selectedIds stays null and every click
            // takes the end-time path.
            if (!TextUtils.isEmpty(idStr)) {
                NoticeHelper.checkNoticeIds(idStr, listener);
            }
        }
    }

    // 刷新消息列表
    private Handler handler = new Handler() {
        // Reloads every stored message from the DAO instead of reusing the in-memory list. An
        // empty result shows the empty tip with an 18sp title and hides the list; otherwise the
        // list is shown and the adapter notified.
        public void handleMessage(Message msg) {
            messages = NoticeHelper.getInstance().getMessageDao(getApplicationContext()).loadAll();
            if (messages == null || messages.isEmpty()) {
                progressLayout.showEmpty(getString(R.string.notice_empty_tip));
                if (progressLayout != null) {
                    TextView textView = (TextView) progressLayout.findViewById(R.id.text_title);
                    textView.setTextSize(18);
                }
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Must run before initTitleBar, because loadMessages uses listView and progressLayout.
     */
    public void initViews() {
        titleView = (TitleView) findViewById(R.id.ad_notify_titleview);
        listView = (ListView) findViewById(R.id.lv_tab);
        progressLayout = (ProgressFrameLayout) findViewById(R.id.ProgressframeLayout);
    }

    //    定制title栏
    public void initTitleBar() {
        // The right icon opens the clear-all dialog and the left icon closes the screen.
        titleView
                .setBgColor(R.color.cl_ffffff)
                .setMiddleTitle("重要通知", R.color.cl_333333)
                .setRightImageView(R.drawable.notice_delete, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        showClearDialog();
                    }
                })
                .setLeftImageView(R.drawable.notice_title_back, new TitleView.OnTitleClickListener() {
                    @Override
                    public void onClick(View v) {
                        AdNotifyActivity.this.finish();
                    }
                });
        // Message loading is tied to title setup here; onCreate relies on it running before
        // loadSelectedIds.
        loadMessages();
    }
    /**
     * 初始化消息列表
     */
    public void loadMessages() {
        // size() is called on the result straight away, so loadAll has to return a list, even an
        // empty one.
        messages = NoticeHelper.getInstance().getMessageDao(this.getApplicationContext()).loadAll();
        // The adapter is attached only when messages exist, so an empty first load shows the empty
        // tip with no adapter on the list.
        adapter = new AdAdapter();
        //列表内容为空
        if(messages.size() == 0){
            progressLayout.showEmpty(getString(R.string.notice_empty_tip));
            if (progressLayout != null) {
                TextView textView = (TextView) progressLayout.findViewById(R.id.text_title);
                textView.setTextSize(18);
            }
        }else{
            //    将消息按照创建时间倒序排
            Collections.sort(messages, new Comparator<JpushMessageEntity>() {

                @Override
                public int compare(JpushMessageEntity arg0, JpushMessageEntity arg1) {
                    return compareEntities(arg0, arg1);
                }

                public int compareEntities(JpushMessageEntity object1, JpushMessageEntity object2) {
                    long time1 = object1.getCreateTime();
                    long time2 = object2.getCreateTime();
                    // Returns -1 when the first message is newer, so it sorts ahead. Example:
                    // times 200 and 100 give -1, so 200 comes first. Comparing rather than
                    // subtracting keeps the sign right for any long values.
                    return time2 < time1 ? -1 : time1 == time2 ? 0 : 1;
                }
            });
            listView.setAdapter(adapter);
        }


    }
    // 弹出清空所有消息的dialog
    protected void showClearDialog() {
        // The dialog opens only when there is something to clear; otherwise the clear tip is
        // toasted.
        if(messages!=null&&messages.size()!=0){
            final LoginOutDialog dialog =
                    LoginOutDialog.getInstance(true, true, Gravity.CENTER);
            dialog.setTitleText("提示")
                    .setContentText("是否清空所有通知")
                    .setCancelListener(new BaseContract.ILogger() {
                        @Override
                        public void onClick(View v) {
                            //取消按钮
                            dialog.dismiss();
                        }
                    }).setConfirmListener(new BaseContract.ILogger() {
                @Override
                public void onClick(View v) {
                    //清空按钮
                    //    清空数据库中所有消息
                    NoticeHelper.getInstance().getMessageDao(getApplicationContext()).deleteAll();
                    messages.clear();
                    handler.sendEmptyMessage(requestCode);

                }}).show(getSupportFragmentManager(), null);
        }else{
            ToastHelper.show(getString(R.string.notice_clear_tip));
        }

    }

    /**
     * Reads the outer messages field directly, so it follows whichever list that field currently
     * holds.
     */
    private class AdAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so ViewFinder's
            // cache starts empty for each row.
            convertView = LayoutInflater.from(AdNotifyActivity.this).inflate(R.layout.notice_ad_item_msglist, parent, false);
            final TextView tvMsg = ViewFinder.findCachedView(convertView, R.id.tv_msgtitle);
            final TextView tvTime = ViewFinder.findCachedView(convertView, R.id.tv_time);
            final SimpleDraweeView ivMsg = ViewFinder.findCachedView(convertView, R.id.iv_msgitem);
            final JpushMessageEntity item = messages.get(position);

            if(!NoticeHelper.normalizeUrl(item.getImage()).equals("") && !NoticeHelper.normalizeUrl(item.getImage()).contains("http")){
                ImageHelper.loadImage(ivMsg,ImageUrlUtils.getImageUrl(item.getImage()));
            }else{
                ImageHelper.loadImage(ivMsg,ImageUrlUtils.getImageUrl(item.getImage()));
            }

            tvMsg.setText(item.getTitle());
            //输入新的日期格式
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            // new Date takes epoch milliseconds, and the format uses the device's default time
            // zone; e.g. a time on 5 March shows as 03月05日.
            String createTime = format.format(new Date(item.getCreateTime()));
            tvTime.setText(createTime);
            // The click looks the message up again by id so it acts on the stored copy, not the
            // row's snapshot. The broadcast intent uses NoticeHelper's notice action, is limited
            // to this package and carries the id as a string extra named notice_id;
            // LocalBroadcastManager delivers it only inside this process.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查找当前对应的消息实体
                    //根据id查找消息实体，确定是否弹出消息
                    JpushMessageEntity entity = NoticeHelper.getInstance().getMessageById(AdNotifyActivity.this,item.getId().longValue());
                    //根据消息id，跳转消息
                    Intent intentNotice = new Intent(NoticeHelper.getInstance().getNoticeAction()).setPackage(getPackageName())
                            .putExtra("notice_id", "" + item.getId());
                    // When the id check returned ids, membership alone decides: listed ids
                    // broadcast and unlisted ones show the expired toast. A stored entity that is
                    // missing does nothing, and the end time is not checked on this path.
                    if(selectedIds != null && selectedIds.size() > 0){
                        if(entity!=null){
                            // The Long id is narrowed to int so that autoboxing lets contains
                            // compare it by value with the Integer entries.
                            if (selectedIds.contains(entity.getId().intValue())) {
//                        广播
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentNotice);
                            } else {
                                ToastHelper.show("消息已过期");
                            }
                        }
                    }else{
                        // With no ids from the check, the row is marked shown and saved first, and
                        // then the end time decides: with endTime 1000, a current time of 1001
                        // gives the expired toast, while 1000 itself still broadcasts.
                        if(entity!=null){
                            entity.setIsShow(true);
                            NoticeHelper.getInstance().updateMessage(AdNotifyActivity.this,entity);
                        }
                        if (TimeHelper.getCurrentTime() > item.getEndTime()) {
                            ToastHelper.show("消息已过期");
                        }else{
//                        广播
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentNotice);
                        }
                    }


                }
            });

            return convertView;
        }

    }


    /**
     * Looks up child views once per row view and caches them in a SparseArray keyed by view id.
     */
    static class ViewFinder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {
            // The cache lives in the view's tag, so nothing else may use a row's tag.
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                view.setTag(holder);
            }
            View childView = holder.get(id);
            // A null entry triggers findViewById again, so an id that is absent from the layout is
            // searched for on every call.
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }

    }


    /**
     * Drops the callback reference when the screen finishes; messages and selectedIds are left as
     * they are.
     */
    @Override
    public void finish() {
        super.finish();
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * Subclasses can override this to return false, which skips initImmersionBar in onCreate.
     */
    protected boolean isImmersionEnabled() {
        return true;
    }

    /**
     * Sets a white status bar with dark icons, fits content below the system windows and turns off
     * keyboard and navigation bar handling; init() applies the settings.
     */
    protected void initImmersionBar() {
        immersionBar = ImmersionBar.with(this);
        immersionBar
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.cl_ffffff)
                .keyboardEnable(false)
                .navigationBarEnable(false)
                .init();
    }
}

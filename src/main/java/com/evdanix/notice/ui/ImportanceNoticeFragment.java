/*
 * A fragment form of the same message list: it loads stored push messages into a ListView newest
 * first, asks NoticeHelper which of their ids are valid, and on a row click decides whether to
 * broadcast the notice. onCreateView only finds the views. onActivityCreated then runs
 * loadMessages before loadSelectedIds, because loadSelectedIds builds its request from messages.
 * The adapter, the click handler and the refresh Handler all read the shared messages and
 * selectedIds fields.
 */
package com.evdanix.notice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.notice.R;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.notice.utils.NoticeHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImportanceNoticeFragment extends Fragment {
    private ListView listView;

    private ProgressFrameLayout progressLayout;
    private NoticeAdapter adapter;
    private List<JpushMessageEntity> messages;
    /**
     * Used only as a constant here; handleMessage does not read the message's what.
     */
    private int requestCode = 218406;
    private com.evdanix.tool_core.callback.SelectListener listener;
    /**
     * Null or empty means no id check came back, and clicks then use the message's end time.
     */
    private List<Integer> selectedIds;//回调返回的消息id集合
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout and finds the views; loading data waits for onActivityCreated.
        View view = inflater.inflate(R.layout.notice_fragment_importance, container, false);
        listView = (ListView) view.findViewById(R.id.lv_tab);
        progressLayout = (ProgressFrameLayout) view.findViewById(R.id.ProgressframeLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This order is required: loadSelectedIds builds its id string from messages, which
        // loadMessages fills.
        loadMessages();
        loadSelectedIds();
    }

    @Override
    public void onDestroyView() {
        // Drops the callback reference as the view is torn down; the view and message fields keep
        // their values.
        if (listener != null) {
            listener = null;
        }
        super.onDestroyView();
    }


    /**
     * 初始化消息列表
     */
    public void loadMessages() {
        // size() is called on the result at once, so loadAll has to return a list, and
        // getContext() must be available when this runs.
        messages = NoticeHelper.getInstance().getMessageDao(this.getContext()).loadAll();
        adapter = new NoticeAdapter(this.getContext());
        //列表内容为空
        if(messages.size() == 0){
            progressLayout.showEmpty(getString(R.string.notice_empty_tip));
            if (progressLayout != null) {
                TextView textView = (TextView) progressLayout.findViewById(R.id.text_title);
                // Same empty state as the activity's list, but with a 15sp title.
                textView.setTextSize(15);
            }
        }else{
            //     将消息按照创建时间倒序排
            Collections.sort(messages, new Comparator<JpushMessageEntity>() {

                @Override
                public int compare(JpushMessageEntity arg0, JpushMessageEntity arg1) {
                    return compareEntities(arg0, arg1);
                }

                public int compareEntities(JpushMessageEntity object1, JpushMessageEntity object2) {
                    long time1 = object1.getCreateTime();
                    long time2 = object2.getCreateTime();
                    // Returns -1 when the first message is newer. Example: 100 against 400 gives
                    // 1, so 400 sorts first, and equal times give 0. Comparing avoids the overflow
                    // that subtracting long values could cause.
                    return time2 < time1 ? -1 : time1 == time2 ? 0 : 1;
                }
            });
            listView.setAdapter(adapter);
        }


    }

    // 刷新消息列表
    private Handler handler = new Handler() {
        // Reloads from the DAO without sorting. An empty result shows the 15sp empty tip and hides
        // the list; otherwise the list is shown and the adapter notified.
        public void handleMessage(Message msg) {
            messages = NoticeHelper.getInstance().getMessageDao(getContext()).loadAll();
            if (messages == null || messages.isEmpty()) {
                progressLayout.showEmpty(getString(R.string.notice_empty_tip));
                if (progressLayout != null) {
                    TextView textView = (TextView) progressLayout.findViewById(R.id.text_title);
                    textView.setTextSize(15);
                }
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Keeps the construction context for inflating rows, while counts and items come from the
     * fragment's messages field.
     */
    private class NoticeAdapter extends BaseAdapter {
        Context context;
        public NoticeAdapter(Context context){
            this.context = context;
        }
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

            // A new row is inflated every time and convertView is not reused, so each row's view
            // cache is filled afresh.
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_ad_item_msglist, parent, false);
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
            // The Date constructor takes epoch milliseconds, and the output follows the default
            // time zone, e.g. 03月05日 for 5 March.
            String createTime = format.format(new Date(item.getCreateTime()));
            tvTime.setText(createTime);
            //        如果本身是有设置selectedIds集合的，就根据集合判断是否弹出
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //查找当前对应的消息实体
                    //根据id查找消息实体，确定是否弹出消息
                    JpushMessageEntity entity = NoticeHelper.getInstance().getMessageById(getContext(),item.getId().longValue());
                    //根据消息id，跳转消息
                    Intent intentNotice = new Intent(NoticeHelper.getInstance().getNoticeAction()).setPackage(getContext().getPackageName())
                            .putExtra("notice_id", "" + item.getId());
                    // Non-empty selectedIds makes membership the only test, with no end-time
                    // check; the intent carries the id as a string under notice_id and is limited
                    // to this app's package.
                    if(selectedIds != null && selectedIds.size() > 0){
                        if(entity!=null){
                            // The id is narrowed to int to match the Integer entries, and a stored
                            // entity that is missing does nothing.
                            if (selectedIds.contains(entity.getId().intValue())) {
//                        广播
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentNotice);
                            } else {
                                ToastHelper.show("消息已过期");
                            }
                        }
                    }else{
                        // Before the expiry test, the stored message is marked shown and saved, so
                        // it is marked even when it turns out to be expired.
                        if(entity!=null){
                            entity.setIsShow(true);
                            NoticeHelper.getInstance().updateMessage(getContext(),entity);
                        }
                        // The test is strictly greater, so a click at exactly endTime still
                        // broadcasts.
                        if (TimeHelper.getCurrentTime() > item.getEndTime()) {
                            ToastHelper.show("消息已过期");
                        }else{
//                        广播
                            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intentNotice);
                        }
                    }


                }
            });
            return convertView;
        }


    }
    /**
     * Joins the loaded ids with commas, e.g. 3 and 7 become "3,7", and sends them to
     * NoticeHelper.checkNoticeIds; the callback fills selectedIds.
     */
    private void loadSelectedIds() {
        listener = new com.evdanix.tool_core.callback.SelectListener() {
            @Override
            public void onSuccess(Object o, int i, boolean isSuccess) {
                if (selectedIds == null) {
                    selectedIds = new ArrayList<Integer>();
                }
                // Assumes the payload is an Integer[]; each result is appended, so repeated
                // callbacks add duplicates.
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
        // Nothing is requested when messages is empty, so selectedIds stays null.
        if (messages != null && messages.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (JpushMessageEntity entity : messages) {
                buffer.append(entity.getId() + ",");
            }
            String idStr = buffer.toString();
            if (!TextUtils.isEmpty(idStr)) {
                idStr = idStr.substring(0, idStr.length() - 1);
            }
            if (!TextUtils.isEmpty(idStr)) {
                NoticeHelper.checkNoticeIds(idStr, listener);
            }
        }
    }

    /**
     * A per-view child cache that works the same way as the one in AdNotifyActivity.
     */
    static class ViewFinder {

        @SuppressWarnings("unchecked")
        public static <T extends View> T findCachedView(View view, int id) {
            // The SparseArray is stored in the view's tag, which therefore must hold nothing else.
            SparseArray<View> holder = (SparseArray<View>) view.getTag();
            if (holder == null) {
                holder = new SparseArray<View>();
                view.setTag(holder);
            }
            View childView = holder.get(id);
            // A null cached entry leads to a new findViewById, so ids that are absent from the
            // layout are searched for each time.
            if (childView == null) {
                childView = view.findViewById(id);
                holder.put(id, childView);
            }
            return (T) childView;
        }

    }
}

/*
 * Holds two replay listeners, one for DWLiveReplay and one for local replay. Both report to a
 * single CCStartPlayCallBack, which is stored by whichever getter was called last. Init-finished
 * and page-info events go to that callback. Each chat batch is converted into a list of
 * VodChatMessageItem and posted over EventBus as an EventCCRecordChatMsg with code 1. Q&A events
 * are dropped, and exceptions are dropped too, with the local listener only logging them. Only the
 * local listener's onInfo calls zmgx, and it does so without checking the callback for null.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.util.Log;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;
import com.evdanix.living_sdk.living.duiachat.record.chat.VodChatMessageItem;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordChatMsg;
import com.evdanix.living_sdk.living.ui.record.chat.entity.CCChatEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

/**
 * 回放直播的监听
 */

public class CCRePlayListener {
    /**
     * Shared by both listeners; null until one of the getters runs, and replaced by each later
     * getter call.
     */
    private CCStartPlayCallBack ccStartPlayCallBack;
    /**
     * Callback the replay control implements to react to init, template info, page lists and
     * playback failure.
     */
    public interface CCStartPlayCallBack{
        void onInitFinished();
        void zmgx();
        void onPageInfoList(ArrayList<ReplayPageInfo> list);
        void playFaile();
    }

    /**
     * Use this rather than the field directly, so that the callback is set; the same listener
     * instance is returned on each call.
     */
    public DWLiveReplayListener getDWLiveReplayListener(CCStartPlayCallBack ccStartPlayCallBack){
        this.ccStartPlayCallBack=ccStartPlayCallBack;
        return replayListener;
    }
    private DWLiveReplayListener replayListener = new DWLiveReplayListener() {

        @Override
        public void onException(DWLiveException mDWLiveExcept) {

        }

        @Override
        public void onInitFinished() {
            // Init and page-info events are dropped while no callback is set.
            if(ccStartPlayCallBack!=null){
                ccStartPlayCallBack.onInitFinished();
                Log.e("CCRePlayListener","ccrecord>>CCRePlayListener>onInitFinished>");
            }
            Log.e("CCRePlayListener","onInitFinished:每次不管暂停还是开始都会走的方法，可以用于计时器开始的标志");
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> ccPptInfoList) {
            if(ccStartPlayCallBack!=null){
                ccStartPlayCallBack.onPageInfoList(ccPptInfoList);
            }
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> ccChatMessageList) {
            // The TreeSet is copied into a list in the set's iteration order, so the posted items
            // follow that order.
            List<ReplayChatMsg> list=new ArrayList<ReplayChatMsg>();
            list.addAll(ccChatMessageList);
            List<VodChatMessageItem> chatlist=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReplayChatMsg replayChatMsg=list.get(i);
                Log.e("CCRePlayListener","msg:"+replayChatMsg.getContent());
                CCChatEntity ccEntity = getReplayChatEntity(replayChatMsg);
                VodChatMessageItem vci=new VodChatMessageItem();
                vci.setSender(ccEntity.getUserName());
                vci.setSendHeadImg(ccEntity.getUserAvatar());
                vci.setMsg(ccEntity.getMsg());
                // The entity holds the time as a decimal string, which is parsed and scaled by
                // 1000. For example, "75" becomes "75000". The string must therefore parse as an
                // int.
                vci.setTime(Integer.parseInt(ccEntity.getTime())*1000+"");
                // Every converted message gets chat type 1 and is marked public and from a
                // publisher by getReplayChatEntity.
                vci.setChatType(1);
                vci.setReceiverName(ccEntity.getReceivedUserName());
                chatlist.add(vci);
            }
            // The batch is posted even when it is empty, which happens when the set had no
            // messages.
            EventBus.getDefault().post(new EventCCRecordChatMsg(1,chatlist));

        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> ccQAMessageList) {
        }
    };

    /**
     * Copies the user id, name, content, time as a string and avatar from a replay message, and
     * fixes the private and publisher flags.
     */
    private CCChatEntity getReplayChatEntity(ReplayChatMsg replayChatMsg){
        CCChatEntity ccEntity = new CCChatEntity();
        ccEntity.setUserId(replayChatMsg.getUserId());
        ccEntity.setUserName(replayChatMsg.getUserName());
        ccEntity.setPrivate(false);
        ccEntity.setPublisher(true);
        ccEntity.setMsg(replayChatMsg.getContent());
        ccEntity.setTime(String.valueOf(replayChatMsg.getTime()));
        ccEntity.setUserAvatar(replayChatMsg.getAvatar());
        return ccEntity;
    }

    /**
     * Used for local replay; it behaves like replayListener, and also reacts to template and room
     * info.
     */
    private DWLiveLocalReplayListener myDWLiveLocalReplayListener =new DWLiveLocalReplayListener() {

        @Override
        public void onException(DWLiveException e) {
            Log.e("CCRePlayListener","ccrecord>>CCRePlayListener>onException>");
        }

        @Override
        public void onInitFinished() {
            if(ccStartPlayCallBack!=null){
                ccStartPlayCallBack.onInitFinished();
                Log.e("CCRePlayListener","ccrecord>>CCRePlayListener>onInitFinished>4444");
            }
            Log.e("CCRePlayListener","onInitFinished:每次不管暂停还是开始都会走的方法，可以用于计时器开始的标志");
        }

        @Override
        public void onInfo(TemplateInfo templateInfo, RoomInfo roomInfo) {

            // Called without a null check, so getDWLiveLocalReplayListener must have set the
            // callback before any info arrives.
            ccStartPlayCallBack.zmgx();
            Log.e("CCRePlayListener","ccrecord>>CCRePlayListener>onInfo>");
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> ccPptInfoList) {
            if(ccStartPlayCallBack!=null){
                ccStartPlayCallBack.onPageInfoList(ccPptInfoList);
                Log.e("CCRePlayListener","ccrecord>>CCRePlayListener>onPageInfoList>");
            }
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> ccChatMessageList) {
            List<ReplayChatMsg> list=new ArrayList<ReplayChatMsg>();
            // Same conversion as the online listener, and the result is posted under the same
            // event code 1.
            list.addAll(ccChatMessageList);
            List<VodChatMessageItem> chatlist=new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ReplayChatMsg replayChatMsg=list.get(i);
                Log.e("CCRePlayListener","msg:"+replayChatMsg.getContent());

                CCChatEntity ccEntity = getReplayChatEntity(replayChatMsg);
                VodChatMessageItem vci=new VodChatMessageItem();
                vci.setSender(ccEntity.getUserName());
                vci.setSendHeadImg(ccEntity.getUserAvatar());
                vci.setMsg(ccEntity.getMsg());
                vci.setTime(Integer.parseInt(ccEntity.getTime())*1000+"");
                vci.setChatType(1);
                vci.setReceiverName(ccEntity.getReceivedUserName());
                chatlist.add(vci);
            }
            EventBus.getDefault().post(new EventCCRecordChatMsg(1,chatlist));
        }


        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> ccQAMessageList) {
        }
    };

    /**
     * Stores the callback for both listeners, not only the local one, and returns the local
     * listener.
     */
    public DWLiveLocalReplayListener getDWLiveLocalReplayListener(CCStartPlayCallBack ccStartPlayCallBack){
        this.ccStartPlayCallBack=ccStartPlayCallBack;
        return myDWLiveLocalReplayListener;
    }
}

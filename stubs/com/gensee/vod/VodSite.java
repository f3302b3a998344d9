// Stand-in for the GenSee SDK's VodSite (com.gensee.vod), the recording site that cannot be had: a
// recording with a live id is found (its token is that id); without one the site answers -107.
package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;

import java.util.List;

public class VodSite {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public interface OnVodListener {
        void onChatHistory(String vodId, List<ChatMsg> messages, int page, boolean hasMore);

        void onQaHistory(String vodId, List<QAMsg> messages, int page, boolean hasMore);

        void onVodErr(int errorCode);

        void onVodObject(String vodId);

        void onVodDetail(VodObject vodObject);
    }

    public VodSite(Context context) {
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(final InitParam initParam) {
        final OnVodListener target = listener;
        main.post(() -> {
            if (TextUtils.isEmpty(initParam.getDomain()) || TextUtils.isEmpty(initParam.getLiveId())) {
                target.onVodErr(-107);
            } else {
                target.onVodObject(initParam.getLiveId());
                target.onVodDetail(new VodObject(initParam.getLiveId()));
            }
        });
    }
}

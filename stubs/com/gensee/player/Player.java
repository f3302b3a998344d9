// Stand-in for the GenSee SDK's live Player (com.gensee.player), which cannot be had: joining a live
// with a site and a live id succeeds (reported on the main thread); it shows no video.
package com.gensee.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gensee.entity.InitParam;
import com.gensee.view.GSVideoView;

public class Player {
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPlayListener listener;

    public interface OnPlayListener {
        void onJoin(boolean success);

        void onLeave();
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void join(Context context, final InitParam initParam, final OnPlayListener listener) {
        this.listener = listener;
        main.post(() -> listener.onJoin(!TextUtils.isEmpty(initParam.getDomain()) && !TextUtils.isEmpty(initParam.getLiveId())));
    }

    public void leave() {
        final OnPlayListener left = listener;
        listener = null;
        if (left != null) {
            main.post(left::onLeave);
        }
    }
}

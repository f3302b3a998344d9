// Stand-in for the CC (bokecc) live SDK's DWLiveReplay, the replay client that cannot be had: logging into a
// replay with a room id and a record id succeeds (reported on the main thread; the room shows documents), and
// starting it plays the record on the caller's player and reports the replay as ready.
package com.bokecc.sdk.mobile.live.replay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class DWLiveReplay {
    private static final DWLiveReplay instance = new DWLiveReplay();
    private final Handler main = new Handler(Looper.getMainLooper());
    private String roomId;
    private String recordId;
    private TemplateInfo templateInfo;
    private DWLiveReplayListener listener;
    private IjkMediaPlayer player;

    public interface LoginListener {
        void onLogin(TemplateInfo templateInfo);

        void onException(DWLiveException exception);
    }

    public static DWLiveReplay getInstance() {
        return instance;
    }

    public void startLogin(final String roomId, final String recordId, String viewerName, final LoginListener listener) {
        main.post(() -> {
            if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(recordId)) {
                listener.onException(new DWLiveException("room id or record id is empty"));
                return;
            }
            this.roomId = roomId;
            this.recordId = recordId;
            templateInfo = new TemplateInfo("1");
            listener.onLogin(templateInfo);
        });
    }

    public void setReplayParams(DWLiveReplayListener listener, Context context, IjkMediaPlayer player, DocView docView) {
        this.listener = listener;
        this.player = player;
    }

    /** Plays the logged-in record on the surface; a record already prepared only goes on playing. */
    public void start(Surface surface) {
        if (player == null || templateInfo == null) {
            return;
        }
        player.setSurface(surface);
        if (player.isPlayable()) {
            player.start();
        } else {
            player.setDataSource("replay://" + roomId + "/" + recordId);
            player.prepareAsync();
        }
        final DWLiveReplayListener target = listener;
        main.post(() -> {
            if (target != null) {
                target.onInitFinished();
                target.onPageInfoList(new ArrayList<ReplayPageInfo>());
            }
        });
    }

    public void stop() {
        listener = null;
        player = null;
        templateInfo = null;
    }

    public TemplateInfo getTemplateInfo() {
        return templateInfo;
    }
}

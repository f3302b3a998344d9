// Stand-in for the GenSee SDK's VODPlayer (com.gensee.media), a recording player that cannot be had: it
// reports a played recording through its listener, on the main thread, without decoding anything.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays nothing: play reports init and video start on the main thread, and pause, resume, stop and
 * seek only post their events, which are dropped once release clears the listener.
 */
public class VODPlayer {
    /** The length every recording has here, in milliseconds. */
    static final int DURATION = 60 * 60 * 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    private int position;

    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean caching);

        void onVideoStart();

        void onChat(List<ChatMsg> messages);

        void onDocInfo(List<DocInfo> docInfos);

        void onError(int errorCode);
    }

    public void setGSVideoView(GSVideoView view) {
    }

    public void setGSDocViewGx(GSDocViewGx view) {
    }

    /** Starts the recording that the site's token names, from its beginning. */
    public void play(String vodToken, final OnVodPlayListener listener, String password, boolean decodeSoft) {
        this.listener = listener;
        position = 0;
        main.post(() -> {
            listener.onInit(0, true, DURATION, new ArrayList<DocInfo>());
            listener.onVideoStart();
        });
    }

    public void pause() {
        report(() -> listener.onPlayPause());
    }

    public void resume() {
        report(() -> listener.onPlayResume());
    }

    public void stop() {
        report(() -> listener.onPlayStop());
    }

    public void release() {
        listener = null;
    }

    public void seekTo(final int position) {
        this.position = Math.max(0, Math.min(position, DURATION));
        report(() -> {
            listener.onSeek(this.position);
            listener.onPosition(this.position);
        });
    }

    /**
     * No speed is applied here; the callback hears success at once, on the caller's thread.
     */
    public void setSpeed(PlaySpeed speed, OnTaskRet onTaskRet) {
        onTaskRet.onTaskRet(true, 0, speed.name());
    }

    private void report(final Runnable event) {
        if (listener != null) {
            main.post(() -> {
                if (listener != null) {
                    event.run();
                }
            });
        }
    }
}

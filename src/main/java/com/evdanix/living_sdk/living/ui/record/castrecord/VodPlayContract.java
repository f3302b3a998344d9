/*
 * Groups the message codes and interfaces shared by the cast-record player and its proxies. The
 * RECORDPLAY values are the EventDuiaRecordMsg types that VodGeenSeenPlayer posts from player
 * callbacks. The RECORDVODINIT values are the EventVodSiteMsg types it posts from site callbacks.
 * VodGSPlayerControl is the control surface that both the player and the proxy implement and that
 * DuiaRecordPresenter hands out.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.app.Activity;
import android.content.Context;

import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.gensee.entity.DocInfo;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodPlayContract {


    public interface RECORDPLAY {
        public static final int MSG_ON_INIT = 1;
        public static final int MSG_ON_POSITION = 2;
        public static final int MSG_ON_CACHAING = 3;
        public static final int MSG_ON_VIDEO_START = 4;
        public static final int MSG_ON_PPT_EXSIT = 5;
        /**
         * Posted right after MSG_ON_PPT_EXSIT on each page change and carries the page position;
         * its value is out of sequence with the codes around it.
         */
        public static final int MSG_ON_PAGE = 10;
        public static final int MSG_ON_ERROR = 6;
        /**
         * Posted only for video sizes with a non-zero width, carrying the width and height.
         */
        public static final int MSG_ON_REFRESHPLAYER = 101;
        public static final int MSG_ON_STOP = 102;
        public static final int MSG_ON_DOCLIST = 103;
    }


    public interface RECORDVODINIT {
        public static final int VOD_OBJECT = 7;
        public static final int VOD_DETAIL = 8;
        public static final int VOD_ERROR = 9;
    }


    public interface VODCONTROLTYPE {
        public static final int VOD_INITPLAY = 0;
        public static final int VOD_JUSTPLAY = 1;
    }


    /**
     * Implementers also override zmgx, which is not declared here and so comes from one of the two
     * extended interfaces.
     */
    public interface VodGSPlayerControl extends DuiaPlayerInterface.IPlayerComponentInterface, DuiaSDKControlView.DuiaGetMainViewInterface {
        public void startSite(String vodId);

        public void startPlay(String vodId);

        public void stop();

        public void release();

        public void pause();

        public void resume();

        public void seekTo(int wantPos);

        public void setSpeed(PlaySpeed speed, OnTaskRet onTask, float speedRatio);

        public void changPlay(String vodId);

        public void windowP2L(Activity activity, int screenWidth, int screenHeight);

        public void windowL2P(Activity activity, int screenWidth, int screenHeight);

        void playerMainDoc();

        void playerMainVideo();

        public String getErrMsg(int errcode, Context context);

        int getMainThirdView();

    }


    /**
     * Receives the site lookup results: an error code, a token string, or the vod detail.
     */
    public interface VodSiteCallBack {
        public void vodOnVodErr(int iError);

        public void vodOnVodObject(String vodObject);

        public void vodOnVodDetail(VodObject vodDetail);
    }


    public interface VodPlayCallBack {

        /**
         * VodGeenSeenPlayer forwards the docList and duration arguments of this callback, but not
         * err or hasPage.
         */
        public void vodOnInit(int err, boolean hasPage, int duration, List<DocInfo> docList);

        public void vodOnPosition(int curTime);

        public void vodOnCaching(boolean caching);

        public void vodOnVideoStart();

        public void vodOnPageSize(int position, int width, int height);

        public void vodOnError(int iError);

        public void vodOnVideoSize(int position, int width, int height);

        public void vodOnPlayStop();

        public void vodOnDocInfo(List<DocInfo> docList);
    }
}

/*
 * Plays the spoken analysis of one question when the view is tapped, running a frame animation on
 * the icon meanwhile. A non-empty local file path is preferred over the remote analysis URL built
 * by UrlUtils. The prepared flag tracks whether the current player has started: a tap while it is
 * false builds and prepares a new player, and a tap while it is true stops. stopPlayback lets the
 * owner end sound and animation and release the player.
 */
package com.evdanix.duiba.everyday_exercise.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.evdanix.duiba.everyday_exercise.R;
import com.evdanix.duiba.everyday_exercise.activity.AnswerActivity;
import com.evdanix.duiba.everyday_exercise.entity.Question;
import com.evdanix.duiba.kjb_lib.api.UrlUtils;
import com.evdanix.duiba.kjb_lib.fragment.BaseFragmentObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;
import java.io.IOException;

public class VoicePlayerFragment extends BaseFragmentObject {
    private int playIndex = -1;
    public MediaPlayer mediaPlayer;
    private ImageView voiceIcon;
    private AnimationDrawable voiceAnimation;
    private String voicePath = "";
    private Question question;

    //语音播放是否准备完毕
    private boolean prepared = false;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The listener is set on the inflated root view, so playback starts only if a tapped
            // view carries this id.
            if (v.getId() == R.id.see_solution_voice_rl) {
                //正在播放时不做处理
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Toast toast = Toast.makeText(context, context.getString(R.string.kjb_exe_voice_playing), Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast((Toast) toast);
                }
                startPlayback();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 答题页第"questionPosition"道题的语音解析，点击播放
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        question = ((AnswerActivity) activity).getQuestion(getArguments().getInt(AnswerOptionFragment.QUESTION_POSITION_KEY));
        View view = inflater.inflate(R.layout.kjb_exe_fragment_voice_player, container, false);
        voiceIcon = (ImageView) view.findViewById(R.id.see_solution_voice_iv);
        view.setOnClickListener(clickListener);
        return view;
    }

    private void startPlayback() {
        // The drawable must be an animation list, or the cast to AnimationDrawable fails.
        voiceIcon.setImageResource(R.drawable.kjb_exe_voice1);
        voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
        voiceAnimation.start();
        // With no started player, any old player is released and a new one is prepared
        // asynchronously.
        if (!prepared) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            try {
                if (!TextUtils.isEmpty(question.getAnalyzeVideoLocalAddress())){
                    File sdVideo = new File(question.getAnalyzeVideoLocalAddress());
                    mediaPlayer.setDataSource(sdVideo.getAbsolutePath());
                }else {
                    mediaPlayer.setDataSource(context, Uri.parse(UrlUtils.getFullUrl(context, question.getAnalyzeVoiceUrl(), "")));
                }
                //准备播放
                mediaPlayer.prepareAsync();
                //当数据准备好的时候，开始播放
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback begins only once asynchronous preparation finishes, and only
                        // then is prepared set.
                        mediaPlayer.start();

                        prepared = true;
                    }
                });

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Completion stops the animation but leaves the icon on its current frame.
                        // Only stopPlayback switches the icon back.
                        if (prepared) {
                            prepared = false;
                            voiceAnimation.stop();
                        }
                    }
                });

                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // Returning false means MediaPlayer goes on to call the completion
                        // listener after an error.
                        return false;
                    }
                });
            } catch (IllegalArgumentException e) {
                // Setup failures are only printed; prepared stays false, so the next tap builds a
                // fresh player.
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Stopping leaves the player unreleased; the next start releases it and creates a new one.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                prepared = false;
            } else {
                //播放完毕
                prepared = false;
            }
            // Null only if no playback has started yet.
            if (voiceAnimation != null) {
                voiceAnimation.stop();
            }
        }
    }


    /**
     * Stops animation and sound and always releases the player.
     */
    public void stopPlayback(){
        // The icon is reset only when an animation was actually running.
        if (voiceAnimation != null && voiceAnimation.isRunning()) {
            voiceAnimation.stop();
            voiceIcon.setImageResource(R.drawable.kjb_exe_play3);
        }

        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            // Cleared so the next tap creates and prepares a new player instead of using the
            // released one.
            prepared = false;
        }
    }

}

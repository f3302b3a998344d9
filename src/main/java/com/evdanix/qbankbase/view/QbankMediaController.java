/*
 * A playback control bar with a play/pause button and a progress bar, attached to and removed from
 * an anchor ViewGroup on demand. setMediaPlayer supplies the player, and refresh copies the
 * player's state into the button and bar. show adds the bar to the bottom of the anchor and can
 * schedule hide after a timeout. Both progress values use a 0-1000 scale.
 */
package com.evdanix.qbankbase.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.evdanix.qbankbase.QbankResources;

/**
 * 视频解析的播放控制条：播放/暂停和进度，盖在视频下沿，点视频显示或隐藏。
 */
public class QbankMediaController extends FrameLayout {

    /** 控制条所控制的播放器。 */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int msec);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void toggleFullScreen();
    }

    /**
     * Null until setMediaPlayer is called; until then button taps and refresh do nothing.
     */
    private MediaPlayerControl player;
    /**
     * show and hide do nothing to the view tree while this is null.
     */
    private ViewGroup anchor;
    private final View root;
    private final ImageButton pauseButton;
    private final SeekBar progress;
    /**
     * Guards against adding the bar to the anchor twice.
     */
    private boolean showing;

    public QbankMediaController(Context context) {
        super(context);
        root = LayoutInflater.from(context).inflate(QbankResources.Layout.qbank_media_controller, this, true);
        pauseButton = (ImageButton) root.findViewById(QbankResources.Id.pause);
        progress = (SeekBar) root.findViewById(QbankResources.Id.qbank_media_progress_sb);
        pauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
                // Redraws right after toggling, so the button shows the new playing state.
                refresh();
            }
        });
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                if (fromUser && player != null && player.getDuration() > 0) {
                    // Only drags made by the user seek. The bar value maps back to milliseconds,
                    // for example 250 out of 1000 on a 60,000 ms video seeks to 15,000 ms.
                    player.seekTo(player.getDuration() * value / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public void setMediaPlayer(MediaPlayerControl player) {
        this.player = player;
        refresh();
    }

    public void setAnchorView(ViewGroup anchor) {
        this.anchor = anchor;
    }

    /** 按播放器的状态更新按钮和进度。 */
    public void refresh() {
        if (player == null) {
            return;
        }
        pauseButton.setSelected(player.isPlaying());
        int duration = player.getDuration();
        // The long multiply keeps the product from overflowing an int: an hour-long position of
        // 3,600,000 ms times 1000 exceeds the int range. A zero duration shows 0.
        progress.setProgress(duration > 0 ? (int) (1000L * player.getCurrentPosition() / duration) : 0);
        // The buffer percentage is scaled to the same 0-1000 range, so 45 becomes 450.
        progress.setSecondaryProgress(player.getBufferPercentage() * 10);
    }

    public void show() {
        // Shows the bar with a 3000 ms auto-hide.
        show(3000);
    }

    /** @param timeout 自动隐藏前的毫秒数，0 为一直显示 */
    public void show(int timeout) {
        // Adds the bar at the bottom of the anchor only if it is not already showing. With a null
        // anchor, showing stays false but refresh still runs.
        if (!showing && anchor != null) {
            anchor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            showing = true;
        }
        refresh();
        // A timeout of 0 or less schedules no hide, so the bar stays until hide is called.
        if (timeout > 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide();
                }
            }, timeout);
        }
    }

    public void hide() {
        if (showing && anchor != null) {
            anchor.removeView(this);
        }
        // Cleared even when the anchor is null, so a later show can add the bar again.
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}

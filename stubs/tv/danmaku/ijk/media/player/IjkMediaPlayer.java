// Stand-in for ijkplayer's IjkMediaPlayer, a native player that cannot be had: it decodes nothing. A prepared
// source is an hour of 1280x720 video that starts on its own once prepared (as ijkplayer does by default); its
// position runs with the clock while playing, and the end is reported as completion, on the main thread.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

public class IjkMediaPlayer implements IMediaPlayer {
    /** The length of every source here, in milliseconds. */
    static final long DURATION = 60 * 60 * 1000;
    static final int VIDEO_WIDTH = 1280;
    static final int VIDEO_HEIGHT = 720;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private String dataSource;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;
    private float speed = 1f;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    /** Nothing is buffered here, and nothing fails. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
    }

    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setDataSource(String path) {
        dataSource = path;
    }

    public void prepareAsync() {
        main.post(() -> {
            if (dataSource == null) {
                return;
            }
            prepared = true;
            position = 0;
            start();
            if (onVideoSizeChangedListener != null) {
                onVideoSizeChangedListener.onVideoSizeChanged(this, VIDEO_WIDTH, VIDEO_HEIGHT, 1, 1);
            }
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(this);
            }
        });
    }

    /**
     * The surface is ignored and nothing is drawn, whereas ijkplayer renders decoded frames to it.
     */
    public void setSurface(Surface surface) {
    }

    public synchronized boolean isPlayable() {
        return prepared;
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        main.removeCallbacks(completion);
        main.postDelayed(completion, (long) ((DURATION - position) / speed));
    }

    public synchronized void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            main.removeCallbacks(completion);
        }
    }

    public synchronized void stop() {
        pause();
        prepared = false;
    }

    /**
     * Only clears state and listeners here, so the object can be given a source and prepared
     * again; ijkplayer's release frees its native player.
     */
    public synchronized void release() {
        stop();
        dataSource = null;
        onPreparedListener = null;
        onCompletionListener = null;
        onVideoSizeChangedListener = null;
    }

    public synchronized void seekTo(long millis) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(millis, DURATION));
        if (wasPlaying) {
            start();
        }
    }

    public synchronized void setSpeed(float speed) {
        boolean wasPlaying = playing;
        pause();
        this.speed = speed;
        if (wasPlaying) {
            start();
        }
    }

    @Override
    public synchronized long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(DURATION, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
    }

    @Override
    public long getDuration() {
        return prepared ? DURATION : 0;
    }

    public int getVideoWidth() {
        return prepared ? VIDEO_WIDTH : 0;
    }

    public int getVideoHeight() {
        return prepared ? VIDEO_HEIGHT : 0;
    }

    private void complete() {
        OnCompletionListener listener;
        synchronized (this) {
            position = DURATION;
            playing = false;
            listener = onCompletionListener;
        }
        if (listener != null) {
            listener.onCompletion(this);
        }
    }
}

// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), the player interface that cannot be had:
// the listeners a player reports to.
package tv.danmaku.ijk.media.player;

/**
 * Declares just two getters; ijkplayer's interface also declares start, pause, seekTo and more.
 */
public interface IMediaPlayer {

    long getCurrentPosition();

    long getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);
    }
}

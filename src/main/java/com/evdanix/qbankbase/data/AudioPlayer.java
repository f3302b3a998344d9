/*
 * Plays one audio source at a time through a single shared MediaPlayer and reports progress,
 * preparation, completion and errors to the callbacks handed to play(). play() compares the
 * requested path with mediaPath to choose one of three paths: resume the loaded source, only swap
 * callbacks while it is still preparing, or stop it and prepare the new one asynchronously. While
 * a source is active, an RxJava interval polls the player every 500 ms on the main thread and
 * feeds updateProgress(). pause(), stop(), release() and the completion handler dispose that poll,
 * and every reset clears mediaPath so isPlaying() and isCurrentSource() stop matching the old
 * path.
 */
package com.evdanix.qbankbase.data;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 多媒体播放器
 */
public class AudioPlayer {

    private static AudioPlayer instance;
    /**
     * Static so it survives across getInstance() calls; release() sets it to null and the next
     * getInstance() builds a new one on the music stream.
     */
    private static MediaPlayer mediaPlayer;

    private String mediaPath;
    /**
     * True between starting an asynchronous prepare and the prepared callback; cleared by stop(),
     * release(), a failed load and pause() during preparation.
     */
    private boolean preparing;

    private ProgressCallback progressListener;
    private PreparedCallback preparedListener;
    private CompletionCallback completionListener;
    private ErrorCallback errorListener;

    private Disposable progressDisposable;

    private AudioPlayer() {

    }

    public interface ProgressCallback {
        void onProgress(int current, int duration);
    }

    public interface PreparedCallback {
        void onPrepared(MediaPlayer mediaPlayer, boolean preparing);
    }

    public interface CompletionCallback {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    public interface ErrorCallback {
        void onError(MediaPlayer mediaPlayer, int what, int extra);
    }

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }

        if (mediaPlayer == null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    /**
     * Each call replaces all four callbacks, so only the latest caller hears about later events;
     * an empty or null path does nothing at all.
     */
    public void play(String path, ProgressCallback piCallback, PreparedCallback prCallback,
                     CompletionCallback cnCallback, ErrorCallback erCallback) {
        if (!TextUtils.isEmpty(path)) {
            // When switching sources, the outgoing caller's completion listener is called before
            // the callbacks are replaced, then stop() resets the player and clears mediaPath so
            // the branch below loads the new path.
            if (!path.equals(mediaPath)) {
                if (completionListener != null) {
                    completionListener.onCompletion(mediaPlayer);
                }
                stop();
            }

            progressListener = piCallback;
            preparedListener = prCallback;
            completionListener = cnCallback;
            errorListener = erCallback;

            // A repeat call for a path that is still preparing skips everything below, because the
            // pending prepare will start playback and report to the callbacks just stored; any
            // other case clears preparing and either resumes or loads.
            if (!(preparing && path.equals(mediaPath))) {
                preparing = false;
                if (path.equals(mediaPath)) {
                    startPlayback();
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mediaPlayer, preparing);
                    }
                } else {
                    // Callers are told preparing is true before the load so they can show a
                    // waiting state; the prepared listener later starts playback and reports
                    // false.
                    preparing = true;
                    if (preparedListener != null) {
                        preparedListener.onPrepared(mediaPlayer, preparing);
                    }

                    loadSource(path);

                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            preparing = false;
                            startPlayback();
                            if (preparedListener != null) {
                                preparedListener.onPrepared(mp, preparing);
                            }
                        }
                    });
                }

                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        if (progressDisposable != null) {
                            progressDisposable.dispose();
                        }
                        if (progressListener != null) {
                            // Sends a full-scale 1000 so a progress bar reaches the end, then 0, 0
                            // to reset it, before the completion callback runs.
                            progressListener.onProgress(1000, mp.getDuration());
                            progressListener.onProgress(0, 0);
                        }
                        if (completionListener != null) {
                            completionListener.onCompletion(mp);
                        }
                    }
                });
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        stop();
                        if (errorListener != null) {
                            errorListener.onError(mp, what, extra);
                        }
                        // Returning true marks the error as handled, which keeps MediaPlayer from
                        // also calling the completion listener; stop() has already reset the
                        // player and notified completion.
                        return true;
                    }
                });

                // Only one poll runs at a time; it is recreated here after a pause, stop or
                // completion has disposed it.
                if (progressDisposable == null || progressDisposable.isDisposed()) {
                    progressDisposable = Observable
                            .interval(500, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.computation())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(@NonNull Long aLong) throws Exception {
                                    // Ticks while preparing or paused do nothing, so the poll can
                                    // run before playback actually starts.
                                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                        updateProgress();
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Progress is reported in thousandths of the duration together with elapsed whole seconds,
     * e.g. position 30000 ms of 120000 ms gives onProgress(250, 30). A duration of zero or less,
     * as before preparation finishes, reports nothing.
     */
    private void updateProgress() {
        int current = mediaPlayer.getCurrentPosition();
        int duration = mediaPlayer.getDuration();
        if (duration > 0) {
            int progress = ((current * 1000 / duration));
            if (progressListener != null) {
                progressListener.onProgress(progress, current / 1000);
            }
        }
    }

    private void startPlayback() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Public, but it does not install the prepared, completion or error listeners that play()
     * sets. mediaPath is recorded before reset so isCurrentSource() matches during preparation;
     * any synchronous failure goes to onLoadFailed().
     */
    public void loadSource(String path) {
        try {
            mediaPath = path;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            onLoadFailed();
        } catch (SecurityException e) {
            e.printStackTrace();
            onLoadFailed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onLoadFailed();
        } catch (IOException e) {
            e.printStackTrace();
            onLoadFailed();
        }
    }

    /**
     * Clearing mediaPath means a retry of the same path takes the load branch again; the error is
     * reported as MEDIA_ERROR_UNKNOWN with extra 0.
     */
    private void onLoadFailed() {
        preparing = false;
        mediaPath = "";
        if (errorListener != null) {
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void seekToProgress(int progress) {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Maps thousandths back to milliseconds, e.g. progress 250 of a 120000 ms track
                // seeks to 30000 ms; ignored unless the player is playing.
                int target = mediaPlayer.getDuration() * progress / 1000;
                mediaPlayer.seekTo(target);
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
            // Pausing during preparation resets the player and forgets the path, so the next
            // play() of that path loads it again instead of waiting on the old prepare.
            if (preparing && mediaPlayer != null) {
                mediaPlayer.reset();
                preparing = false;
                mediaPath = "";
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    public void stop() {
        try {
            if (mediaPlayer != null) {
                // MediaPlayer.stop() throws IllegalStateException in states such as idle, so it
                // gets its own catch to let reset() and the state clearing still run.
                try {
                    mediaPlayer.stop();
                } catch (IllegalStateException ise) {
                    ise.printStackTrace();
                }
                mediaPlayer.reset();
                preparing = false;
                mediaPath = "";
                if (completionListener != null) {
                    completionListener.onCompletion(mediaPlayer);
                }
                if (progressDisposable != null) {
                    progressDisposable.dispose();
                }
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * Unlike stop(), this does not notify the completion listener; the singleton stays usable
     * because the next getInstance() creates a new player.
     */
    public void release() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            preparing = false;
            mediaPath = "";
            if (progressDisposable != null) {
                progressDisposable.dispose();
            }
        } catch (IllegalStateException ise) {
            ise.printStackTrace();
        }
    }

    /**
     * True only if the path is the loaded source and the player is currently playing;
     * isCurrentSource() below ignores the playing state.
     */
    public boolean isPlaying(String path) {
        if (!TextUtils.isEmpty(path) && path.equals(mediaPath)) {
            return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
        }
        return false;
    }

    public boolean isCurrentSource(String path) {
        if (!TextUtils.isEmpty(path) && path.equals(mediaPath)) {
            return true;
        }
        return false;
    }
}

/*
 * SurfaceView that plays a single Uri through an Android MediaPlayer and exposes playback to a
 * QbankMediaController through the MediaPlayerControl interface. A player is opened only when both
 * a Uri (from setVideoURI or setVideoPath) and a surface (from surfaceCreated) exist, so either
 * may arrive first, and the player is released in surfaceDestroyed. Preparation is asynchronous:
 * start and seekTo calls made before onPrepared are kept in startWhenPrepared and
 * seekWhenPrepared. They are applied in onPrepared, or in surfaceChanged once the surface size
 * matches the video size. Player events are forwarded to callbacks set by the host, and touch,
 * trackball and key input show or hide the controller.
 */
package com.evdanix.qbankbase.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.evdanix.qbankbase.QbankResources;

import java.io.IOException;

public class QbankVideoView
  extends SurfaceView
  implements View.OnTouchListener, QbankMediaController.MediaPlayerControl
{
  private String tag = "VideoView";
  private int surfaceWidth;
  private int surfaceHeight;
  private int videoWidth;
  private int videoHeight;
  /**
   * Cached player duration in milliseconds; -1 means not yet known, and it is reset whenever a
   * player is opened or the duration is queried while unprepared.
   */
  private int duration;
  private SurfaceHolder surfaceHolder = null;
  private Uri uri;
  private MediaPlayer mediaPlayer = null;
  private int bufferPercentage;
  /**
   * Pending seek position in milliseconds, where 0 means nothing is pending, so a deferred seek to
   * position 0 cannot be told apart from no seek.
   */
  private int seekWhenPrepared;
  /**
   * Set true in onPrepared and cleared when openVideo builds a new player; most control methods
   * check it together with mediaPlayer != null.
   */
  private boolean prepared;
  /**
   * Set by start() before the player is ready, and cleared once playback starts, by pause(), or by
   * a new setVideoURI.
   */
  private boolean startWhenPrepared;
  private QbankMediaController mediaController;
  private MediaPlayer.OnCompletionListener completionCallback;
  private MediaPlayer.OnPreparedListener preparedCallback;
  private MediaPlayer.OnErrorListener errorCallback;
  private Context context;
  private Handler handler = new Handler();
  private float downX;
  private float moveX;
  private ImageButton pauseButton;
  private SizeChangeListener sizeChangeListener;

  public QbankVideoView(Context context) {
    super(context);
    this.context = context;
    initView();
    setOnTouchListener(this);
  }

  public QbankVideoView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initView();
    setOnTouchListener(this);
  }

  public int getVideoWidth() {
    return this.videoWidth;
  }

  public int getVideoHeight() {
    return this.videoHeight;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Masking with 0xFF drops the pointer index bits; 0 is ACTION_DOWN, 2 is ACTION_MOVE, 1 is
    // ACTION_UP, 6 is ACTION_POINTER_UP and 3 is ACTION_CANCEL.
    switch (event.getAction() & 0xFF)
    {
      case 0:
        // The down position is the reference against which later move events are measured.
        this.downX = event.getX();
        break;
      case 1:
        break;
      case 6:
        break;
      case 2:
        this.moveX = event.getX();
        float distance = Math.abs(this.downX - this.moveX);
        if (!(this.downX < this.moveX))
          canSeekBackward();
        break;
      case 3:
    }
    // Returning false leaves the event unconsumed, so onTouchEvent still runs and can toggle the
    // controller.
    return false;
  }

  public void setMySizeChangeLinstener(SizeChangeListener listener)
  {
    this.sizeChangeListener = listener;
  }

  public QbankVideoView(Context context, AttributeSet attrs)
  {
    this(context, attrs, 0);
    this.context = context;
    initView();
    setOnTouchListener(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // getDefaultSize uses the video size only for an UNSPECIFIED spec; for AT_MOST and EXACTLY it
    // takes the spec's size, so the view normally fills what its parent offers.
    int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
    int height = getDefaultSize(this.videoHeight, heightMeasureSpec);

    setMeasuredDimension(width, height);
  }

  private void initView()
  {
    this.videoWidth = 0;
    this.videoHeight = 0;
    // The surface callback opens and releases the player, so it is registered here before any
    // surface is created.
    getHolder().addCallback(this.surfaceCallback);
    // 3 is SURFACE_TYPE_PUSH_BUFFERS, the surface type that MediaPlayer output used on older
    // platforms.
    getHolder().setType(3);

    LayoutInflater inflate = LayoutInflater.from(getContext());
    // A separate copy of the controller layout is inflated only to look up its pause button; this
    // copy is not added to any parent.
    View v = inflate.inflate(QbankResources.Layout.qbank_media_controller, null);
    this.pauseButton = ((ImageButton)v.findViewById(QbankResources.Id.pause));//获得暂停按钮

    setFocusable(true);
    setFocusableInTouchMode(true);
    // Taking focus lets onKeyDown receive media and navigation keys.
    requestFocus();
  }

  public void setVideoPath(String path)
  {
    setVideoURI(Uri.parse(path));
  }

  public void setVideoURI(Uri uri)
  {
    this.uri = uri;
    // A new source drops any start or seek still pending from the previous one, so start() has to
    // be called again after this.
    this.startWhenPrepared = false;
    this.seekWhenPrepared = 0;
    // This opens a player only if the surface already exists; otherwise surfaceCreated calls
    // openVideo later.
    openVideo();
    requestLayout();
    invalidate();
  }

  @SuppressLint({"NewApi"})
  private void openVideo()
  {
    if ((this.uri == null) || (this.surfaceHolder == null)) {
      return;
    }

    // The music service command broadcast asks any music player that listens for it to pause
    // before this video plays.
    Intent intent = new Intent("com.android.music.musicservicecommand");
    intent.putExtra("command", "pause");
    this.context.sendBroadcast(intent);

    // Any earlier player is reset and released before a new one is built, so at most one player is
    // held at a time.
    if (this.mediaPlayer != null) {
      this.mediaPlayer.reset();
      this.mediaPlayer.release();
      this.mediaPlayer = null;
    }
    try
    {
      this.mediaPlayer = new MediaPlayer();
      this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
      this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeChangedListener);
      // Not prepared until onPrepared: start and seekTo meanwhile are kept for then.
      this.prepared = false;
      Log.v(this.tag, "reset duration to -1 in openVideo");
      this.duration = -1;
      this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
      this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
      this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);

      this.bufferPercentage = 0;
      // setDataSource can throw IOException or IllegalArgumentException, which are handled below;
      // prepareAsync returns at once and onPrepared follows later.
      this.mediaPlayer.setDataSource(this.context, this.uri);
      this.mediaPlayer.setDisplay(this.surfaceHolder);
      this.mediaPlayer.setAudioStreamType(3);
      this.mediaPlayer.setScreenOnWhilePlaying(true);

      this.mediaPlayer.prepareAsync();

      // The controller is attached now but stays disabled until the player is prepared.
      attachMediaController();
    } catch (IOException ex) {
      Log.w(this.tag, "Unable to open content: " + this.uri, ex);
      reportOpenFailure();
    }
    catch (IllegalArgumentException ex) {
      Log.w(this.tag, "Unable to open content: " + this.uri, ex);
      reportOpenFailure();
    }
  }

  private void reportOpenFailure()
  {
    // A host errorCallback could open another video and replace mediaPlayer, so the field is
    // cleared only if it still holds the failed player.
    MediaPlayer failed = this.mediaPlayer;
    // The failure goes through the same path as a player error, so the controller is hidden and
    // the host's errorCallback is notified.
    this.internalErrorListener.onError(failed, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
    if (failed != null) {
      failed.release();
      if (this.mediaPlayer == failed) {
        this.mediaPlayer = null;
      }
    }
  }

  public void setMediaController(QbankMediaController controller)
  {
    if (this.mediaController != null) {
      // The old controller is hidden before it is replaced so that it does not stay on screen.
      this.mediaController.hide();
    }
    this.mediaController = controller;
    attachMediaController();
  }

  private void attachMediaController() {
    if ((this.mediaPlayer != null) && (this.mediaController != null)) {
      this.mediaController.setMediaPlayer(this);
      // The parent is used as the anchor when it is a View; otherwise this view itself is used.
      ViewGroup anchorView = (ViewGroup) ((getParent() instanceof View) ? (View)getParent() : this);
      this.mediaController.setAnchorView(anchorView);
      // The controller is enabled only for a prepared player; if this runs earlier, onPrepared
      // enables it later.
      this.mediaController.setEnabled(this.prepared);
    }
  }

  @SuppressLint("NewApi")
  MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener()
  {
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height)
    {
      // The sizes are read from the player rather than from the callback arguments, then passed on
      // to the host listener.
      QbankVideoView.this.videoWidth = mp.getVideoWidth();
      QbankVideoView.this.videoHeight = mp.getVideoHeight();
      if (QbankVideoView.this.sizeChangeListener != null)
        QbankVideoView.this.sizeChangeListener.onSizeChanged();
      // Fixing the holder to the video size resizes the surface, which brings a surfaceChanged
      // call with matching sizes where a deferred start can run.
      if ((QbankVideoView.this.videoWidth != 0) && (QbankVideoView.this.videoHeight != 0))
        QbankVideoView.this.getHolder().setFixedSize(QbankVideoView.this.videoWidth, QbankVideoView.this.videoHeight);
    }
  };

  MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener()
  {
    @Override
    public void onPrepared(MediaPlayer mp)
    {
      QbankVideoView.this.prepared = true;
      if (QbankVideoView.this.preparedCallback != null) {
        QbankVideoView.this.preparedCallback.onPrepared(QbankVideoView.this.mediaPlayer);
      }

      if (QbankVideoView.this.mediaController != null) {
        QbankVideoView.this.mediaController.setEnabled(true);
      }

      // Example: start() is called before preparation, with a 640x360 video and a 1080x608
      // surface. The sizes differ, so nothing starts here; setFixedSize leads to
      // surfaceChanged(640, 360), which then seeks and starts. Had the surface already been
      // 640x360, playback would start right here.
      QbankVideoView.this.videoWidth = mp.getVideoWidth();
      QbankVideoView.this.videoHeight = mp.getVideoHeight();

      if ((QbankVideoView.this.videoWidth != 0) && (QbankVideoView.this.videoHeight != 0)) {
        QbankVideoView.this.getHolder().setFixedSize(QbankVideoView.this.videoWidth, QbankVideoView.this.videoHeight);
        // Seeks and starts here only when the surface already matches the video size. Otherwise
        // surfaceChanged applies a pending seek and start once the sizes match.
        if ((QbankVideoView.this.surfaceWidth == QbankVideoView.this.videoWidth) && (QbankVideoView.this.surfaceHeight == QbankVideoView.this.videoHeight))
        {
          if (QbankVideoView.this.seekWhenPrepared != 0) {
            QbankVideoView.this.mediaPlayer.seekTo(QbankVideoView.this.seekWhenPrepared);
            QbankVideoView.this.seekWhenPrepared = 0;
          }
          if (QbankVideoView.this.startWhenPrepared) {
            QbankVideoView.this.mediaPlayer.start();
            QbankVideoView.this.startWhenPrepared = false;
            if (QbankVideoView.this.mediaController != null)
              QbankVideoView.this.mediaController.show();
          }
          else if (!QbankVideoView.this.isPlaying()) {
            // When playback was not requested, the controller is shown with show(0) only if a
            // position has already been reached; any pending seek was applied just above, so
            // getCurrentPosition reflects it.
            if (((QbankVideoView.this.seekWhenPrepared != 0) || (QbankVideoView.this.getCurrentPosition() > 0)) && 
              (QbankVideoView.this.mediaController != null))
              QbankVideoView.this.mediaController.show(0);
          }
        }
      }
      else
      {
        // With no video size reported, no surface resize is awaited, so the pending seek and start
        // run at once and the controller is not shown here.
        if (QbankVideoView.this.seekWhenPrepared != 0) {
          QbankVideoView.this.mediaPlayer.seekTo(QbankVideoView.this.seekWhenPrepared);
          QbankVideoView.this.seekWhenPrepared = 0;
        }
        if (QbankVideoView.this.startWhenPrepared) {
          QbankVideoView.this.mediaPlayer.start();
          QbankVideoView.this.startWhenPrepared = false;
        }
      }
    }
  };
  private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
    @Override
    public void onCompletion(MediaPlayer mp) {
      // The controller is hidden at the end of playback before the host's completion callback
      // runs.
      if (QbankVideoView.this.mediaController != null) {
        QbankVideoView.this.mediaController.hide();
      }
      if (QbankVideoView.this.completionCallback != null)
        QbankVideoView.this.completionCallback.onCompletion(QbankVideoView.this.mediaPlayer);
    }
  };
  private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
    @Override
    public boolean onError(MediaPlayer mp, int frameworkError, int implError) {
      Log.d(QbankVideoView.this.tag, "Error: " + frameworkError + "," + implError);
      if (QbankVideoView.this.mediaController != null) {
        QbankVideoView.this.mediaController.hide();
      }

      if (((QbankVideoView.this.errorCallback == null) || (!QbankVideoView.this.errorCallback.onError(QbankVideoView.this.mediaPlayer, frameworkError, implError))) && 
        (QbankVideoView.this.getWindowToken() != null))
      {
        QbankVideoView.this.context.getResources();
      }

      // Returning true marks the error as handled, so MediaPlayer does not also call the
      // completion listener.
      return true;
    }
  };
  private MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
      // The percent is kept for getBufferPercentage, which reports it only while a player exists.
      QbankVideoView.this.bufferPercentage = percent;
    }
  };
  SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
      Log.d(QbankVideoView.this.tag, "surfaceChanged 2");
      // The surface size is recorded every time so that onPrepared can compare it with the video
      // size.
      QbankVideoView.this.surfaceWidth = w;
      QbankVideoView.this.surfaceHeight = h;
      // Applies a seek and a start that were deferred until the surface size matched the video.
      if ((QbankVideoView.this.mediaPlayer != null) && (QbankVideoView.this.prepared) && (QbankVideoView.this.videoWidth == w) && (QbankVideoView.this.videoHeight == h)) {
        if (QbankVideoView.this.seekWhenPrepared != 0) {
          QbankVideoView.this.mediaPlayer.seekTo(QbankVideoView.this.seekWhenPrepared);
          QbankVideoView.this.seekWhenPrepared = 0;
        }
        if (QbankVideoView.this.startWhenPrepared) {
          QbankVideoView.this.mediaPlayer.start();
          QbankVideoView.this.startWhenPrepared = false;
          if (QbankVideoView.this.mediaController != null)
            QbankVideoView.this.mediaController.show();
        }
      }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
      Log.d(QbankVideoView.this.tag, "surfaceCreated 1");
      // The holder is stored before openVideo because openVideo returns early without one; this is
      // how a Uri set earlier gets played.
      QbankVideoView.this.surfaceHolder = holder;
      QbankVideoView.this.openVideo();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
      Log.d(QbankVideoView.this.tag, "surfaceDestroyed 3");
      // Clearing the holder stops openVideo from building a player until a new surface exists.
      // Nothing here records the playback position, so a new surface opens the video at its
      // beginning unless a seek is requested.
      QbankVideoView.this.surfaceHolder = null;
      if (QbankVideoView.this.mediaController != null) QbankVideoView.this.mediaController.hide();
      if (QbankVideoView.this.mediaPlayer != null) {
        QbankVideoView.this.mediaPlayer.reset();
        QbankVideoView.this.mediaPlayer.release();
        QbankVideoView.this.mediaPlayer = null;
      }
    }
  };

  @Override
  public boolean onTouchEvent(MotionEvent ev)
  {
    // Because false is returned, for ACTION_DOWN too, later events of the same gesture are
    // normally not delivered here, so one tap toggles the controller once.
    if ((this.prepared) && (this.mediaPlayer != null) && (this.mediaController != null))
    {
      toggleMediaController();
    }
    return false;
  }

  @Override
  public boolean onTrackballEvent(MotionEvent ev)
  {
    if ((this.prepared) && (this.mediaPlayer != null) && (this.mediaController != null)) {
      toggleMediaController();
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // 4 (BACK), 24 and 25 (volume up and down), 82 (MENU), 5 (CALL) and 6 (ENDCALL) are left to
    // the system and never act on playback.
    boolean isKeyCodeSupported = ((keyCode != 4) && (keyCode != 24) && (keyCode != 25) && (keyCode != 82) && (keyCode != 5) && (keyCode != 6));

    if ((this.prepared) && (isKeyCodeSupported) && (this.mediaPlayer != null) && (this.mediaController != null)) {
      // 79 (HEADSETHOOK) and 85 (MEDIA_PLAY_PAUSE) toggle playback and consume the key; pausing
      // shows the controller and resuming hides it.
      if ((keyCode == 79) || (keyCode == 85)) {
        if (this.mediaPlayer.isPlaying()) {
          pause();
          this.mediaController.show();
        } else {
          start();
          this.mediaController.hide();
        }
        return true;
      }if ((keyCode == 86) && (this.mediaPlayer.isPlaying())) {
        pause();
        this.mediaController.show();
      } else {
        toggleMediaController();
      }
    }

    return super.onKeyDown(keyCode, event);
  }

  private void toggleMediaController() {
    if (this.mediaController.isShowing())
      this.mediaController.hide();
    else
      this.mediaController.show();
  }

  @Override
  public void start() {
    if ((this.mediaPlayer != null) && (this.prepared)) {
      this.mediaPlayer.start();
      this.startWhenPrepared = false;
    } else {
      // With no player yet, or while it prepares, the start is remembered and done in onPrepared.
      this.startWhenPrepared = true;
    }
  }

  @Override
  public void pause() {
    if ((this.mediaPlayer != null) && (this.prepared)) {
      if (this.mediaPlayer.isPlaying()) {
        this.mediaPlayer.pause();
      }
    }
    // Clearing startWhenPrepared also cancels a start that is still waiting for preparation.
    this.startWhenPrepared = false;
  }

  @Override
  public int getDuration() {
    // A positive duration is cached after the first read, while 0 or negative values are read
    // again on each call; while unprepared, the cache is reset and -1 returned.
    if ((this.mediaPlayer != null) && (this.prepared)) {
      if (this.duration > 0) {
        return this.duration;
      }
      if (this.mediaPlayer != null) {
        this.duration = this.mediaPlayer.getDuration();
        return this.duration;
      }

      return 0;
    }
    this.duration = -1;
    return this.duration;
  }

  @Override
  public int getCurrentPosition()
  {
    if ((this.mediaPlayer != null) && (this.prepared)) {
      return this.mediaPlayer.getCurrentPosition();
    }
    return 0;
  }

  @Override
  public void seekTo(int msec)
  {
    // Before preparation the position is stored and applied in onPrepared or surfaceChanged, and a
    // later seekTo made before then replaces an earlier one.
    if ((this.mediaPlayer != null) && (this.prepared))
      this.mediaPlayer.seekTo(msec);
    else
      this.seekWhenPrepared = msec;
  }

  @Override
  public boolean isPlaying()
  {
    boolean resutl = true;
    if ((this.mediaPlayer != null) && (this.prepared)) {
      Log.d(this.tag, "mMediaPlayer.isPlaying():" + this.mediaPlayer.isPlaying());
      resutl = this.mediaPlayer.isPlaying();
    }
    return resutl;
  }

  @Override
  public int getBufferPercentage()
  {
    if (this.mediaPlayer != null) {
      return this.bufferPercentage;
    }
    return 0;
  }

  @Override
  public boolean canPause()
  {
    // Pausing and both seek directions are reported as available for every source.
    return true;
  }

  @Override
  public boolean canSeekBackward()
  {
    return true;
  }

  @Override
  public boolean canSeekForward()
  {
    return true;
  }

  @Override
  public void toggleFullScreen()
  {
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener l)
  {
    this.preparedCallback = l;
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener l)
  {
    this.completionCallback = l;
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
    this.errorCallback = l;
  }

  public interface SizeChangeListener
  {
    /**
     * Called from onVideoSizeChanged after videoWidth and videoHeight are updated, so
     * getVideoWidth and getVideoHeight already return the new size.
     */
    void onSizeChanged();
  }
}

/*
 * A SurfaceView that implements MediaController.MediaPlayerControl over a MediaPlayer field. Every
 * control call checks that a player exists and isPrepared is set before touching it. Otherwise
 * start and seekTo record the request in startWhenPrepared and seekWhenPrepared. Taps, trackball
 * events and media keys show or hide the controller, and the measured size follows the video's own
 * dimensions.
 */
package com.zentarex.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.widget.MediaController;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
    private int bufferPercent;
    private int cachedDuration;
    private boolean isPrepared;
    private MediaController mediaController;
    private MediaPlayer mediaPlayer;
    private boolean startWhenPrepared;
    private int videoHeight;
    private int videoWidth;
    private int seekWhenPrepared;

    protected VideoView(Context context) {
        super(context);
    }

    private void toggleMediaController() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
            return;
        }
        this.mediaController.show();
    }

    public boolean canPause() {
        return false;
    }

    public boolean canSeekBackward() {
        return false;
    }

    public boolean canSeekForward() {
        return false;
    }

    public int getAudioSessionId() {
        return this.mediaPlayer != null ? this.mediaPlayer.getAudioSessionId() : 0;
    }

    public int getBufferPercentage() {
        if (this.mediaPlayer != null) {
            return this.bufferPercent;
        }
        return 0;
    }

    public int getCurrentPosition() {
        // Reports 0 before preparation, so the controller's progress bar stays at the start.
        if (this.mediaPlayer == null || !this.isPrepared) {
            return 0;
        }
        return this.mediaPlayer.getCurrentPosition();
    }

    public int getDuration() {
        // Unprepared gives -1 and clears the cache, so the next prepared call queries the player
        // afresh; once a positive duration is cached the player is not asked again.
        if ((this.mediaPlayer == null) || (!this.isPrepared)) {
            this.cachedDuration = -1;
            return this.cachedDuration;
        }

        if (this.cachedDuration <= 0) {
            this.cachedDuration = this.mediaPlayer.getDuration();
        }

        return this.cachedDuration;
    }

    public boolean isPlaying() {
        if (this.mediaPlayer == null || !this.isPrepared) {
            return false;
        }
        return this.mediaPlayer.isPlaying();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // System keys, and any key before preparation, go straight to the default handling.
        if ((!this.isPrepared) || (keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) || (keyCode == KeyEvent.KEYCODE_MENU) || (keyCode == KeyEvent.KEYCODE_CALL) || (keyCode == KeyEvent.KEYCODE_ENDCALL)) {
            return super.onKeyDown(keyCode, event);
        }

        if ((this.mediaPlayer == null) || (this.mediaController == null)) {
            return super.onKeyDown(keyCode, event);
        }

        // Play/pause toggles playback and shows the controller only while paused, then consumes
        // the key.
        if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
            if (this.mediaPlayer.isPlaying()) {
                pause();
                this.mediaController.show();
            } else {
                start();
                this.mediaController.hide();
            }
            return true;
        } else {
            // Stop pauses only while playing; otherwise, as for any other key, the controller is
            // toggled and the key still reaches the default handling.
            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && this.mediaPlayer.isPlaying()) {
                pause();
                this.mediaController.show();
            }else{
                toggleMediaController();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the video's width and height as the preferred size, adjusted by the parent's
        // measure specs.
        setMeasuredDimension(getDefaultSize(this.videoWidth, widthMeasureSpec), getDefaultSize(this.videoHeight, heightMeasureSpec));
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Returns false, so the touch is not consumed and later touch events of the gesture may
        // not be delivered here.
        if ((this.isPrepared) && (this.mediaPlayer != null) && (this.mediaController != null))
            toggleMediaController();
        return false;
    }

    public boolean onTrackballEvent(MotionEvent event)
    {
        if ((this.isPrepared) && (this.mediaPlayer != null) && (this.mediaController != null))
            toggleMediaController();
        return false;
    }

    public void pause() {
        // Clearing startWhenPrepared here cancels a start requested before preparation.
        if ((this.mediaPlayer != null) && (this.isPrepared) && (this.mediaPlayer.isPlaying()))
            this.mediaPlayer.pause();
        this.startWhenPrepared = false;
    }

    public void seekTo(int msec) {
        if ((this.mediaPlayer != null) && (this.isPrepared)) {
            this.mediaPlayer.seekTo(msec);
        }  else {
            // Kept until preparation, when the player becomes available.
            this.seekWhenPrepared = msec;
        }
    }

    public void start() {
        if ((this.mediaPlayer != null) && (this.isPrepared)) {
            this.mediaPlayer.start();
            this.startWhenPrepared = false;
        }   else {
            // Records the request instead of starting an unprepared player.
            this.startWhenPrepared = true;
        }
    }
}

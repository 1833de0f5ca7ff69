/*
 * Plays one audio file at a time through a single MediaPlayer that is created lazily and reused.
 * Calling play again with the loaded path toggles between pause and resume. While sound plays, a
 * main-thread Handler reposts a tick every 250 ms that reports position, duration and percent
 * progress to the time callback. Pausing or stopping removes the tick. At natural completion the
 * player is reset through stop, and the finished path goes to the completion callback. The static
 * fields currentUrl and isPause are the state that play, stop and the tick all read, and
 * releaseMedia frees the player so the next play builds a new one.
 */
package com.lantalio.aduz.ayo.util;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * One shared MediaPlayer for the recordings. Call it from the main thread: its completion and time
 * callbacks run there.
 */
public class MediaUtil {

    public interface PlayCompletionCallBack {
        void onCompletion(String path);
    }

    /**
     * currentTime and totalTime come from formatSeconds as HH:mm:ss, and progress is position over
     * duration as a percentage.
     */
    public interface GetMediaTimeCallBack {
        void onMediaTime(String path, String currentTime, String totalTime, float progress);
    }

    /** Called with the path of the file that played to its end. */
    public static PlayCompletionCallBack playCompletionCallBack;
    /** Fed about four times a second while a file plays. */
    public static GetMediaTimeCallBack getMediaTimeCallBack;
    /** True while the current file is paused. */
    public static boolean isPause;

    private static MediaPlayer mediaPlayer;
    /**
     * The empty string means nothing is loaded; play compares the requested path with this value
     * to choose between toggling and loading.
     */
    private static String currentUrl = "";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The tick reschedules itself only while the player is playing, so a pause, stop or end of
     * file ends the loop at its next run.
     */
    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) return;
            int current = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            // The guard on total avoids dividing by zero when the duration is unknown; for
            // example, 30000 of 120000 ms gives 25.
            float progress = total > 0 ? current * 100f / total : 0;
            if (getMediaTimeCallBack != null) {
                // Integer division drops the milliseconds, so 61999 ms shows as 00:01:01.
                getMediaTimeCallBack.onMediaTime(currentUrl, formatSeconds(current / 1000), formatSeconds(total / 1000), progress);
            }
            handler.postDelayed(this, 250);
        }
    };

    //播放，同一文件再次调用时暂停/继续
    public static void play(String path) {
        // currentUrl is set only after a successful start, so a path that failed to load never
        // reaches this toggle.
        if (mediaPlayer != null && path.equals(currentUrl)) {
            if (isPause) {
                mediaPlayer.start();
                isPause = false;
                handler.post(tick);
            } else {
                mediaPlayer.pause();
                isPause = true;
                handler.removeCallbacks(tick);
            }
            return;
        }
        // stop resets the player to idle, which setDataSource needs before a new file can be
        // given.
        stop();
        // The player and its completion listener are built once and reused across files until
        // releaseMedia sets the player to null.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(mp -> {
                // The path is captured before stop clears currentUrl to empty.
                String finished = currentUrl;
                stop();
                if (playCompletionCallBack != null) playCompletionCallBack.onCompletion(finished);
            });
        }
        try {
            mediaPlayer.setDataSource(path);
            // prepare is synchronous, so it blocks the calling thread until the file is ready.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            // The player returns to idle and currentUrl stays empty from the earlier stop, so the
            // next play loads from scratch.
            mediaPlayer.reset();
            isPause = true;
            return;
        }
        mediaPlayer.start();
        currentUrl = path;
        isPause = false;
        // The first report comes on the next pass of the main loop, after start has returned.
        handler.post(tick);
    }

    public static void stop() {
        // The tick is removed first so that a pending run cannot report after the reset.
        handler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            // A paused player is not playing, so it skips stop and goes straight to reset.
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.reset();
        }
        currentUrl = "";
        isPause = false;
    }

    public static void releaseMedia() {
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    //秒数转为 HH:mm:ss
    public static String formatSeconds(long seconds) {
        // For example, 3725 gives 01:02:05; hours do not wrap, so 90000 gives 25:00:00.
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}

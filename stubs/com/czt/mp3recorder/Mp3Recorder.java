// Stand-in for the microphone library com.czt.mp3recorder: a plain device stand-in. It records 16 kHz mono
// 16-bit PCM from android.media.AudioRecord into the output file on a worker thread (no MP3 encoding); a read
// that fails (no microphone, no permission, a host without audio) writes silence instead, so time still
// advances and a file is still made. Callbacks run on the main thread: onRecording(elapsed ms, volume 0-90)
// about ten times a second, onMaxDurationReached once the max duration (seconds) has been recorded.
package com.czt.mp3recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class Mp3Recorder {

    public interface Callback {
        void onRecording(double duration, double volume);

        void onReset();

        void onStart();

        void onPause();

        void onResume();

        void onStop(int action);

        void onMaxDurationReached();
    }

    private static final int SAMPLE_RATE = 16000;
    private static final int TICK_MS = 100;
    private static final int TICK_BYTES = SAMPLE_RATE * 2 * TICK_MS / 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String outputFile;
    private int maxDuration;
    private Callback callback;

    private Thread worker;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile long elapsedMs;

    public Mp3Recorder setOutputFile(String outputFile) {
        this.outputFile = outputFile;
        return this;
    }

    /** In seconds. */
    public Mp3Recorder setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
        return this;
    }

    public Mp3Recorder setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /** Starts recording, or resumes it after pause(). */
    public synchronized void start() {
        if (running) {
            if (paused) {
                paused = false;
                post(() -> callback.onResume());
            }
            return;
        }
        running = true;
        paused = false;
        elapsedMs = 0;
        worker = new Thread(this::record, "Mp3Recorder");
        worker.start();
        post(() -> callback.onStart());
    }

    public synchronized void pause() {
        if (running && !paused) {
            paused = true;
            post(() -> callback.onPause());
        }
    }

    /** Ends the recording and closes the file; the action is handed back to onStop. */
    public void stop(int action) {
        finish();
        post(() -> callback.onStop(action));
    }

    /** Ends the recording and throws the file away. */
    public void reset() {
        finish();
        new File(outputFile).delete();
        elapsedMs = 0;
        post(() -> callback.onReset());
    }

    private void finish() {
        Thread thread;
        synchronized (this) {
            running = false;
            thread = worker;
            worker = null;
        }
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void record() {
        AudioRecord audioRecord = openMicrophone();
        byte[] buffer = new byte[TICK_BYTES];
        long lastTick = System.currentTimeMillis();
        try (FileOutputStream out = new FileOutputStream(outputFile)) {
            while (running) {
                int read = audioRecord == null ? -1 : audioRecord.read(buffer, 0, buffer.length);
                long now = System.currentTimeMillis();
                long wait = TICK_MS - (now - lastTick);
                if (wait > 0) {
                    Thread.sleep(wait);
                    now = System.currentTimeMillis();
                }
                long step = now - lastTick;
                lastTick = now;
                if (paused || !running) continue;
                if (read <= 0) {
                    read = Math.min(buffer.length, (int) (step * SAMPLE_RATE * 2 / 1000) & ~1);
                    Arrays.fill(buffer, 0, read, (byte) 0);
                }
                out.write(buffer, 0, read);
                elapsedMs += step;
                final long elapsed = elapsedMs;
                final double volume = volume(buffer, read);
                post(() -> callback.onRecording(elapsed, volume));
                if (elapsed >= maxDuration * 1000L) {
                    running = false;
                    post(() -> callback.onMaxDurationReached());
                }
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                }
                audioRecord.release();
            }
        }
    }

    private static AudioRecord openMicrophone() {
        AudioRecord audioRecord = null;
        try {
            int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBuffer, TICK_BYTES * 2));
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
                return audioRecord;
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (audioRecord != null) audioRecord.release();
        return null;
    }

    /** Loudness of 16-bit little-endian samples in decibels, 0 for silence. */
    private static double volume(byte[] pcm, int length) {
        long sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            int sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
            sum += (long) sample * sample;
        }
        if (samples == 0 || sum == 0) return 0;
        return Math.max(0, 10 * Math.log10((double) sum / samples));
    }
}

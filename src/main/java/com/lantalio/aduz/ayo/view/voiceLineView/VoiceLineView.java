package com.lantalio.aduz.ayo.view.voiceLineView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A moving voice line: a few sine waves drawn across the view whose height follows the volume
 * set by setVolume. run() starts the movement, which goes on until the view is detached.
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Target height from 0 to 1, and the shown height easing towards it.
     */
    private float volume;
    private float amplitude;
    private float phase;
    private boolean running;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFB4C58);
    }

    /**
     * volume from 0 to 100; values outside are clamped.
     */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume)) / 100f;
    }

    public void run() {
        running = true;
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float middle = getHeight() / 2f;
        amplitude += (volume - amplitude) * 0.2f;
        // A flat line still shows a slight wave while silent.
        float height = Math.max(0.05f, amplitude) * middle * 0.9f;
        for (int line = 0; line < 3; line++) {
            float scale = 1f - line * 0.3f;
            path.reset();
            for (float x = 0; x <= width; x += 4) {
                // The ends are pinned to the middle by the window sin(pi * x / width).
                double y = Math.sin(Math.PI * x / width) * Math.sin(4 * Math.PI * x / width + phase + line);
                if (x == 0) {
                    path.moveTo(x, middle);
                } else {
                    path.lineTo(x, (float) (middle - height * scale * y));
                }
            }
            paint.setStrokeWidth(line == 0 ? 4 : 2);
            paint.setAlpha(line == 0 ? 255 : 120);
            canvas.drawPath(path, paint);
        }
        if (running) {
            phase -= 0.15f;
            postInvalidateOnAnimation();
        }
    }
}

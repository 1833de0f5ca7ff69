/*
 * Drives screens under Robolectric's paused main looper. main() takes MainActivity through setup
 * with an explicit intent, and click and idle advance the looper so that work posted by handlers
 * runs before the next assertion. next and started remove the app's started-activity intents one
 * per call, so every click that starts an activity needs exactly one of them.
 */
package com.lantalio.aduz.ayo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Small steps the screen tests share: start MainActivity as SplashActivity does, click, follow started activities. */
final class Screens {

    /**
     * setup() runs create, start, postCreate, resume and visible, so the tabs and fragments exist
     * on return.
     */
    static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
    }

    /**
     * Advances the looper clock by ms and runs each task due by then; idle(0) runs only tasks that
     * are already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(0);
    }

    static Intent next() {
        // Removes the oldest recorded start intent and returns it, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The activity the app started next, asserted to be of the given class. */
    static Intent started(Class<?> cls) {
        Intent intent = next();
        // When nothing was started, intent is null and this throws NullPointerException instead of
        // failing the assertion.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static Fragment content(MainActivity main) {
        // The fragment currently shown in the flContent container, or null before any is added.
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /**
     * Reads the standard message TextView of the latest toast's view, and throws when no toast has
     * been shown.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}

package com.lantalio.aduz.ayo;

import static com.lantalio.aduz.ayo.EventTest.click;
import static com.lantalio.aduz.ayo.EventTest.idle;
import static com.lantalio.aduz.ayo.EventTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.lantalio.aduz.ayo.util.TaskUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * TaskUtil's steps when a reward video is not watched to the end, and giving up. The ad library is
 * played by the test: it keeps the callback TaskUtil hands over and answers it as the library would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TaskUtilTest.Ads.class, instrumentedPackages = "com.bfy.adlibrary")
public class TaskUtilTest {

    @Implements(BFYAdMethod.class)
    public static class Ads {
        static RewardVideoAdCallBack video;

        @Implementation
        protected static void showRewardVideoAd(Activity activity, boolean show, String adServer, String adJson,
                                                RewardVideoAdCallBack callBack) {
            video = callBack;
        }
    }

    static void watch(boolean toTheEnd) {
        Ads.video.onShowRewardVideo(true);
        Ads.video.onCloseRewardVideo(toTheEnd);
        idle();
    }

    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    @Test
    public void unfinishedVideosAndGivingUp() {
        MainActivity main = main();
        main.showTaskDescriptionDialog(false);
        click(main, R.id.tvStartTask);
        watch(true);
        click(main, R.id.tvStartTwoTask);
        watch(false); // the second task stays
        assertEquals("未观看完整视频，不能获得奖励", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.tvStartTwoTask).isShown());

        // Closing it offers the give-up dialog; its retry left unfinished brings the second task back.
        click(main, R.id.ivDismiss);
        assertNull(main.findViewById(R.id.tvStartTwoTask));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.start_two_task), text(main, R.id.tvLastTask_tv));
        click(main, R.id.tvLastTask);
        watch(false);
        assertNull(main.findViewById(R.id.tvGiveUp));
        assertTrue(main.findViewById(R.id.tvStartTwoTask).isShown());
        click(main, R.id.tvStartTwoTask);
        watch(true);
        assertNull(main.findViewById(R.id.tvStartTwoTask));
        assertNotNull(main.findViewById(R.id.tvStartLastTask));

        // Giving up without sound closes the dialogs only.
        click(main, R.id.ivDismiss);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.done_last_task), text(main, R.id.tvLastTask_tv));
        click(main, R.id.tvGiveUp);
        assertNull(main.findViewById(R.id.tvGiveUp));
        assertNull(main.findViewById(R.id.tvStartLastTask));
        assertFalse(main.isFinishing());

        // With sound, giving up finishes the screen.
        MainActivity other = main();
        other.showTaskDescriptionDialog(true);
        click(other, R.id.tvStartTask);
        watch(true);
        click(other, R.id.ivDismiss);
        click(other, R.id.tvGiveUp);
        assertTrue(other.isFinishing());
    }

    @Test
    public void tasksWithSoundKeepTheScreenAndFlowBCanBeGivenUp() {
        // With sound the screen stays through the three videos, up to the unlock dialog.
        MainActivity main = main();
        main.showTaskDescriptionDialog(true);
        click(main, R.id.tvStartTask);
        watch(true);
        click(main, R.id.tvStartTwoTask);
        watch(true);
        click(main, R.id.tvStartLastTask);
        watch(true);
        assertFalse(main.isFinishing());
        assertNotNull(main.findViewById(R.id.tvStartDetect));

        // Flow B: closing its second step offers the give-up dialog, and giving up closes it.
        MainActivity other = main();
        new TaskUtil(other, null).showFirstTaskDialogB(false);
        click(other, R.id.tvStartTask);
        watch(true);
        click(other, R.id.ivDismiss);
        click(other, R.id.tvGiveUp);
        assertNull(other.findViewById(R.id.tvGiveUp));
        assertNull(other.findViewById(R.id.tvStartTwoTask));
    }
}

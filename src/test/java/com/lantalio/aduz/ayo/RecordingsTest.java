/*
 * Exercises the recording screens end to end under Robolectric. setUp starts a local token server,
 * points the speech code at it through the nls.token.domain property, reports every media file as
 * 65400 ms long and prepares the recordings folder. Tests click real views, advance the main
 * looper with loop, or poll with waitFor where work finishes later, and then read results from
 * views, the started-activity queue, the latest toast and Realm. The nui.transcript property names
 * the text file whose lines a successful conversion yields in these tests; tearDown clears it and
 * the token property.
 */
package com.lantalio.aduz.ayo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;
import com.lantalio.aduz.ayo.util.DataDBSound;
import com.yanzhenjie.recyclerview.SwipeMenuLayout;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import host.TokenServer;

/** Recording, the recordings list, voice to text and VoiceUtil's result branches. */
@RunWith(RobolectricTestRunner.class)
public class RecordingsTest {

    /**
     * Toast text expected whenever a conversion ends with no text: an empty file, silent audio, or
     * a success answer without sentences.
     */
    private static final String NOTHING = "转写失败，未收集到文字语音";
    private final TokenServer tokens = new TokenServer(0);
    private File dir;

    @Before
    public void setUp() throws Exception {
        tokens.start();
        System.setProperty("nls.token.domain", "127.0.0.1:" + tokens.port());
        // Every data source reports a 65400 ms duration and no preparation delay, so totals read
        // 00:01:05 (65.4 s cut to whole seconds) and a 70000 ms run always plays to the end.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(65400, 0));
        dir = new File(Environment.getExternalStorageDirectory(), "备忘录速记/备忘录速记-录音");
        // This is the folder the app saves recordings to, as the saved-file assertion below
        // checks.
        dir.mkdirs();
        // FileProvider keeps its roots in a static cache; each test has its own external storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void tearDown() {
        tokens.stop();
        // Both properties are global to the JVM, so leaving them set would feed the next test this
        // test's token address or transcript.
        System.clearProperty("nls.token.domain");
        System.clearProperty("nui.transcript");
    }

    @Test
    public void recordSaveThenDoneScreen() throws Exception {
        ActivityController<RecordActivity> rc = Robolectric.buildActivity(RecordActivity.class).setup();
        RecordActivity ra = rc.get();
        File current = new File(dir, "current.mp3");
        TextView time = ra.findViewById(R.id.tv_time), pause = ra.findViewById(R.id.tv_pause);
        View reset = ra.findViewById(R.id.rl_reset);
        // The elapsed time is zero-padded HH:MM:SS, so comparing strings orders them like times;
        // "00:00:01" or later means the recorder has run for at least a second.
        waitFor(() -> time.getText().toString().compareTo("00:00:01") >= 0);
        assertEquals("暂停", pause.getText().toString());
        pause.performClick();
        loop(0);
        assertEquals("继续", pause.getText().toString());
        // While paused, the reset control is visible; resuming hides it again.
        assertEquals(View.VISIBLE, reset.getVisibility());
        pause.performClick();
        loop(0);
        assertEquals("暂停", pause.getText().toString());
        assertEquals(View.INVISIBLE, reset.getVisibility());
        // Pausing a third time leaves the recorder paused before reset is tried.
        pause.performClick();
        loop(0);
        long before = current.length();
        reset.performClick();
        loop(0);
        // Reset discards what was recorded, so current.mp3 must be smaller than just before.
        assertTrue(current.length() < before);
        assertEquals(View.INVISIBLE, reset.getVisibility());

        ra.findViewById(R.id.tv_save).performClick();
        // Saving hands the new path to the next screen in the "filePath" extra; current.mp3 is
        // gone once the record screen is destroyed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File saved = new File(next.getStringExtra("filePath"));
        assertTrue(ra.isFinishing());
        rc.pause().stop().destroy();
        assertFalse(current.exists());
        assertTrue(saved.isFile());
        assertEquals(dir, saved.getParentFile());
        // Eight digits, then hour, minute and second joined by underscores, for example
        // 20210506_08_00_00.mp3.
        assertTrue(saved.getName(), saved.getName().matches("\\d{8}_\\d\\d_\\d\\d_\\d\\d\\.mp3"));

        ActivityController<RecordDoneActivity> dc = Robolectric.buildActivity(RecordDoneActivity.class, next).setup();
        RecordDoneActivity da = dc.get();
        // The done screen shows the file name without the .mp3 extension.
        assertEquals(saved.getName().replace(".mp3", ""), text(da, R.id.tv_record_name));
        ImageView play = da.findViewById(R.id.iv_record_play);
        play.performClick();
        assertEquals(R.mipmap.ic_record_item_pause, icon(play));
        // 1100 ms of looper time puts playback just past one second, so the position reads
        // 00:00:01.
        loop(1100);
        assertEquals("00:00:01", text(da, R.id.tv_record_current));
        assertEquals("00:01:05", text(da, R.id.tv_record_total));
        play.performClick();
        assertEquals(R.mipmap.ic_record_item_play, icon(play));
        play.performClick();
        // 70000 ms exceeds the 65400 ms duration, so playback completes and the icon returns to
        // play without a click.
        loop(70000);
        assertEquals(R.mipmap.ic_record_item_play, icon(play));
        da.findViewById(R.id.tv_record_share).performClick();
        assertSharedFile(saved.getName());

        // click() waits out the 500 ms tap guard; done swaps in a view holding tvStartTask while
        // the screen stays open.
        click(da, R.id.tv_done);
        assertNotNull(da.findViewById(R.id.tvStartTask));
        assertFalse(da.isFinishing());
        // Leaving the done screen with back after done deletes the saved recording.
        click(da, R.id.iv_back);
        assertTrue(da.isFinishing());
        assertFalse(saved.exists());
        dc.pause().stop().destroy();

        ActivityController<RecordActivity> cc = Robolectric.buildActivity(RecordActivity.class).setup();
        // Cancel is only tried once the recorder has written data, so the assertion below shows
        // cancel removes a real file.
        waitFor(() -> current.length() > 0);
        click(cc.get(), R.id.tv_cancle);
        assertTrue(cc.get().isFinishing());
        cc.pause().stop().destroy();
        assertFalse(current.exists());

        // System back while recording: the recording stops with the screen.
        ActivityController<RecordActivity> bc = Robolectric.buildActivity(RecordActivity.class).setup();
        TextView elapsed = bc.get().findViewById(R.id.tv_time);
        waitFor(() -> current.length() > 0);
        bc.get().onBackPressed();
        loop(0);
        bc.pause().stop().destroy();
        String stopped = elapsed.getText().toString();
        // 1.5 s of real time lets any timer still running tick past a second; unchanged text
        // proves recording stopped with the screen.
        Thread.sleep(1500);
        loop(0);
        assertEquals(stopped, elapsed.getText().toString());
        assertFalse(current.exists());
    }

    @Test
    public void recordingsList() throws Exception {
        File older = write(new File(dir, "2020-01-01 10:00:00.mp3"), 1);
        File newer = write(new File(dir, "2021-05-06 08:00:00.mp3"), 1);
        DataDBSound.insertForDB(Realm.getDefaultInstance(), older.getPath(), "旧文字");
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = mc.get();
        m.findViewById(R.id.tvTabSound).performClick();
        loop(100);
        RecyclerView rv = m.findViewById(R.id.rvSound);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("2021-05-06 08:00:00", text(row(rv, 0), R.id.tv_record_name));
        // The list puts newer above older; a recording without stored text shows one label, while
        // older, which has stored text in Realm, shows the other.
        assertEquals("转文字", text(row(rv, 0), R.id.tv_record_text));
        assertEquals("2020-01-01 10:00:00", text(row(rv, 1), R.id.tv_record_name));
        assertEquals("查看文字", text(row(rv, 1), R.id.tv_record_text));
        // Details stay collapsed until the row's top part is clicked.
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.lnRecordDetail).getVisibility());

        row(rv, 0).findViewById(R.id.lnRecordTop).performClick();
        loop(100);
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.lnRecordDetail).getVisibility());
        ImageView play = row(rv, 0).findViewById(R.id.iv_record_play);
        play.performClick();
        assertEquals(R.mipmap.ic_record_item_pause, icon(play));
        loop(1100);
        assertEquals("00:00:01", text(row(rv, 0), R.id.tv_record_current));
        assertEquals("00:01:05", text(row(rv, 0), R.id.tv_record_total));
        // After 1100 ms the progress bar reads 1, the same whole second the position text shows.
        assertEquals(1, ((ProgressBar) row(rv, 0).findViewById(R.id.pb_record)).getProgress());
        play.performClick();
        assertEquals(R.mipmap.ic_record_item_play, icon(play));
        row(rv, 0).findViewById(R.id.tv_record_share).performClick();
        assertSharedFile(newer.getName());

        // Gives conversion a non-empty transcript: write repeats the fill value fill*10 times, so
        // 'x' yields 1200 bytes of that character.
        File transcript = write(new File(dir.getParentFile(), "t.txt"), 'x');
        System.setProperty("nui.transcript", transcript.getPath());
        for (File file : new File[]{newer, older}) { // converted by VoiceUtil, then the stored text opened
            row(rv, file == newer ? 0 : 1).findViewById(R.id.tv_record_text).performClick();
            // Conversion may finish after the click returns, so the started activity is polled
            // for.
            Intent open = waitStarted(m);
            assertEquals(VoiceToTextActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(file.getPath(), open.getStringExtra("filePath"));
        }
        // The newer recording's conversion adds its own row, giving two stored texts.
        assertEquals(2, Realm.getDefaultInstance().where(DataDBSound.class).findAll().size());

        View empty = m.findViewById(R.id.lnNullSound);
        // Deleting removes the file from disk and the row; the remaining recording moves up to
        // position 0, and the empty-state view stays hidden.
        deleteRow(rv, 0);
        assertFalse(newer.exists());
        assertEquals("2020-01-01 10:00:00", text(row(rv, 0), R.id.tv_record_name));
        assertEquals(View.GONE, empty.getVisibility());
        deleteRow(rv, 0);
        assertFalse(older.exists());
        assertEquals(View.VISIBLE, empty.getVisibility());
        // A positive height shows the empty-state view was laid out, not just made visible.
        assertTrue(empty.getHeight() > 0);
    }

    @Test
    public void voiceToText() throws Exception {
        File rec = write(new File(dir, "20210506_08_00_00.mp3"), 7);
        File transcript = new File(dir.getParentFile(), "transcript.txt");
        // The transcript has a blank line and a trailing newline; the stored text expected below
        // has neither, with the lines run together.
        Files.write(transcript.toPath(), "今天开会。\n\n明天出差。\n".getBytes(StandardCharsets.UTF_8));
        System.setProperty("nui.transcript", transcript.getPath());
        RecordDoneActivity da = doneScreen(rec);
        da.findViewById(R.id.tv_record_text).performClick();
        // The progress dialog must be up during conversion and gone once the text screen starts;
        // the done screen then finishes.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Intent next = waitStarted(da);
        assertFalse(progress.isShowing());
        assertTrue(da.isFinishing());
        assertEquals("今天开会。明天出差。", Realm.getDefaultInstance().where(DataDBSound.class)
                .equalTo("filePath", rec.getPath()).findFirst().getText());

        ActivityController<VoiceToTextActivity> vc = Robolectric.buildActivity(VoiceToTextActivity.class, next).setup();
        VoiceToTextActivity v = vc.get();
        assertEquals("20210506_08_00_00", text(v, R.id.tv_title));
        assertEquals("今天开会。明天出差。", text(v, R.id.tv_text));
        // The total may only appear after setup returns, so it is polled for instead of read at
        // once.
        waitFor(() -> "00:01:05".equals(text(v, R.id.tv_total_time)));
        click(v, R.id.iv_play);
        assertEquals(R.mipmap.ic_record_item_pause, icon(v.findViewById(R.id.iv_play)));
        click(v, R.id.rl_copy);
        ClipboardManager cm = (ClipboardManager) v.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天开会。明天出差。", cm.getPrimaryClip().getItemAt(0).getText().toString());
        loop(0);
        // loop(0) above lets the copy toast show before it is read.
        assertEquals("复制成功", toast());
        click(v, R.id.rl_share);
        // 600 ms of looper time lets sharing start; the shared file is a .txt named after the
        // recording and holds the same text.
        loop(600);
        assertEquals("今天开会。明天出差。", new String(Files.readAllBytes(
                new File(assertSharedFile("20210506_08_00_00.txt")).toPath()), StandardCharsets.UTF_8));
        click(v, R.id.iv_back);
        assertTrue(v.isFinishing());
        vc.pause().stop().destroy();
        // Unlike the done screen after done, leaving this screen keeps the recording.
        assertTrue(rec.isFile());
    }

    /** Empty result, "Silent speech", a failure message, no sentences: each one toast, nothing stored. */
    @Test
    public void voiceUtilResultBranches() throws Exception {
        // Fill 0 writes an empty file for the first branch; the 64 zero bytes written below cover
        // the silent branch.
        File rec = write(new File(dir, "a.mp3"), 0);
        RecordDoneActivity da = doneScreen(rec);
        View convert = da.findViewById(R.id.tv_record_text);
        assertEquals(NOTHING, convert(convert, null));
        byte[] zeros = new byte[64];
        Files.write(rec.toPath(), zeros);
        assertEquals(NOTHING, convert(convert, null));
        // The stand-in only answers "SUCCESS" or "Silent speech": other answers go to VoiceUtil's own callback.
        Field f = NativeNui.class.getDeclaredField("callback");
        f.setAccessible(true);
        // The callback is read from the NativeNui singleton, so its result handler can be called
        // directly with chosen answers.
        INativeFileTransCallback cb = (INativeFileTransCallback) f.get(NativeNui.GetInstance());
        // A message other than SUCCESS gives the connection-failure toast; SUCCESS with no
        // flash_result, or with an empty sentence list, gives the no-text toast.
        assertEquals("服务器连接失败，请重试", convert(null, () -> answer(cb, "{\"message\":\"FAILED\"}")));
        assertEquals(NOTHING, convert(null, () -> answer(cb, "{\"message\":\"SUCCESS\"}")));
        assertEquals(NOTHING, convert(null, () -> answer(cb, "{\"message\":\"SUCCESS\",\"flash_result\":{\"sentences\":[]}}")));
        assertEquals("服务器连接失败，请重试", convert(null, () -> cb.onFileTransEventCallback( // an error code, no result
                Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 240068, "t", new AsrResult(false, ""), "")));
        // No branch starts the text screen or stores anything.
        assertNull(shadowOf(da).getNextStartedActivity());
        assertEquals(0, Realm.getDefaultInstance().where(DataDBSound.class).findAll().size());
    }

    private static void answer(INativeFileTransCallback cb, String json) {
        // Always reports code 0 and a successful result carrying the given JSON, so only the JSON
        // chooses the branch.
        cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, "t", new AsrResult(true, json), "");
    }

    /** Clicks (or runs) and waits for the next toast; returns its text. */
    private String convert(View button, Runnable run) throws Exception {
        // Counting toasts before triggering means any new toast ends the wait, even one with the
        // same text as the last.
        int shown = ShadowToast.shownToastCount();
        // Exactly one of button and run must be non-null; run is used only when button is null.
        if (button != null) button.performClick(); else run.run();
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        // Every branch must also close the progress dialog the conversion opened.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return toast();
    }

    private RecordDoneActivity doneScreen(File rec) {
        // The done screen reads the recording's path from the "filePath" extra, the same key the
        // record screen sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordDoneActivity.class).putExtra("filePath", rec.getPath());
        return Robolectric.buildActivity(RecordDoneActivity.class, intent).setup().get();
    }

    private static File write(File file, int fill) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes fill*10 bytes, each the low byte of fill: 1 gives ten bytes of 1, 7 gives
            // seventy bytes of 7, and 0 gives an empty file.
            for (int i = 0; i < fill * 10; i++) out.write(fill);
        }
        return file;
    }

    /** The chooser just started shares a FileProvider URI of the named file; returns that file's path. */
    private static String assertSharedFile(String name) {
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, whose EXTRA_STREAM carries the file URI.
        Uri uri = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lantalio.aduz.ayo.fileprovider", uri.getAuthority());
        assertEquals(name, uri.getLastPathSegment());
        // The URI path begins with /external; the rest is resolved under external storage, so
        // /external/a/b.txt maps to b.txt in folder a of external storage.
        return new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external".length())).getPath();
    }

    private static void deleteRow(RecyclerView rv, int position) {
        SwipeMenuLayout layout = (SwipeMenuLayout) rv.findViewHolderForAdapterPosition(position).itemView;
        // The delete button sits in the right swipe menu, which is opened first; its first child
        // is the button clicked.
        layout.smoothOpenRightMenu();
        ((ViewGroup) layout.findViewById(R.id.swipe_right)).getChildAt(0).performClick();
        // 300 ms of looper time lets the adapter apply the removal before rows are looked up
        // again.
        loop(300);
    }

    private static View row(RecyclerView rv, int position) {
        // Each item view wraps the swipe menu around recordItemView, which holds the row's own
        // widgets.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.recordItemView);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int icon(ImageView v) {
        // Compares icons by the resource id the shadow recorded when the drawable was created.
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    private static String toast() {
        // Reads the message text view inside the latest toast's view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Buttons guarded by BaseActivity.isFastClick take one tap per 500 ms. */
    private static void click(Activity a, int id) throws InterruptedException {
        // 510 ms keeps each tap just outside the 500 ms guard, even for two clicks in a row.
        Thread.sleep(510);
        a.findViewById(id).performClick();
        loop(0);
    }

    private static void loop(long ms) {
        // Advances the simulated main-looper clock by ms and runs tasks due by then; 0 runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        boolean ok = false;
        // Up to 200 rounds of 50 ms looper time plus a 50 ms real sleep, about ten seconds of real
        // waiting. ok keeps the last check, so a condition still false fails the assertion.
        for (int i = 0; i < 200 && !(ok = done.getAsBoolean()); i++) {
            loop(50);
            Thread.sleep(50);
        }
        assertTrue(ok);
    }

    private static Intent waitStarted(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took from the queue, since
        // getNextStartedActivity removes it.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}

/*
 * Records microphone audio to an MP3 file named current.mp3 in a fixed folder on external storage,
 * then hands the finished file to RecordDoneActivity. initView builds the recorder through
 * createRecord, which starts it at once, and wires the cancel, pause/continue, save and reset
 * buttons. Recorder callbacks keep isRecording and the pause button in step with the recorder's
 * state, and show elapsed time and volume. Save, the ad-task callback and the duration limit each
 * stop the recorder, rename current.mp3 to a time-stamped name, pass the new path on and set
 * isNormalClose. Any other exit leaves isNormalClose false, so onDestroy deletes the file.
 */
package com.lantalio.aduz.ayo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.czt.mp3recorder.Mp3Recorder;
import com.lantalio.aduz.ayo.util.MediaUtil;
import com.lantalio.aduz.ayo.util.TaskUtil;
import com.lantalio.aduz.ayo.view.voiceLineView.VoiceLineView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 录音
 */
public class RecordActivity extends BaseActivity implements TaskUtil.WatchAdCallback {

    /**
     * Joined with CHILD_NAME to give the folder path under the external storage root; CHILD_NAME
     * starts with a slash, so the two form a nested folder.
     */
    public static final String FILE_NAME = "备忘录速记";
    public static final String CHILD_NAME = "/备忘录速记-录音";
    /**
     * Time in milliseconds when initView ran; the save button measures against it.
     */
    private long openTime;

    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.rl_reset)
    RelativeLayout rl_reset;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_pause)
    TextView tv_pause;
    @BindView(R.id.voiceView)
    VoiceLineView voiceView;
    /**
     * Absolute path of the recording; it starts as .../current.mp3 and is rewritten to the renamed
     * file when a recording is kept.
     */
    private String filePath;//录音文件路径
    /**
     * Set only from recorder callbacks, so it follows what the recorder reports rather than the
     * last tap.
     */
    private boolean isRecording;//正在录音

    Mp3Recorder mRecorder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        createVoiceLineView();
        createRecord();
        createClick();
        // taskUtil reports back through onWatchBeginUse, which keeps the recording the same way
        // the save button does.
        taskUtil = new TaskUtil(this, this);
        openTime = new Date().getTime();
    }

    private void createClick() {
        addClick(new int[]{R.id.tv_cancle, R.id.tv_pause, R.id.tv_save, R.id.rl_reset}, view -> {
            switch (view.getId()) {
                case R.id.tv_cancle://取消录音
                    // Cancel stops the recorder but leaves isNormalClose false, so onDestroy
                    // deletes the partial file.
                    if (isFastClick()) return;

                    if (null != mRecorder) {
                        mRecorder.stop(3);
                    }
                    finish();

                    break;
                case R.id.tv_pause://暂停/继续录音
                    // isRecording chooses between pause and continue; the button text and icon
                    // change only once the recorder calls onStart, onPause or onResume.
                    if (isRecording) {
                        if (null == mRecorder) return;
                        mRecorder.pause();
                    } else {
                        if (null != mRecorder)
                            mRecorder.start();
                    }
                    break;
                case R.id.tv_save://保存录音，转为文字
                    // A save tap in the first second after opening is dropped, e.g. 800 ms after
                    // openTime does nothing.
                    if(new Date().getTime()-openTime<1000){
                        return;
                    }
                    tencentAnalyze("002_1.0.0_function2");
                    if (null == mRecorder) return;
                    mRecorder.stop(3);
                    // Set before finish so that onDestroy keeps the renamed file instead of
                    // deleting it.
                    isNormalClose = true;
                    // The new name follows the pattern yyyyMMdd_HH_mm_ss plus .mp3, so two saves
                    // in the same second produce the same name.
                    String fileName = TimeUtils.date2String(new Date(), new SimpleDateFormat("yyyyMMdd_HH_mm_ss")) + ".mp3";
                    // FileUtils.rename keeps the folder and changes only the name, so filePath is
                    // rebuilt below by swapping current.mp3 for the new name.
                    FileUtils.rename(filePath, fileName);
                    Log.i("TAG", "createClick: ==========" + fileName);
                    Log.i("TAG", "createClick: ==========" + filePath);
                    filePath = filePath.replace("current.mp3", fileName);
                    Log.i("TAG", "createClick: =========new=" + filePath);
                    Intent intent = new Intent(this, RecordDoneActivity.class);
                    intent.putExtra("filePath", filePath);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.rl_reset://重新录音
                    if (null == mRecorder) return;
                    // reset discards the current take; createRecord then deletes current.mp3 and
                    // starts a fresh recorder on the same path.
                    mRecorder.reset();
                    createRecord();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Created in initView; only showTaskDescriptionDialog uses it.
     */
    private TaskUtil taskUtil;

    public void showTaskDescriptionDialog(boolean ad) {
        taskUtil.showFirstTaskDialog(ad);
    }

    @Override
    public void onWatchBeginUse(boolean ad) {
        watchAdOver();
    }

    @Override
    public void onWatchDoneAd() {

    }

    /**
     * Follows the same steps as save, but the name uses TimeUtils' default date format, and the
     * one-second openTime guard does not apply.
     */
    private void watchAdOver() {
        if (null == mRecorder) return;
        PreferenceUtil.getBoolean("cancelTextAd", true);
        mRecorder.stop(3);
        String filename = TimeUtils.date2String(new Date()) + ".mp3";
        FileUtils.rename(filePath, filename);
        Intent intent = new Intent(this, RecordDoneActivity.class);
        filePath = filePath.replace("current.mp3", filename);
        intent.putExtra("filePath", filePath);
        isNormalClose = true;
        startActivity(intent);
        finish();
    }

    private void createVoiceLineView() {

    }

    /**
     * Resolves the output folder, removes any earlier current.mp3, then configures and starts a
     * new Mp3Recorder. If the folder cannot be created or the path lookup throws, the method
     * returns with mRecorder left as it was. On the first call that means null, so the button
     * handlers that check for null do nothing.
     */
    private void createRecord() {
        try {
            File pathFolder = new File(Environment.getExternalStorageDirectory(), FILE_NAME + CHILD_NAME);
            if (!pathFolder.exists()) {
                if (!pathFolder.mkdirs()) {
                    return;
                }
            }
            filePath = pathFolder.getAbsolutePath() + "/current.mp3";
        } catch (Exception ignored) {
            return;
        }
        // A leftover current.mp3 is removed before recording begins; a failed delete is ignored.
        if (FileUtils.isFile(filePath)) {
            //删除
            try {
                FileUtils.delete(filePath);
            } catch (Exception ignored) {

            }
        }

        mRecorder = new Mp3Recorder();
        mRecorder.setOutputFile(filePath)
                .setMaxDuration(60 * 60)
                .setCallback(new Mp3Recorder.Callback() {

                    @Override
                    public void onRecording(final double duration, final double volume) {
                        // The cast binds before the division, so 65432.8 ms becomes 65432 and then
                        // 65 whole seconds.
                        tv_time.setText(MediaUtil.formatSeconds((long) duration / 1000));
                        voiceView.setVolume((int) volume);
                    }

                    @Override
                    public void onReset() {

                    }

                    @Override
                    public void onStart() {
                        isRecording = true;
                        tv_pause.setText(R.string.pause_record);
                        rl_reset.setVisibility(View.INVISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(RecordActivity.this, R.mipmap.ic_record_pause);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_pause.setCompoundDrawables(null, null, null, drawable);
                        }
                        //开始录音
                    }

                    @Override
                    public void onPause() {
                        isRecording = false;
                        tv_pause.setText(R.string.continue_record);
                        rl_reset.setVisibility(View.VISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(RecordActivity.this, R.mipmap.ic_record_continue);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_pause.setCompoundDrawables(null, null, null, drawable);
                        }
                        //暂停录音
                    }

                    @Override
                    public void onResume() {
                        isRecording = true;
                        tv_pause.setText(R.string.pause_record);
                        rl_reset.setVisibility(View.INVISIBLE);
                        Drawable drawable = ContextCompat.getDrawable(RecordActivity.this, R.mipmap.ic_record_pause);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_pause.setCompoundDrawables(null, null, null, drawable);
                        }
                        //恢复录音
                    }

                    @Override
                    public void onStop(int action) {

                    }

                    @Override
                    public void onMaxDurationReached() {

                        // Reaching the limit keeps the recording the same way save does: stop,
                        // rename current.mp3 to a time-stamped name, and open RecordDoneActivity
                        // with the new path.
                        mRecorder.stop(3);
                        String filename = TimeUtils.date2String(new Date()) + ".mp3";
                        FileUtils.rename(filePath, filename);
                        Intent intent = new Intent(RecordActivity.this, RecordDoneActivity.class);
                        filePath = filePath.replace("current.mp3", filename);
                        intent.putExtra("filePath", filePath);
                        startActivity(intent);
                        isNormalClose = true;
                        finish();
                    }

                });

        // Starting here means recording begins as soon as the screen opens and again after each
        // reset.
        mRecorder.start();
        voiceView.run();
    }

    /**
     * Stays false unless a recording is handed on; onDestroy deletes filePath while it is false.
     */
    private boolean isNormalClose = false;//正常关闭

    /**
     * Back stops the recorder and closes without keeping the file, the same as cancel.
     */
    @Override
    public void onBackPressed() {
        if (null != mRecorder) {
            mRecorder.stop(3);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("close", "1    " + isNormalClose + "  " + PreferenceUtil.getBoolean("cancelTextAd", false));
        // Deletes the recording on every exit that did not hand it to RecordDoneActivity.
        if (!isNormalClose) {
            FileUtils.delete(filePath);
        }
    }
}

/*
 * Shows one audio recording, named by the "filePath" intent extra, together with its transcribed
 * text from the matching DataDBSound record in Realm. Playback goes through the static MediaUtil
 * player, whose time callback updates the labels and seek bar on the UI thread. A background
 * MediaPlayer reads the total duration once. Buttons play or pause, copy the text, write it to a
 * .txt file and share it, or close the screen. The back key does nothing, and only the in-screen
 * back button marks a normal close; any other way of destroying the screen deletes the audio file.
 */
package com.lantalio.aduz.ayo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lantalio.aduz.ayo.app.AppConfig;
import com.lantalio.aduz.ayo.util.DataDBSound;
import com.lantalio.aduz.ayo.util.MediaUtil;
import com.lantalio.aduz.ayo.view.range.RangeSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class VoiceToTextActivity extends BaseActivity {

    @BindView(R.id.iv_notch)
    ImageView iv_notch;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.seekbar)
    RangeSeekBar seekbar;
    @BindView(R.id.tv_total_time)
    TextView tv_total_time;
    @BindView(R.id.tv_text)
    TextView tv_text;

    private String text = "";
    public static final String FILE_NAME = "备忘录速记";

    public static final String CHILD_NAME = "/备忘录速记-语音转写";

    private String filePath;
    /**
     * Set true only by iv_back; onDestroy deletes the audio file while it is still false.
     */
    private boolean isNormalClose = false; //是否是正常关闭此界面

    @Override
    protected void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        filePath = getIntent().getStringExtra("filePath");
        // With no matching record, text stays "".
        DataDBSound dataDBSound = realm.where(DataDBSound.class).equalTo("filePath", filePath).findFirst();
        if (dataDBSound != null) {
            text = dataDBSound.getText();
        }
        createMediaListen();
        createClick();
        update();
        tv_text.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared player is released before the file may be deleted.
        MediaUtil.releaseMedia();
        Log.e("close", "3" + "    " + isNormalClose);
        if (!isNormalClose) {
            FileUtils.delete(filePath);
        }
    }

    private void createClick() {
        addClick(new int[]{R.id.iv_play, R.id.iv_back, R.id.rl_copy, R.id.rl_share}, v -> {
            // isFastClick drops rapid repeat taps.
            if (isFastClick()) return;
            switch (v.getId()) {
                case R.id.iv_play:
                    //播放音频，更新播放按钮
                    MediaUtil.play(filePath);
                    // The completion callback is static and is replaced on each play press. It
                    // resets the icon only when the finished path contains this screen's filePath.
                    MediaUtil.playCompletionCallBack = path -> {
                        if (path.contains(filePath)) {
                            iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_record_item_play));
                        }
                    };
                    // The icon follows MediaUtil.isPause as it stands after the play call.
                    if (MediaUtil.isPause) iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_record_item_play));
                    else iv_play.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_record_item_pause));
                    break;
                case R.id.iv_back:
                    MediaUtil.releaseMedia();
                    isNormalClose = true;
                    finish();
                    break;
                case R.id.rl_copy:
                    //复制到剪切板
                    ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
                    ToastUtils.showLong(R.string.copy_success);
                    break;
                case R.id.rl_share:
                    try {
                        //为了执行分享建立文件夹，文件夹内部创建将要发送的文件
                        File file = new File(Environment.getExternalStorageDirectory(), FILE_NAME + CHILD_NAME);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        String path = file.getAbsolutePath() + "/" + tv_title.getText() + ".txt";
                        if (!FileIOUtils.writeFileFromString(new File(path), text)) throw new IOException();
                        // The file is re-read every second until its content equals text; any
                        // exception falls to the catch and shows the failure toast.
                        while (true) { //等待文件内容写入完成
                            String content = FileIOUtils.readFile2String(path);
                            if(content.equals(text)) break;
                            else {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        //延迟后分享文件
                        new Handler(getMainLooper()).postDelayed(() -> AppConfig.shareFile(this, path), 500);
                    } catch (Exception ignor) {
                        ToastUtils.showShort("分享失败，请重试");
                    }
                    break;
            }
        });
    }

    public void update() {
        seekbar.setEnabled(false);
        // The title is the last path segment without ".mp3", for example "/a/b/memo.mp3" gives
        // "memo".
        String[] temp = filePath.split("/");
        tv_title.setText(temp[temp.length - 1].replace(".mp3", ""));
        tv_time.setText("00:00:00");
        // The file is prepared off the UI thread, and labels are updated only through post.
        new Thread(() -> {
            MediaPlayer instance = new MediaPlayer();
            try {
                File file = new File(filePath);
                FileInputStream fis;
                fis = new FileInputStream(file);
                instance.setDataSource(fis.getFD());
                // The stream can be closed once setDataSource has taken its descriptor.
                fis.close();
                instance.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                tv_total_time.post(() -> tv_total_time.setText("00:00:00"));
            }
            double duration = instance.getDuration();
            // The duration is in milliseconds, so 65000 becomes 65 seconds before
            // MediaUtil.formatSeconds formats it.
            tv_total_time.post(() -> tv_total_time.setText(MediaUtil.formatSeconds((long) duration / 1000)));
            instance.release();
        }).start();
    }

    public void updateTime(String startTime, String endTime, float progress) {
        tv_time.setText(startTime);
        tv_total_time.setText(endTime);
        seekbar.setProgress(progress);
    }

    private void createMediaListen() {
        // The path argument is ignored, and every update is moved onto the UI thread.
        MediaUtil.getMediaTimeCallBack = (path, currentTime, totalTime, progress) -> runOnUiThread(() -> updateTime(currentTime, totalTime, progress));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_to_text;
    }

    @Override
    public void onBackPressed() {
    }
}

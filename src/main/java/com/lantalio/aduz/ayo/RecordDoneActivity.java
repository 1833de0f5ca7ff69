/*
 * Shows a finished recording, whose path arrives as the filePath extra, and lets the user play it,
 * share it, convert it to text or leave. onResume rebinds the item view each time and checks the
 * Realm DataDBSound table for a row with this path. That check decides whether the text action
 * opens VoiceToTextActivity at once or first runs VoiceUtil. The back arrow and an event-bus
 * message with code 11 delete the file; the done button keeps it and may first show a task dialog,
 * depending on config, VIP state and the cancelTextAd preference.
 */
package com.lantalio.aduz.ayo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lantalio.aduz.ayo.app.AppConfig;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataDBSound;
import com.lantalio.aduz.ayo.util.MediaUtil;
import com.lantalio.aduz.ayo.util.MessageEvent;
import com.lantalio.aduz.ayo.util.TaskUtil;
import com.lantalio.aduz.ayo.util.VoiceUtil;
import com.lantalio.aduz.ayo.view.RecordItemView;

/**
 * 录音完成
 */
public class RecordDoneActivity extends BaseActivity implements TaskUtil.WatchAdCallback {

    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;
    @BindView(R.id.cl_bottom)
    ConstraintLayout cl_bottom;
    @BindView(R.id.iv_notch)
    ImageView iv_notch;
    @BindView(R.id.recordItemView)
    RecordItemView recordItemView;
    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    private boolean isNormalClose = false;//正常关闭
    private boolean isHaveTextForDB = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_done;
    }

    String filePath;
    private Boolean isShowTaskAd = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The TaskAd_Show parameter defaults to "on", so the task dialog stays enabled unless the
        // config says otherwise.
        if (BFYConfig.getOtherParamsForKey("TaskAd_Show", "on").equals("on")) {
            isShowTaskAd = true;
        }
        iv_ad_close.bringToFront();
        createClick();
        // With swipe-back off and onBackPressed empty, the user can leave only through the
        // screen's own buttons.
        getSwipeBackLayout().setEnableGesture(false);
        // The path that RecordActivity produced after renaming current.mp3.
        filePath = getIntent().getStringExtra("filePath");
        Log.i("TAG", "initView:createClick=========== " + filePath);
        taskUtil = new TaskUtil(this, this);
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent messageEvent) {
                // Message code 11 deletes the recording from disk but leaves this screen open.
                if (messageEvent.getMessage() == 11) {
                    //删除录音
                    FileUtils.delete(filePath);
                }
            }
        });
        Log.i("TAG", "initView:createClick=========== " + filePath);
    }

    private TaskUtil taskUtil;


    @Override
    protected void onResume() {
        super.onResume();
        createMediaListen();
        // Runs on every resume, so text created in VoiceToTextActivity is seen when the user
        // returns; any matching row counts.
        isHaveTextForDB = realm.where(DataDBSound.class).equalTo("filePath", filePath).findAll().size() > 0;
        recordItemView.updateVoiceToText(isHaveTextForDB);
    }

    @Override
    public void onWatchBeginUse(boolean ad) {
        watchAdOver();
    }

    @Override
    public void onWatchDoneAd() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared media player and the ad library's resources.
        MediaUtil.releaseMedia();
        BFYAdMethod.onDestroy();
        Log.e("close", "2    " + isNormalClose + "    " + PreferenceUtil.getBoolean("cancelTextAd", false));
    }

    private void createClick() {
        addClick(new int[]{R.id.tv_done, R.id.iv_back}, view -> {
            // The fast-click guard runs before either button, so rapid repeat taps are dropped.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.iv_back:
                    // Leaving by the back arrow discards the recording.
                    FileUtils.delete(filePath);
                    finish();
                    break;
                case R.id.tv_done:
                    MediaUtil.stop();
                    isNormalClose = true;
                    // Done always keeps the file. The task dialog appears only when TaskAd_Show is
                    // on, the user is not VIP and cancelTextAd is false; every other case finishes
                    // at once, and the dialog's callback finishes when the user begins use.
                    if (isShowTaskAd) {
                        if (!CommonUtil.getVip()) {
                            if (PreferenceUtil.getBoolean("cancelTextAd", false)) {
                                finish();
                            } else {
                                new TaskUtil(this, new TaskUtil.WatchAdCallback() {
                                    @Override
                                    public void onWatchBeginUse(boolean ad) {
                                        finish();
                                    }

                                    @Override
                                    public void onWatchDoneAd() {
                                    }
                                }).showFirstTaskDialog(false);
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                    break;
            }
        });
    }

    private void createMediaListen() {
        recordItemView.update(filePath, new RecordItemView.IClickCallBack() {
            @Override
            public void onPlay(ImageView iv) {
                MediaUtil.play(filePath);
                // Resets the icon to play when playback of this file ends; contains() matches this
                // path anywhere inside the reported one.
                MediaUtil.playCompletionCallBack = path -> {
                    if (path.contains(filePath))
                        iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_play));
                };
                // The icon is chosen after play() from MediaUtil.isPause, so it shows the state
                // that play() left behind.
                if (MediaUtil.isPause) {
                    iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_play));
                } else {
                    iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_pause));
                }
            }

            @Override
            public void onShare(ImageView iv) {
                MediaUtil.stop();
                iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_play));
                AppConfig.shareFile(RecordDoneActivity.this, filePath);
            }

            @Override
            public void onChangeText(ImageView iv) {
                MediaUtil.stop();
                iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_play));
                // When text is already stored, the converter is skipped; this branch does not
                // finish, so returning lands here and onResume refreshes.
                if (isHaveTextForDB) {
                    //选择完成
                    Intent nintent = new Intent(RecordDoneActivity.this, VoiceToTextActivity.class);
                    nintent.putExtra("filePath", filePath);
                    startActivity(nintent);
                    isNormalClose = true;
                } else {
                    //转文字进度
                    VoiceUtil.start(RecordDoneActivity.this, realm, filePath, new VoiceUtil.IResultCallback() {
                        @Override
                        public void onSuccess() {
                            Intent nintent = new Intent(RecordDoneActivity.this, VoiceToTextActivity.class);
                            nintent.putExtra("filePath", filePath);
                            startActivity(nintent);
                            isNormalClose = true;
                            finish();
                        }

                        @Override
                        public void onError(String e) {
                            ToastUtils.showLong(e);
                        }
                    });
                }
            }

            @Override
            public void onChangeVoice(ImageView iv) {
                MediaUtil.stop();
                iv.setImageDrawable(ContextCompat.getDrawable(RecordDoneActivity.this, R.mipmap.ic_record_item_play));
                ToastUtils.showLong("功能待确定");
            }

            @Override
            public void onShowChange(ImageView iv) {

            }
        });
        // Progress may arrive off the main thread, so view updates go through runOnUiThread.
        MediaUtil.getMediaTimeCallBack = (path, currentTime, totalTime, progress) -> runOnUiThread(() -> recordItemView.updateTime(currentTime, totalTime, progress));
    }


    /**
     * Left empty without calling super, so the system back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reached through onWatchBeginUse from taskUtil and simply closes the screen.
     */
    private void watchAdOver() {
        PreferenceUtil.getBoolean("cancelTextAd", true);
        finish();
    }


}

/*
 * Runs a chain of modal dialogs that asks the user to watch up to three rewarded video ads in a
 * row, then shows an unlock dialog and notifies the WatchAdCallback. There are two paths.
 * showFirstTaskDialog starts the A path, which uses ad indices 1–5, and showFirstTaskDialogB
 * starts the B path, which uses indices 6–8. Every start button calls showVideoAd, which shows the
 * shared loading layer and starts a 6-second fallback timer. When the video is watched to the end,
 * the ad's close callback dismisses the current dialog and opens the next one 500 ms later.
 * Closing a middle step opens a give-up dialog that can resume the chain. Several fields
 * (failTime, nowDialogPosition, sound and the dialog references) carry state between these
 * callbacks.
 */
package com.lantalio.aduz.ayo.util;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.SPUtils;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.R;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class TaskUtil {

    /**
     * Only the A path assigns these. dialog2 and dialog3 are kept so that onCloseRewardVideo can
     * show the current step again after an incomplete video, and dialogGiveUp is dismissed in that
     * same case.
     */
    private AnyLayer dialog2, dialog3, dialogGiveUp;
    private Activity context;
    /**
     * Counts ad-load timeouts from showVideoAd. In the B path the second timeout closes the
     * current dialog and resets the count. Closing a dialog or giving up also sets it back to 0.
     */
    private int failTime = 0;
    /**
     * A new timer replaces this one on every showVideoAd call. It is cancelled as soon as the ad
     * reports that it is showing.
     */
    CountDownTimer taskCountDownTimer;
    private WatchAdCallback watchAdCallback;

    public TaskUtil(Activity context, WatchAdCallback watchAdCallback) {
        this.context = context;
        this.watchAdCallback = watchAdCallback;
    }


    /**
     * Cancels countDownTimer if one is set and clears the reference, so a repeated call does
     * nothing. Each start button calls this before requesting an ad.
     */
    public void timerClose() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    /**
     * Stored by the first-task call. When it is true, closing the first A dialog or giving up in
     * the A path posts event 11 and finishes the activity. It is also passed to onWatchBeginUse.
     */
    private boolean sound;

    CountDownTimer countDownTimer;

    /**
     * 第一次任务
     */
    public void showFirstTaskDialog(boolean sound) {
        Log.e("TAG", "TaskA=========1" + sound);
        this.sound = sound;
        tencentAnalyze("show_task_dialog");


        // Touching outside and pressing back are both disabled, so the user can leave only through
        // the close icon or by working through the tasks. The empty clRootView handler absorbs
        // taps on the root view.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_first_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClick(R.id.clRootView, (layer, v) -> {

                })
                .onClick(R.id.tvStartTask, (layer, v) -> {
                    // Requests ad index 1. The dialog stays open until the video is watched to the
                    // end.
                    tencentAnalyze("click_pull_first_video_ad");
                    timerClose();
                    showVideoAd(layer, 1);
                })
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    tencentAnalyze("click_close_task_dialog");
                    failTime = 0;
                    // Both branches depend on sound. When it is true, context must be a
                    // BaseActivity so that event 11 can be posted before the activity ends. When
                    // it is false, only this dialog closes.
                    if (sound)
                        ((BaseActivity) context).postEventBus(11);
                    if (sound)
                        context.finish();//直接关闭自身结束
                })
                .show();
    }

    /**
     * Holds the last A-path step shown, 2 or 3. onCloseRewardVideo uses it to show dialog2 or
     * dialog3 again after an incomplete video. At 0, nothing is shown again.
     */
    private int nowDialogPosition = 0;

    /**
     * 第二次任务
     */
    private void showSecondTaskDialog() {
        Log.e("TAG", "TaskA=========2");
        dialog2 = AnyLayer.with(context)
                .contentView(R.layout.dialog_second_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    // The give-up dialog opens 500 ms after this one closes. Argument 1 makes its
                    // button resume with ad index 4.
                    new Handler().postDelayed(() -> showGiveUpTaskDialog(1), 500);
                    failTime = 0;
                })
                .onClick(R.id.tvStartTwoTask, (layer, v) -> {
                    tencentAnalyze("click_pull_second_video_ad");
                    timerClose();
                    showVideoAd(layer, 2);
                });
        // This is set before the dialog is shown, so an incomplete video for index 2 or 4 brings
        // this dialog back.
        nowDialogPosition = 2;
        dialog2.show();

    }

    /**
     * 第三次任务
     */
    private void showThirdTaskDialog() {
        Log.e("TAG", "TaskA=========3");
        dialog3 = AnyLayer.with(context)
                .contentView(R.layout.dialog_third_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    // Argument 2 gives the give-up dialog the last-task label and makes it resume
                    // with ad index 5.
                    new Handler().postDelayed(() -> showGiveUpTaskDialog(2), 500);
                    failTime = 0;
                })
                .onClick(R.id.tvStartLastTask, (layer, v) -> {
                    tencentAnalyze("click_pull_third_video_ad");
                    timerClose();
                    showVideoAd(layer, 3);
                });
        // An incomplete video for index 3 or 5 brings this dialog back.
        nowDialogPosition = 3;
        dialog3.show();


    }

    /**
     * 放弃任务
     */
    private void showGiveUpTaskDialog(int giveUpTaskPosition) {
        Log.e("TAG", "TaskA=========giveUp" + giveUpTaskPosition);
        // The button label is chosen in bindData from giveUpTaskPosition: position 1 offers the
        // second task and any other value offers the last task.
        dialogGiveUp = AnyLayer.with(context)
                .contentView(R.layout.dialog_task_give_up)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .bindData(layer -> {
                    ((TextView) (layer.getView(R.id.tvLastTask_tv)))
                            .setText(giveUpTaskPosition == 1 ? R.string.start_two_task : R.string.done_last_task);
                })
                .onClick(R.id.tvLastTask, (layer, v) -> {
                    // Position 1 maps to index 4, which continues like index 2 and opens the third
                    // dialog. Any other position maps to 5, which continues like index 3 and opens
                    // the unlock dialog.
                    tencentAnalyze(giveUpTaskPosition == 1 ? "click_pull_second_video_ad" : "click_pull_third_video_ad");
                    timerClose();
                    showVideoAd(layer, giveUpTaskPosition == 1 ? 4 : 5);
                })
                .onClickToDismiss(R.id.tvGiveUp, (layer, v) -> {
                    tencentAnalyze("click_give_up");
                    // This ends the A path in the same way as the close icon on the first dialog.
                    failTime = 0;
                    if (sound)
                        ((BaseActivity) context).postEventBus(11);
                    if (sound)
                        context.finish();//直接关闭自身结束
                });
        dialogGiveUp.show();
    }

    //----------------------------------------B文案-----------------------------------------


    /**
     * 第一次任务 B文案
     */
    public void showFirstTaskDialogB(boolean sound) {
        // Uses the same layout as the A path. Closing this dialog only logs the event and does not
        // end the activity.
        this.sound = sound;
        tencentAnalyze("show_task_dialog");
        AnyLayer.with(context)
                .contentView(R.layout.dialog_first_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClick(R.id.clRootView, (layer, v) -> {

                })
                .onClick(R.id.tvStartTask, (layer, v) -> {
                    // If two timeouts have been counted, the dialog is dismissed before the ad
                    // request goes out.
                    if (failTime == 2) layer.dismiss();
                    tencentAnalyze("click_pull_first_video_ad");
                    ((TextView) layer.getView(R.id.tv_task_ad)).setText("马上开始第一个任务");
                    timerClose();
                    // Index 6 marks the first B step. Completing it opens the second B dialog.
                    showVideoAd(layer, 6);
                })
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    tencentAnalyze("click_close_task_dialog");
                })
                .show();

    }

    /**
     * 第二次任务  B文案
     */
    private void showSecondTaskDialogB() {
        // ivDismiss gets two handlers. The later one also stops the fallback timer and opens the B
        // give-up dialog.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_second_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    new Handler().postDelayed(() -> showGiveUpTaskDialog(1), 500);

                })
                .onClick(R.id.tvStartTwoTask, (layer, v) -> {
                    tencentAnalyze("click_pull_second_video_ad");
                    ((TextView) layer.getView(R.id.tv_task_ad)).setText("马上开始第二个任务");

                    timerClose();
                    // Index 7 marks the second B step. Completing it opens the third B dialog.
                    showVideoAd(layer, 7);
                })
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        timerClose();
                        // taskCountDownTimer is the timer from the most recent showVideoAd call.
                        taskCountDownTimer.cancel();
                        new Handler().postDelayed(() -> showGiveUpTaskDialogB(1), 500);
                    }
                })
                .show();
    }

    /**
     * 第三次任务 B文案
     */
    private void showThirdTaskDialogB() {
        AnyLayer.with(context)
                .contentView(R.layout.dialog_third_task)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClickToDismiss(R.id.ivDismiss, (layer, v) -> {
                    new Handler().postDelayed(() -> showGiveUpTaskDialog(2), 500);

                })
                .onClick(R.id.tvStartLastTask, (layer, v) -> {
                    tencentAnalyze("click_pull_third_video_ad");
                    ((TextView) layer.getView(R.id.tv_task_ad)).setText("马上开始第三个任务");
                    timerClose();
                    // Index 8 is the last B step. Completing it opens the unlock dialog directly.
                    showVideoAd(layer, 8);
                })
                .onClickToDismiss(R.id.ivDismiss, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        timerClose();
                        taskCountDownTimer.cancel();
                        // Argument 2 makes the B give-up dialog resume with index 8.
                        new Handler().postDelayed(() -> showGiveUpTaskDialogB(2), 500);

                    }
                })
                .show();

    }

    /**
     * 放弃任务 B文案
     */
    private void showGiveUpTaskDialogB(int giveUpTaskPosition) {
        // There is no bindData call here, so the button keeps the label set in the layout.
        AnyLayer.with(context)
                .contentView(R.layout.dialog_task_give_up)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClick(R.id.tvLastTask, (layer, v) -> {
                    tencentAnalyze(giveUpTaskPosition == 1 ? "click_pull_second_video_ad" : "click_pull_third_video_ad");
                    timerClose();
                    // Position 1 resumes with index 7 and any other position with index 8. This
                    // keeps the user on the B path.
                    showVideoAd(layer, giveUpTaskPosition == 1 ? 7 : 8);
                })
                .onClickToDismiss(R.id.tvGiveUp, (layer, v) -> {
                    tencentAnalyze("click_give_up");
                    // Giving up here only resets failTime. No event is posted and the activity
                    // stays open.
                    failTime = 0;
                })
                .show();
    }

    //----------------------------------------B文案-----------------------------------------


    protected void tencentAnalyze(String str) {

    }


    /**
     * The field is static, so all TaskUtil instances share one loading layer. dismissLoadingDialog
     * closes whichever layer was shown last.
     */
    private static AnyLayer loadingDialog;

    /**
     * Set to true once an ad reports that it is showing.
     */
    private boolean isShowRewardVideoAd;

    /**
     * 播放广告，index  广告次序下标
     */
    private void showVideoAd(AnyLayer anyLayer, int index) {
        showLoadingDialog();
        // If no ad reports that it is showing within 6000 ms, onFinish hides the loading layer,
        // counts a failure and shows a load-failure toast. The 1000 ms ticks do nothing.
        taskCountDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                dismissLoadingDialog();
                failTime++;
                Toast.makeText(context, "广告加载失败！", Toast.LENGTH_SHORT).show();
                // Only B indices reset here. For example, a second timeout on index 7 closes the
                // second B dialog and sets failTime back to 0. On A indices the count keeps
                // growing until a dialog resets it.
                if ((failTime == 2 && index == 6) || (failTime == 2 && index == 7) || (failTime == 2 && index == 8)) {
                    anyLayer.dismiss();
                    failTime = 0;
                }
            }
        }.start();


        // The ad server and the adJson parameter (empty by default) come from BFYConfig.
        BFYAdMethod.showRewardVideoAd(context, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {

            @Override
            public void onShowRewardVideo(boolean isLoadSuccess) {
                taskCountDownTimer.cancel();
                dismissLoadingDialog();
                isShowRewardVideoAd=true;
                // Only A indices 1–3 log a get event. Indices 4–8 show the ad without logging one.
                switch (index) {
                    case 1:
                        tencentAnalyze("get_first_video_ad");
                        break;
                    case 2:
                        tencentAnalyze("get_second_video_ad");
                        break;
                    case 3:
                        tencentAnalyze("get_third_video_ad");
                        break;
                }

            }

            @Override
            public void onErrorRewardVideo(boolean isShowFail, String msg, int errorCode, boolean b) {
                // When isShowFail is true, the loading layer stays up until the fallback timer or
                // the close callback removes it.
                if(!isShowFail){   //证明广告可能未加载好
                    //广告加载有延迟,延迟一下再关闭
                    new Handler().postDelayed(()->dismissLoadingDialog(),200);
                }
            }

            @Override
            public void onGetReward(boolean isShowSuccess, int errorCode, String msg, int type, String s1) {

            }

            @Override
            public void onCloseRewardVideo(boolean isPlayComplete) {
                Log.e("777", "777");
                dismissLoadingDialog();
                // Only a complete play advances the chain. The dialog passed in is dismissed
                // first, then the next step opens after 500 ms.
                if (isPlayComplete) { //试看完成了,才赠送
                    anyLayer.dismiss();
                    switch (index) {
                        case 1:
                            new Handler().postDelayed(() -> showSecondTaskDialog(), 500);
                            tencentAnalyze("done_first_task");
                            break;
                        case 2:
                        // Indices 4 and 5 come from the A give-up dialog and continue exactly like
                        // 2 and 3.
                        case 4:
                            new Handler().postDelayed(() -> showThirdTaskDialog(), 500);
                            tencentAnalyze("done_second_task");
                            break;
                        case 3:
                        case 5:
                            // The isWatchTaskAd flag is stored only at the end of the A path.
                            // Index 8 opens the unlock dialog without storing it.
                            SPUtils.getInstance().put("isWatchTaskAd", true);
                            new Handler().postDelayed(() -> showUnLockDialog(), 500);
                            tencentAnalyze("done_third_task");

                            break;
                        case 6: //B文案第一次任务
                            new Handler().postDelayed(() -> showSecondTaskDialogB(), 500);
                            tencentAnalyze("done_firstB_task");
                            break;
                        case 7:
                            new Handler().postDelayed(() -> showThirdTaskDialogB(), 500);
                            // All three B steps log the same event name.
                            tencentAnalyze("done_firstB_task");
                            break;
                        case 8:
                            new Handler().postDelayed(() -> showUnLockDialog(), 500);
                            tencentAnalyze("done_firstB_task");
                            break;
                    }

                } else {
                    // After an incomplete play, the give-up dialog closes and the A dialog
                    // recorded in nowDialogPosition is shown again. The dialog passed in is not
                    // dismissed here.
                    if (dialogGiveUp != null) dialogGiveUp.dismiss();
                    if (nowDialogPosition == 2) {
                        dialog2.show();
                    } else if (nowDialogPosition == 3) {
                        dialog3.show();
                    }
                    Toast.makeText(context, "未观看完整视频，不能获得奖励", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 解锁成功
     */
    private void showUnLockDialog() {
        // The preference is written and onWatchDoneAd is called before the unlock dialog appears.
        // So the callback runs even if the user then closes the dialog with the icon.
        PreferenceUtil.put("cancelTextAd", true);
        if (watchAdCallback != null) watchAdCallback.onWatchDoneAd();

        AnyLayer.with(context)
                .contentView(R.layout.dialog_task_unlock)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .onClickToDismiss(R.id.ivDismiss)
                .onClick(R.id.tvStartDetect, (layer, v) -> {
                    tencentAnalyze("click_unlock_battery_detect");
                    // The stored sound flag is passed on, and the dialog closes after the callback
                    // returns.
                    if (watchAdCallback != null) watchAdCallback.onWatchBeginUse(sound);
                    layer.dismiss();
                })
                .show();
        Log.e("cancelTextAd", PreferenceUtil.getBoolean("cancelTextAd", false) + "");
    }

    /**
     * 显示广告加载弹出框
     */
    public void showLoadingDialog() {
        // Each call replaces the static reference with a new layer.
        loadingDialog = AnyLayer.with(context)
                .contentView(R.layout.dialog_loading)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.bg_90000))
                .bindData(layer -> {
                    ImageView imageView = layer.getView(R.id.ivLoading);
                    // The icon pivots on its own centre and makes one full turn per second until
                    // the layer is dismissed.
                    RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotateAnimation.setDuration(1000);
                    rotateAnimation.setInterpolator(new LinearInterpolator());
                    rotateAnimation.setRepeatCount(Animation.INFINITE);
                    rotateAnimation.setRepeatMode(Animation.RESTART);
                    imageView.startAnimation(rotateAnimation);
                });
        loadingDialog.show();
    }

    /**
     * 隐藏广告加载弹出框
     */
    public void dismissLoadingDialog() {
        // The null check covers calls made before any loading layer has been shown.
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }


    /**
     * Implemented by the caller. onWatchDoneAd fires when the unlock dialog opens, and
     * onWatchBeginUse fires when its start button is pressed.
     */
    public interface WatchAdCallback {
        void onWatchDoneAd();   //观看完广告

        void onWatchBeginUse(boolean sound);    //开始使用
    }


}

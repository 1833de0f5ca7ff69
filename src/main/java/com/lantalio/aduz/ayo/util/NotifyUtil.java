/*
 * Builds centred AnyLayer dialogs over a dimmed background that cannot be dismissed by touching
 * outside or pressing back, so the user must answer with one of two buttons. The notice and the
 * permission explanations all store their layer in one static field, and closeNoticeDialog
 * dismisses and clears it. Showing a second dialog overwrites the reference to the first. The
 * notice closes itself on either button, while a permission dialog only calls back and stays open
 * until closeNoticeDialog. checkPermission is a separate grant check that uses no dialog.
 */
package com.lantalio.aduz.ayo.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lantalio.aduz.ayo.R;

import per.goweii.anylayer.AnyLayer;

/**
 * The first-run notice and the permission explanations, shown through AnyLayer. One of them is
 * open at a time; closeNoticeDialog closes it.
 */
public class NotifyUtil {

    /**
     * Holds only the most recently shown layer; it is null after closeNoticeDialog.
     */
    private static AnyLayer noticeDialog;

    /**
     * 首次启动的隐私政策与用户协议提示: agree → onKnow, refuse → onRefused; either closes it.
     */
    public static void showNoticeDialog(Activity activity, DialogClickInterface dialogClickInterface) {
        // Because onClickToDismiss closes the layer, the field still points at a closed layer
        // until closeNoticeDialog clears it.
        noticeDialog = AnyLayer.with(activity)
                .contentView(R.layout.dialog_notice)
                .backgroundColorInt(ContextCompat.getColor(activity, R.color.bg_90000))
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .onClickToDismiss(R.id.tvAgree, (layer, v) -> dialogClickInterface.onKnow())
                .onClickToDismiss(R.id.tvRefuse, (layer, v) -> dialogClickInterface.onRefused());
        noticeDialog.show();
    }

    /**
     * 日历权限说明; the callers close it from the buttons.
     */
    public static void getDatePermission(Context context, DialogClickInterface dialogClickInterface) {
        // The two buttons map to onKnow and onRefused the same way as in the audio dialog.
        showPermissionDialog(context, "日历权限：用于添加事件提醒到系统日历", dialogClickInterface);
    }

    /**
     * 录音与存储权限说明 with the tip the caller built; an empty tip explains both.
     */
    public static void getAudioPermission(Context context, String tip, DialogClickInterface dialogClickInterface) {
        // TextUtils.isEmpty also treats null as empty, so a null tip gets the default two-line
        // text as well.
        showPermissionDialog(context, TextUtils.isEmpty(tip) ? "录音权限：用于获取声音创建语音备忘\n存储权限：用于保存创建的录音" : tip, dialogClickInterface);
    }

    private static void showPermissionDialog(Context context, String message, DialogClickInterface dialogClickInterface) {
        noticeDialog = AnyLayer.with(context)
                .contentView(R.layout.dialog_permission)
                .backgroundColorInt(ContextCompat.getColor(context, R.color.bg_90000))
                .gravity(Gravity.CENTER)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .bindData(layer -> ((TextView) layer.getView(R.id.tvMessage)).setText(message))
                .onClick(R.id.tvAgree, (layer, v) -> dialogClickInterface.onKnow())
                .onClick(R.id.tvRefuse, (layer, v) -> dialogClickInterface.onRefused());
        noticeDialog.show();
    }

    public static void closeNoticeDialog() {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
            // Clearing the field makes a second call do nothing.
            noticeDialog = null;
        }
    }

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermission(Activity activity, String[] permissions) {
        // The loop stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Transcribes an audio file to text with the NativeNui file transcriber and stores the text
 * through DataDBSound. start stores the path in the static filePath and shows a progress dialog.
 * On a worker thread it then initializes the SDK with genInitParams and starts the job with
 * genDialogParams, which reads filePath. The SDK callback updates the percentage while the job
 * runs. When it finishes, the callback parses the JSON into VoiceToTextBean, joins the sentence
 * texts, saves them on the UI thread and reports success. Every failure branch hides the dialog
 * and calls onError.
 */
package com.lantalio.aduz.ayo.util;

import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeFileTransCallback;
import com.alibaba.idst.nui.NativeNui;
import com.google.gson.Gson;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.app.MyApplication;
import com.lantalio.aduz.ayo.bean.VoiceToTextBean;
import com.lantalio.aduz.ayo.util.token.Auth;

import io.realm.Realm;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceUtil {

    /**
     * Both methods are called on the UI thread. onSuccess comes 500 ms after the text is saved.
     */
    public interface IResultCallback {
        void onSuccess();

        void onError(String message);
    }

    public static void start(BaseActivity mActivity, Realm realm, String file_path, IResultCallback iResultCallback ) {

        // Must be set before the thread starts, because genDialogParams reads this static field to
        // build the job parameters.
        VoiceUtil.filePath = file_path;
        mActivity.showDialog(MyApplication.getInstance(), "文件转写中（0%）");
        // Runs off the UI thread because genInitParams may sleep while it waits for a token.
        new Thread(() -> {
            INativeFileTransCallback mFileTransCallback = ((event, iResultCode, taskId, asrResult, message) -> {
                Log.i("weibo", "onFileTransEventCallback: " + asrResult.asrResult + "sss" + asrResult.finish);
                // While finish is false, asrResult carries the progress percentage shown in the
                // dialog, or a nonzero result code reports an error. Once it is true, it carries
                // the result JSON.
                if (asrResult.finish) {
                    if (asrResult.asrResult.isEmpty()) {
                        mActivity.runOnUiThread(() -> {
                            mActivity.hideDialog();
                            iResultCallback.onError("转写失败，未收集到文字语音");
                        });

                        return;
                    }
                    VoiceToTextBean voiceToTextBean = new Gson().fromJson(asrResult.asrResult, VoiceToTextBean.class);
                    // The "Silent speech" check comes before the general SUCCESS check because
                    // that message is also not SUCCESS. The two cases show different error texts.
                    if (voiceToTextBean.getMessage().equals("Silent speech")) {
                        mActivity.runOnUiThread(() -> {
                            mActivity.hideDialog();
                            iResultCallback.onError("转写失败，未收集到文字语音");
                        });

                        return;
                    }
                    if (!voiceToTextBean.getMessage().equals("SUCCESS")) {
                        mActivity.runOnUiThread(() -> {
                            mActivity.hideDialog();
                            iResultCallback.onError("服务器连接失败，请重试");
                        });
                        return;
                    }
                    if (voiceToTextBean.getFlashResult() == null ||
                            voiceToTextBean.getFlashResult().getSentences() == null ||
                            voiceToTextBean.getFlashResult().getSentences().size() <= 0) {
                        mActivity.runOnUiThread(() -> {
                            mActivity.hideDialog();
                            iResultCallback.onError("转写失败，未收集到文字语音");
                        });
                        return;
                    }
                    // Sentence texts are joined with no separator. For example, sentences "ab" and
                    // "cd" give "abcd".
                    StringBuilder voiceText = new StringBuilder();
                    for (int i = 0; i < voiceToTextBean.getFlashResult().getSentences().size(); i++) {
                        voiceText.append(voiceToTextBean.getFlashResult().getSentences().get(i).getText());
                    }
                    mActivity.runOnUiThread(() -> {
                        // The insert uses the Realm passed by the caller and runs on the UI thread
                        // instead of the worker thread.
                        DataDBSound.insertForDB(realm, file_path, voiceText.toString());
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            mActivity.hideDialog();
                            iResultCallback.onSuccess();
                        }, 500);

                    });
                    // The SDK instance is released after the save has been posted, on the
                    // successful finish path.
                    NativeNui.GetInstance().release();
                } else if (iResultCode != 0) {  //转写出错
                    mActivity.runOnUiThread(() -> {
                        mActivity.hideDialog();
                        iResultCallback.onError("服务器连接失败，请重试");
                    });
                } else {                    //文件转写中；
                    // Progress events with an empty value leave the dialog text unchanged.
                    if (!asrResult.asrResult.isEmpty()) {
                        mActivity.runOnUiThread(() ->
                                mActivity.showDialog(mActivity, "文件转写中（" + asrResult.asrResult + "%）")
                        );
                    }
                }
            });
            String sdkParams = genInitParams();

            NativeNui.GetInstance().initialize(mFileTransCallback, sdkParams, Constants.LogLevel.LOG_LEVEL_VERBOSE);

            byte[] taskIdBuffer = new byte[32];

            NativeNui.GetInstance().startFileTranscriber(genDialogParams(), taskIdBuffer);

        }).start();
    }


    public static final String CHILD_NAME = "/备忘录速记-语音转写";
    public static final String FILE_NAME = "备忘录速记";

    public static String filePath;

    /**
     * Builds the job JSON, which holds the file path and an nls_config block that declares mp3
     * input. It returns an empty string if building the JSON throws.
     */
    public static String genDialogParams() {
        String dialogParams = "";
        try {
            JSONObject nuiJsonObject = new JSONObject();
            nuiJsonObject.put("file_path", filePath);

            JSONObject parameters = new JSONObject();
            parameters.put("enable_inverse_text_normalization", true);

            parameters.put("format", "mp3");
            //版本
            parameters.put("version", "4.0");
            parameters.put("enable_unify_post", true);

            nuiJsonObject.put("nls_config", parameters);

            dialogParams = nuiJsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dialogParams;
    }

    /**
     * Creates the workspace folder under external storage, waits for a token, and builds the init
     * JSON with the app key, token, endpoint, device serial and workspace paths. It returns an
     * empty string on JSONException or interruption.
     */
    private static String genInitParams() {
        File workspaceDir = new File(Environment.getExternalStorageDirectory(),
                FILE_NAME + CHILD_NAME);
        if (!workspaceDir.exists()) {
            workspaceDir.mkdirs();
        }
        String initParams = "";
        // 必填参数. 用户在个人中心获取到的apk_key, 项目相关.
        com.alibaba.fastjson.JSONObject jsonObject = null;
        try {
            jsonObject = Auth.getAliYunTicket();
            JSONObject object = new JSONObject();
            object.put("app_key", "YOUR_APP_KEY");
            // Polls Auth once a second until the ticket contains a token. There is no limit on the
            // number of tries.
            while (jsonObject.get("token") == null) {
                jsonObject = Auth.getAliYunTicket();
                Thread.sleep(1000);
            }
            // The token value is read from a new getAliYunTicket call, not from jsonObject.
            object.put("token", Auth.getAliYunTicket().getString("token"));
            object.put("url", "https://nls-gateway.cn-shanghai.aliyuncs.com/stream/v1/FlashRecognizer");
            String deviceId = Build.SERIAL;
            object.put("device_id", deviceId);
            // The same folder is used both as the workspace and as the debug path.
            object.put("workspace", workspaceDir.getAbsoluteFile());
            object.put("debug_path", workspaceDir.getAbsoluteFile());
            initParams = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return initParams;
    }

}

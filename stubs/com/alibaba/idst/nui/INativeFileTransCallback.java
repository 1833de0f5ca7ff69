// Stand-in for the speech recognition SDK (com.alibaba.idst.nui): the file transcription callback.
package com.alibaba.idst.nui;

public interface INativeFileTransCallback {
    void onFileTransEventCallback(Constants.NuiEvent event, int resultCode, String taskId, AsrResult asrResult, String message);
}

// Stand-in for the speech recognition SDK (com.alibaba.idst.nui): the result object a file transcription callback gets.
package com.alibaba.idst.nui;

public class AsrResult {
    /** false while transcribing (asrResult is then a percentage), true for the final result JSON. */
    public boolean finish;
    public String asrResult;

    public AsrResult(boolean finish, String asrResult) {
        this.finish = finish;
        this.asrResult = asrResult;
    }
}

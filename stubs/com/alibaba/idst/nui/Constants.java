// Stand-in for the speech recognition SDK (com.alibaba.idst.nui): the constants its callers pass and receive.
package com.alibaba.idst.nui;

public class Constants {

    public enum LogLevel {
        LOG_LEVEL_VERBOSE
    }

    /** Event handed to INativeFileTransCallback: a progress report or the final result. */
    public enum NuiEvent {
        EVENT_FILE_TRANS_PROGRESS,
        EVENT_FILE_TRANS_RESULT
    }
}

// Stand-in for the speech recognition SDK (com.alibaba.idst.nui): a plain stand-in for the cloud recogniser.
// It cannot hear: the transcript of a recording is read, one sentence per line, from the UTF-8 file named by the
// system property "nui.transcript". Results: "" for a missing or empty file, message "Silent speech" when every
// byte of the file is zero or no transcript is set, else message "SUCCESS" with flash_result.sentences.
package com.alibaba.idst.nui;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NativeNui {

    public static final String TRANSCRIPT_PROPERTY = "nui.transcript";

    private static final NativeNui instance = new NativeNui();

    private volatile INativeFileTransCallback callback;

    public static NativeNui GetInstance() {
        return instance;
    }

    public int initialize(INativeFileTransCallback callback, String parameters, Constants.LogLevel level) {
        this.callback = callback;
        return 0;
    }

    /** Reads file_path from params and reports progress, then the result, on a worker thread. */
    public int startFileTranscriber(String params, byte[] taskId) {
        final INativeFileTransCallback cb = callback;
        if (cb == null) return -1;
        String filePath;
        try {
            filePath = new JSONObject(params).optString("file_path", "");
        } catch (JSONException e) {
            return -1;
        }
        final String id = UUID.randomUUID().toString().replace("-", "");
        new Thread(() -> {
            for (int percent = 25; percent <= 100; percent += 25) {
                cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_PROGRESS, 0, id,
                        new AsrResult(false, String.valueOf(percent)), "");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
            cb.onFileTransEventCallback(Constants.NuiEvent.EVENT_FILE_TRANS_RESULT, 0, id,
                    new AsrResult(true, transcribe(filePath)), "");
        }).start();
        return 0;
    }

    public int release() {
        callback = null;
        return 0;
    }

    private static String transcribe(String filePath) {
        File file = new File(filePath);
        if (!file.isFile() || file.length() == 0) return "";
        try {
            List<String> sentences = isSilent(file) ? new ArrayList<String>() : readTranscript();
            JSONObject result = new JSONObject();
            if (sentences.isEmpty()) {
                result.put("message", "Silent speech");
                return result.toString();
            }
            JSONArray items = new JSONArray();
            for (String text : sentences) {
                items.put(new JSONObject().put("text", text));
            }
            result.put("message", "SUCCESS");
            result.put("flash_result", new JSONObject().put("sentences", items));
            return result.toString();
        } catch (IOException | JSONException e) {
            return "";
        }
    }

    private static boolean isSilent(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                for (int i = 0; i < n; i++) {
                    if (buffer[i] != 0) return false;
                }
            }
        }
        return true;
    }

    /** The non-empty lines of the transcript file, or none when the property or the file is missing. */
    private static List<String> readTranscript() throws IOException {
        List<String> lines = new ArrayList<>();
        String path = System.getProperty(TRANSCRIPT_PROPERTY);
        if (path == null || !new File(path).isFile()) return lines;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) lines.add(line);
            }
        }
        return lines;
    }
}

package com.lantalio.aduz.ayo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantalio.aduz.ayo.R;

import java.io.File;

/**
 * One recording: play button and name, and when expanded the play progress with its times and
 * the share, to-text and voice-change actions. Taps are handed to the IClickCallBack.
 */
public class RecordItemView extends FrameLayout {
    public ImageView iv_play;
    private final View lnRecordDetail;
    private final TextView tvName;
    private final TextView tvCurrent;
    private final TextView tvTotal;
    private final ProgressBar pbRecord;
    private final TextView tvToText;
    private String filePath;

    public RecordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_record_item, this);
        iv_play = findViewById(R.id.iv_record_play);
        lnRecordDetail = findViewById(R.id.lnRecordDetail);
        tvName = findViewById(R.id.tv_record_name);
        tvCurrent = findViewById(R.id.tv_record_current);
        tvTotal = findViewById(R.id.tv_record_total);
        pbRecord = findViewById(R.id.pb_record);
        tvToText = findViewById(R.id.tv_record_text);
    }

    /**
     * Shows the file's name (without ".mp3") and wires the row and buttons to callBack. The times
     * and progress start again only when the file changes.
     */
    public void update(String filePath, IClickCallBack callBack) {
        if (!filePath.equals(this.filePath)) {
            this.filePath = filePath;
            tvName.setText(new File(filePath).getName().replace(".mp3", ""));
            updateTime("00:00:00", "00:00:00", 0);
        }
        findViewById(R.id.lnRecordTop).setOnClickListener(v -> callBack.onShowChange(iv_play));
        iv_play.setOnClickListener(v -> callBack.onPlay(iv_play));
        findViewById(R.id.tv_record_share).setOnClickListener(v -> callBack.onShare(iv_play));
        tvToText.setOnClickListener(v -> callBack.onChangeText(iv_play));
        findViewById(R.id.tv_record_voice).setOnClickListener(v -> callBack.onChangeVoice(iv_play));
    }

    /**
     * 0 expanded (progress and actions shown), 1 collapsed.
     */
    public void updateUI(int type) {
        lnRecordDetail.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * True when a transcription is stored for the file.
     */
    public void updateVoiceToText(boolean hasText) {
        tvToText.setText(hasText ? "查看文字" : "转文字");
    }

    /**
     * progress runs from 0 to 100.
     */
    public void updateTime(String currentTime, String totalTime, float progress) {
        tvCurrent.setText(currentTime);
        tvTotal.setText(totalTime);
        pbRecord.setProgress((int) progress);
    }

    public interface IClickCallBack {
        void onShowChange(ImageView iv_play);

        void onPlay(ImageView iv_play);

        void onShare(ImageView iv_play);

        void onChangeText(ImageView iv_play);

        void onChangeVoice(ImageView iv_play);
    }
}

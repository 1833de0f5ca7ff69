/*
 * Lists the audio recordings kept in a fixed folder under external storage as swipeable rows,
 * newest first, with play, share, transcribe and delete actions. getItemCount rescans the folder
 * and rebuilds the files list on every call, and the binding code and the delete listener read
 * paths from that list by position. showPosition holds the single expanded row, or -1 for none,
 * and is shared by the swipe menu creator, onBindViewHolder and the delete listener. Playback goes
 * through the static MediaUtil, which most row actions stop first, and whether a transcript exists
 * is looked up in Realm by file path.
 */
package com.lantalio.aduz.ayo.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.MainActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.VoiceToTextActivity;
import com.lantalio.aduz.ayo.app.AppConfig;
import com.lantalio.aduz.ayo.util.DataDBSound;
import com.lantalio.aduz.ayo.util.MediaUtil;
import com.lantalio.aduz.ayo.util.VoiceUtil;
import com.lantalio.aduz.ayo.view.RecordItemView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

public class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.CustomViewHolder> {

    private BaseActivity baseActivity;
    RecyclerView rv_list;
    /**
     * Folder that getItemCount scans; it stays null if the constructor's try block throws before
     * assigning it.
     */
    File appDir;

    /**
     * Used for the DataDBSound lookups in onBindViewHolder and handed to VoiceUtil.start for new
     * transcripts.
     */
    private final Realm realm;

    public RecordAdapter(BaseActivity baseActivity, Realm realm, RecyclerView rv_list) {
        this.baseActivity = baseActivity;
        this.rv_list = rv_list;
        this.realm = realm;
        // Creates the recordings folder if it is absent; any failure is only logged and the
        // adapter carries on with whatever appDir holds.
        try {
            //音频文件路径
            appDir = new File(Environment.getExternalStorageDirectory(), "备忘录速记/备忘录速记-录音");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        } catch (Exception e) {
            Log.i("weibo", "RecordAdapter: " + e);
        }
    }

    /**
     * Absolute paths of the listed recordings in display order, rebuilt by each getItemCount call;
     * every position used in this adapter indexes into it.
     */
    private ArrayList<String> files;
    //显示编辑删除的position
    private int showPosition = -1;
    /**
     * Builds one right-side delete item per row, sized from the screen width on a 375-wide design
     * scale: on a 1080 px wide screen, 1080 / 375 * 70 = 201.6, cast to 201 px wide, and 80 gives
     * 230 px tall. When viewType equals showPosition the height uses 146 instead, 420 px on that
     * screen.
     */
    public final SwipeMenuCreator historySwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {
        float width = (float) (ScreenUtils.getScreenWidth() / 375.0 * 70);
        float height = (float) ((ScreenUtils.getScreenWidth() / 375.0 * 80));
        if (viewType == showPosition) {
            width = (float) (ScreenUtils.getScreenWidth() / 375.0 * 70);
            height = (float) ((ScreenUtils.getScreenWidth() / 375.0 * 146));
        }

        rightMenu.addMenuItem(new SwipeMenuItem(baseActivity)
                .setBackground(R.drawable.ic_item_delete)
                .setText(R.string.delete)
                .setTextColor(ContextCompat.getColor(baseActivity, R.color.white))
                .setTextTypeface(Typeface.DEFAULT_BOLD)
                .setTextSize(14)
                .setHeight((int) height)
                .setWidth((int) width)
        );
    };
    /**
     * Handles taps on the swipe menu; only the right-side direction, which holds the delete item,
     * does anything.
     */
    public final OnItemMenuClickListener mHistoryMenuItemClickListener = new OnItemMenuClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge, int position) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                // Playback is stopped first; the file at position is then deleted 200 ms later on
                // the main thread.
                MediaUtil.stop();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    try {
                        // A failed delete is only logged, and the list is still refreshed below.
                        FileUtils.delete(files.get(position));
                    } catch (Exception e) {
                        Log.i("weibo", "onSure: " + e);
                    }
                    // Collapses any expanded row and refreshes everything, which makes
                    // getItemCount rescan the folder so a deleted file drops out.
                    showPosition = -1;
                    notifyDataSetChanged();
                }, 200);

            }
        }
    };

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_record, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        // updateUI(0) draws the expanded layout for the row in showPosition, updateUI(1) the
        // collapsed one.
        if (position == showPosition) {
            holder.recordItemView.updateUI(0);
        } else {
            holder.recordItemView.updateUI(1);
        }

        // Shows the pause icon when the player's current URL contains this row's path.
        if (MediaUtil.getCurrentUrl().contains(files.get(position))) {
            holder.recordItemView.iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_pause));
        } else {
            holder.recordItemView.iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
        }
        // A stored DataDBSound with this filePath means a transcript exists; the same result
        // decides what onChangeText does below.
        RealmResults<DataDBSound> dataDBS = realm.where(DataDBSound.class).equalTo("filePath", files.get(position)).findAll();
        holder.recordItemView.updateVoiceToText(dataDBS.size() > 0);
        holder.recordItemView.update(files.get(position), new RecordItemView.IClickCallBack() {
            @Override
            public void onShowChange(ImageView iv_play) {
                MediaUtil.stop();
                iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                if (showPosition != position) {
                    notifyItemChanged(showPosition);
                    notifyItemChanged(position);
                    showPosition = position;
                } else {
                    // The old index is kept so that row can still be rebound after showPosition is
                    // reset to -1.
                    int temp = showPosition;
                    showPosition = -1;
                    notifyItemChanged(temp);
                    notifyItemChanged(position);
                }
            }

            @Override
            public void onPlay(ImageView iv_play) {
                // On a collapsed row the play button only expands it; playback starts only from
                // the expanded row.
                if (position != showPosition) {
                    MediaUtil.stop();
                    iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                    if (showPosition != position) {
                        notifyItemChanged(showPosition);
                        notifyItemChanged(position);
                        showPosition = position;
                    } else {
                        int temp = showPosition;
                        showPosition = -1;
                        notifyItemChanged(temp);
                        notifyItemChanged(position);
                    }

                } else {
                    MediaUtil.play(files.get(position));
                    // The completion callback is a static field of MediaUtil, so each play
                    // replaces the previous one; it resets the icon only when the finished URL is
                    // this row's file.
                    MediaUtil.playCompletionCallBack = currentUrl -> {
                        if (currentUrl.contains(files.get(position))) {
                            iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                        }
                    };

                    // The icon follows MediaUtil.isPause as it stands right after the play call.
                    if (MediaUtil.isPause) {
                        iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                    } else {
                        iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_pause));
                    }
                    // Progress is posted to the UI thread before it touches the row view.
                    MediaUtil.getMediaTimeCallBack = (url, currentTime, totalTime, progress) -> {
                        baseActivity.runOnUiThread(() -> {
                            // A recycled holder shows another row by now.
                            if (holder.getAdapterPosition() == position)
                                holder.recordItemView.updateTime(currentTime, totalTime, progress);
                        });
                    };
                }
            }

            @Override
            public void onShare(ImageView iv_play) {
                MediaUtil.stop();
                iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                // Playback is stopped and the icon reset before the file is handed to
                // AppConfig.shareFile.
                AppConfig.shareFile(baseActivity, files.get(position));
            }

            @Override
            public void onChangeText(ImageView iv_play) {
                MediaUtil.stop();
                iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                // With a transcript already stored, VoiceToTextActivity opens for this path at
                // once; otherwise VoiceUtil.start runs first, the activity opens only on success,
                // and an error message is shown as a long toast.
                if (dataDBS.size() > 0) {
                    Intent intent = new Intent(baseActivity, VoiceToTextActivity.class);
                    intent.putExtra("filePath", files.get(position));
                    baseActivity.startActivity(intent);
                } else {
                    VoiceUtil.start(baseActivity, realm, files.get(position), new VoiceUtil.IResultCallback() {
                        @Override
                        public void onSuccess() {
                            Intent intent = new Intent(baseActivity, VoiceToTextActivity.class);
                            intent.putExtra("filePath", files.get(position));
                            baseActivity.startActivity(intent);
                        }

                        @Override
                        public void onError(String errorMsg) {
                            ToastUtils.showLong(errorMsg);
                        }
                    });
                }
            }

            @Override
            public void onChangeVoice(ImageView iv_play) {
                MediaUtil.stop();
                iv_play.setImageDrawable(ContextCompat.getDrawable(baseActivity, R.mipmap.ic_record_item_play));
                // Only stops playback, resets the icon and shows a fixed toast.
                ToastUtils.showLong("功能待确定");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Rescans appDir on every call and sorts newest first by parsing each file name up to its
        // first dot with the pattern yyyy-MM-dd HH:mm:ss; equal times compare as 0.
        File[] files = FileUtils.listFilesInDir(appDir).toArray(new File[]{});
        ArrayUtils.sort(files, (f1, f2) -> {
            long s1 = TimeUtils.string2Millis(FileUtils.getFileName(f1).split("\\.")[0], "yyyy-MM-dd HH:mm:ss");
            long s2 = TimeUtils.string2Millis(FileUtils.getFileName(f2).split("\\.")[0], "yyyy-MM-dd HH:mm:ss");
            if (s1 > s2) {
                return -1;
            } else {
                return s1 < s2 ? 1 : 0;
            }
        });
        this.files = new ArrayList<>();
        for (File file : files) {
            // Any path containing current is left out of the list.
            if (file.getAbsolutePath().contains("current")) {
                continue;
            }
            this.files.add(file.getAbsolutePath());
        }
        // With no recordings the host, cast to MainActivity here, is told to show its empty state.
        if (this.files.size() == 0) {
            ((MainActivity) baseActivity).showNullSound();
        }
        return this.files.size();
    }


    /**
     * Holds the single RecordItemView of an inflated item_record row, which does the per-row
     * drawing and click wiring.
     */
    static class CustomViewHolder extends RecyclerView.ViewHolder {
        RecordItemView recordItemView;

        public CustomViewHolder(View itemView) {
            super(itemView);
            recordItemView = itemView.findViewById(R.id.recordItemView);
        }
    }
}

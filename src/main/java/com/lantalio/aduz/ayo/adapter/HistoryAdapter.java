/*
 * Binds MonoResult records from a Realm query to history rows that show a date, the event text, a
 * state icon and a colored status label. The label joins the first two parts returned by
 * CommonUtil.getTimeExpend, which compares the record's selectTime with the current clock, to a
 * suffix. The suffix depends on the state field and the third returned part. Row taps pass the
 * position and the record to an optional callback.
 */
package com.lantalio.aduz.ayo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.util.CommonUtil;

import io.realm.RealmResults;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context context;
    private RealmResults<MonoResult> results;
    private SelectItemCallback selectItemCallback;

    public HistoryAdapter(Context context, RealmResults<MonoResult> results, SelectItemCallback selectItemCallback) {
        this.context = context;
        this.results = results;
        this.selectItemCallback = selectItemCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // When this is null, the row's views are left as they were and no click listener is
        // installed.
        MonoResult monoResult = results.get(position);

        if (monoResult != null) {
            String timeState;

            // The pattern gives month.day hour:minute with no year.
            holder.tvEventDate.setText(TimeUtils.millis2String(monoResult.selectTime, "MM.dd HH:mm"));
            holder.tvEvent.setText(monoResult.event);

            // Only elements 0 to 2 of the returned array are read, so it must hold at least three
            // entries.
            String[] splitResult = CommonUtil.getTimeExpend(monoResult.selectTime, System.currentTimeMillis());
            boolean isFuture = splitResult[2].equals("后");

            // State 1 always gets the done icon and the bg_DAD5D6 text color, whatever the timing.
            // Any other state uses the tv_FB4C58 color and picks its icon and suffix from
            // isFuture.
            if (monoResult.state == 1) {
                timeState = splitResult[0] + splitResult[1] + "  完成";
                holder.ivEventState.setImageResource(R.mipmap.ic_task_done);
                holder.tvStateTime.setTextColor(ContextCompat.getColor(context, R.color.bg_DAD5D6));
            } else {
                holder.tvStateTime.setTextColor(ContextCompat.getColor(context, R.color.tv_FB4C58));
                if (isFuture) {
                    timeState = splitResult[0] + splitResult[1] + "  开始";
                    holder.ivEventState.setImageResource(R.mipmap.ic_state_ready);
                } else {
                    timeState = splitResult[0] + splitResult[1] + "  未完成";
                    holder.ivEventState.setImageResource(R.mipmap.ic_state_red);
                }
            }

            holder.tvStateTime.setText(timeState);
            // The listener captures the bind-time position and the record object.
            holder.clRootView.setOnClickListener(v -> {
                if (selectItemCallback != null) {
                    selectItemCallback.onSelectItem(position, monoResult);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the live RealmResults, so it follows the query's current size.
        return results.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvEventDate)
        TextView tvEventDate;
        @BindView(R.id.ivEventState)
        ImageView ivEventState;
        @BindView(R.id.tvEvent)
        TextView tvEvent;
        @BindView(R.id.tvStateTime)
        TextView tvStateTime;
        @BindView(R.id.clRootView)
        ConstraintLayout clRootView;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface SelectItemCallback {
        void onSelectItem(int position, MonoResult monoResult);
    }
}

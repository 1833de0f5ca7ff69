/*
 * Shows a row of title strings with exactly one marked as selected, starting with the first.
 * Binding draws the selected title with its check image visible and the _100 text colour, the
 * others with the image hidden and the _40 colour. A click moves the selection, redraws all rows
 * and posts event 1 through the host activity, and getSelPosition lets callers read the current
 * choice.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.R;

import java.util.List;

public class ThemeTitleAdapter extends RecyclerView.Adapter<ThemeTitleAdapter.ViewHolder> {

    private BaseActivity mContext;

    private List<String> datas;

    /**
     * Starts at 0, so the first title is selected before any click.
     */
    private int selPosition = 0;

    public int getSelPosition() {
        return selPosition;
    }

    public ThemeTitleAdapter(BaseActivity mContext, List<String> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String data = datas.get(position);
        holder.tvTitle.setText(data);

        // The first item gets an extra 4 dp of left padding; every item has 20 dp on the right.
        if (position == 0) {
            holder.rlMain.setPadding(SizeUtils.dp2px(4), 0, SizeUtils.dp2px(20), 0);
        } else {
            holder.rlMain.setPadding(0, 0, SizeUtils.dp2px(20), 0);
        }

        if (position == selPosition) {
            holder.ivChoose.setVisibility(View.VISIBLE);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_ffffff_100));
        } else {
            // INVISIBLE keeps the image's space, so a title takes the same width whether selected
            // or not.
            holder.ivChoose.setVisibility(View.INVISIBLE);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.color_ffffff_40));
        }

        holder.rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeat clicks that BaseActivity.isFastClick flags are dropped, and so is a click
                // on the already selected title, so no event is posted for either.
                if (BaseActivity.isFastClick()) {
                    return;
                }

                // getAdapterPosition is read at click time rather than the bound position, so the
                // index is current even if items moved since binding.
                if (selPosition == holder.getAdapterPosition()) {
                    return;
                }
                selPosition = holder.getAdapterPosition();
                // A full refresh redraws both the previously selected and the newly selected rows.
                notifyDataSetChanged();

                mContext.postEventBus(1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (datas == null) {
            return 0;
        }
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rlMain)
        RelativeLayout rlMain;
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.ivChoose)
        ImageView ivChoose;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

/*
 * Shows BorderColorBean entries as color swatches and keeps track of one selected index. Binding
 * draws each swatch from its res field and shows the frame image only on the selected row. A tap
 * stores the tapped index, redraws every row, and then calls postEventBus(0) on the activity.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.lantalio.aduz.ayo.AddMessageActivity;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.bean.BorderColorBean;

import java.util.List;

public class BorderColorAdapter extends RecyclerView.Adapter<BorderColorAdapter.ViewHolder> {

    private List<BorderColorBean> datas;
    private BaseActivity mContext;
    /**
     * The index of the framed swatch, which starts at the first item. setSelPosition changes it
     * without redrawing, so callers must notify the adapter themselves.
     */
    private int selPosition = 0;
    AddMessageActivity addMessageActivity;

    public void setSelPosition(int selPosition) {
        this.selPosition = selPosition;
    }

    public int getSelPosition() {
        return selPosition;
    }

    public BorderColorAdapter(BaseActivity mContext, List<BorderColorBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_color, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BorderColorBean color = datas.get(position);
        // Rows 0 and 5 and rows 4 and 9 have their own padding branches, but every branch passes 0
        // dp, so all rows end up with zero padding.
        if (position == 0 || position == 5) {
            holder.itemView.setPadding(SizeUtils.dp2px(0), 0, 0, 0);
        }
        else if (position == 4 || position == 9) {
            holder.itemView.setPadding(0, 0, SizeUtils.dp2px(0), 0);
        }else {
            holder.itemView.setPadding(0, 0, 0, 0);
        }
        holder.img_grid.setImageResource(color.res);
        // Visibility is set in both branches because a recycled row keeps its previous frame
        // state.
        if (position == selPosition) {
            holder.img_frame.setVisibility(View.VISIBLE);
        } else {
            holder.img_frame.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read when the click happens, not from the captured
                // position, so the stored index stays correct if rows shifted after binding.
                // notifyDataSetChanged then redraws both the old frame and the new one.
                selPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
                mContext.postEventBus(0);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (datas == null) {
            return 0;
        } else {
            return datas.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_frame)
        ImageView img_frame;
        @BindView(R.id.img_grid)
        ImageView img_grid;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

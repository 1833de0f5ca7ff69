/*
 * Shows background images from an array of drawable resource ids in a RecyclerView and reports
 * taps by index. Each row is sized to 82% of the screen width, shows the image at its position,
 * and its root view passes clicks to an optional listener.
 */
package com.lantalio.aduz.ayo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.lantalio.aduz.ayo.R;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.ViewHolder> {
    private int[] backgroundRes;
    private OnSelectItemListener onSelectItemListener;

    public BackgroundAdapter(int[] backgroundRes, OnSelectItemListener onSelectItemListener) {
        this.backgroundRes = backgroundRes;
        this.onSelectItemListener = onSelectItemListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The width is set again on every bind. For example, a 1080 px screen gives 1080 × 0.82 =
        // 885.6, which the int cast truncates to 885 px.
        int rootViewWidth = (int) (ScreenUtils.getScreenWidth() * 0.82f);

        ViewGroup.LayoutParams layoutParams = holder.clRootView.getLayoutParams();
        layoutParams.width = rootViewWidth;
        holder.clRootView.setLayoutParams(layoutParams);

        holder.ivBackground.setImageResource(backgroundRes[position]);
        // The lambda captures the position at bind time. With a null listener, a tap does nothing.
        holder.clRootView.setOnClickListener(v -> {
            if (onSelectItemListener != null) {
                onSelectItemListener.onSelectItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the constructor's array, so it covers the same indices
        // that onBindViewHolder reads.
        return backgroundRes.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivBackground)
        ImageView ivBackground;
        @BindView(R.id.clRootView)
        ConstraintLayout clRootView;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(int position);
    }
}

/*
 * Shows the entries from DataDB.getAllDateTodayYear as cards, each with a gradient background and
 * an accent color chosen by the entry's stored color index, plus its name, its date and a
 * relative-time label. The label compares the entry's time string with today's date and switches
 * to a yearly wording once the gap reaches 365. Tapping a card stores a preference flag and opens
 * MessageDetailActivity with the entry's creation date.
 */
package com.lantalio.aduz.ayo.adapter;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.MessageDetailActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.bean.BorderColorBean;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataDB;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class LifeTimeTwoAdapter extends RecyclerView.Adapter<LifeTimeTwoAdapter.ViewHolder> {

    private BaseActivity activity;
    private Realm realm;
    /**
     * Formats today as yyyy.MM.dd, and that string is compared with each entry's stored time.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    private RealmResults<DataDB> dataDBS;
    private List<BorderColorBean> datas;
    /**
     * A public palette of ten color resources. Indices 0 to 9 are paired with the gradient
     * drawables in initData.
     */
    public static int[] color = {
            R.color.color_4f3205_100,
            R.color.color_f5a623_100,
            R.color.color_f7c81f_100,
            R.color.color_d24d57_100,
            R.color.color_9569c7_100,
            R.color.color_f16a38_100,
            R.color.color_afc915_100,
            R.color.color_5a6bee_100,
            R.color.color_20ceb0_100,
            R.color.color_7c7f9f_100,
    };

    public LifeTimeTwoAdapter(BaseActivity activity, Realm realm) {
        this.activity = activity;
        this.realm = realm;
        initData();
    }

    private void initData() {
        datas = new ArrayList<>();
        // The call order sets list indices, and getColor() on an entry selects by that index.
        // Index 0 pairs corner_3 with color[1], index 1 pairs corner_1 with color[0], and the rest
        // match by number. Stored indices must stay within 0 to 9.
        initBean(R.drawable.shape_bg_gradient_corner_3, color[1]);
        initBean(R.drawable.shape_bg_gradient_corner_1, color[0]);
        initBean(R.drawable.shape_bg_gradient_corner_2, color[2]);
        initBean(R.drawable.shape_bg_gradient_corner_4, color[3]);
        initBean(R.drawable.shape_bg_gradient_corner_5, color[4]);
        initBean(R.drawable.shape_bg_gradient_corner_6, color[5]);
        initBean(R.drawable.shape_bg_gradient_corner_7, color[6]);
        initBean(R.drawable.shape_bg_gradient_corner_8, color[7]);
        initBean(R.drawable.shape_bg_gradient_corner_9, color[8]);
        initBean(R.drawable.shape_bg_gradient_corner_10, color[9]);
    }

    private void initBean(int res, int color) {
        BorderColorBean bean = new BorderColorBean();
        bean.res = res;
        bean.color = color;
        datas.add(bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_life_time, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.rlItem.setBackground(activity.getDrawable(datas.get(dataDBS.get(position).getColor()).res));
        holder.tvTitle.setText(dataDBS.get(position).getName());
        holder.tvDate.setText(CommonUtil.deleteMonthZero(dataDBS.get(position).getTime()));
        // A stored font id of 0 means the default typeface. Any other id is loaded for the title
        // and the relative label, and tvDate is never changed. Both branches assign a typeface, so
        // a recycled row never keeps an old font.
        if (PreferenceUtil.getInt("choose_background_today_font", 0)!=0){
            holder.tvTitle.setTypeface(ResourcesCompat.getFont(activity,PreferenceUtil.getInt("choose_background_today_font", 0)));
            holder.tvDateBefore.setTypeface(ResourcesCompat.getFont(activity,PreferenceUtil.getInt("choose_background_today_font", 0)));
        }else {
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.tvDateBefore.setTypeface(Typeface.DEFAULT);
        }
        // The comparison returns text: "小于" takes the first branch, "等于" shows the same-day text,
        // and any other result takes the last branch.
        if (CommonUtil.isDateOneBiggerDate( dataDBS.get(position).getTime(), sdf.format(new Date())).equals("小于")) {
            holder.tvDateBefore.setText(activity.getString(R.string.date_before, "" + CommonUtil.getGapCount(dataDBS.get(position).getTime())));
            // The count text is written first and then replaced by the year form when the gap is
            // 365 or more. For example, a gap of 400 shows the getGapCountYear value instead.
            if (CommonUtil.getGapCount(dataDBS.get(position).getTime()) >= 365) {
                holder.tvDateBefore.setText(activity.getString(R.string.date_before_year, "" + CommonUtil.getGapCountYear(dataDBS.get(position).getTime())));
            }

        } else if (CommonUtil.isDateOneBiggerDate( dataDBS.get(position).getTime(), sdf.format(new Date())).equals("等于")) {
            holder.tvDateBefore.setText("今天发生");
        } else {
            // Math.abs removes the sign here, so a gap of -30 displays as 30. The year form
            // applies when the absolute gap is 365 or more.
            holder.tvDateBefore.setText(activity.getString(R.string.date_after, (Math.abs(CommonUtil.getGapCount(dataDBS.get(position).getTime())) + "")));
            if (Math.abs(CommonUtil.getGapCount(dataDBS.get(position).getTime())) >= 365) {
                holder.tvDateBefore.setText(activity.getString(R.string.date_after_year, (Math.abs(CommonUtil.getGapCountYear(dataDBS.get(position).getTime())) + "")));
            }
        }
        holder.tvDateBefore.setTextColor(activity.getResources().getColor(datas.get(dataDBS.get(position).getColor()).color));
        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When BaseActivity.isFastClick() returns true, the click is ignored: no
                // preference is written and no screen is opened.
                if (BaseActivity.isFastClick()) return;
                // The flag is written before startActivity, so it is already set when
                // MessageDetailActivity starts.
                PreferenceUtil.put("form_today_year",true);
                Intent intent = new Intent(activity, MessageDetailActivity.class);
                // Uses the bind-time position to read from whichever query result getItemCount
                // loaded most recently.
                intent.putExtra("create_date", (Objects.requireNonNull(dataDBS.get(position))).getCreate_date());
                activity.startActivity(intent);
            }
        });
    }

    /**
     * onBindViewHolder reads dataDBS, which is null until this method has run once. Each call
     * replaces it with a new query result.
     */
    @Override
    public int getItemCount() {
        // Reloads the entries from the database on every count request
        dataDBS = DataDB.getAllDateTodayYear(realm);
        return dataDBS.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvDateBefore)
        TextView tvDateBefore;
        @BindView(R.id.rlItem)
        RelativeLayout rlItem;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}

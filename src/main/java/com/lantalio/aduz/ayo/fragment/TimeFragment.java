/*
 * Shows the current year in the title and a list from LifeTimeTwoAdapter, which reads the
 * fragment's realm. The list redraws when an event with message 3 arrives. The add button stores
 * two preference flags and then opens AddMessageActivity.
 */
package com.lantalio.aduz.ayo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.lantalio.aduz.ayo.AddMessageActivity;
import com.lantalio.aduz.ayo.BaseActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.adapter.LifeTimeTwoAdapter;

import java.util.Calendar;

public class TimeFragment extends BaseFragment {
    @BindView(R.id.rvMessageItem)
    RecyclerView rvMessageItem;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    private LifeTimeTwoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_time;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //初始化点击
        createClick();
        //此刻
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // The year is passed as a String into the placeholder of the today_year_message resource.
        tvTitle.setText(String.format(getString(R.string.today_year_message), String.valueOf(year)));
        //设置列表
        setRecyclerview();
        //EventBus
        createEventBus(messageEvent -> {
            // Only message 3 refreshes the list. The adapter exists by now because setRecyclerview
            // runs before the listener is registered.
            switch (messageEvent.getMessage()) {
                case 3:
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        });
    }

    //设置列表
    private void setRecyclerview() {
        // Requires the host activity to be a BaseActivity, because the cast throws otherwise.
        adapter = new LifeTimeTwoAdapter(((BaseActivity) requireActivity()), realm);
        rvMessageItem.setAdapter(adapter);
    }

    //创建点击监听事件
    private void createClick() {
        addClick(new int[]{R.id.ivAdd}, view -> {
            // Taps that isFastClick reports as too fast are dropped before any flag is written.
            if (isFastClick()) return;
            switch (view.getId()) {
                case R.id.ivAdd:
                    // Both flags are stored before the activity starts, so they are already in
                    // place when it opens.
                    PreferenceUtil.put("form_today_year", true);
                    PreferenceUtil.put("edit", false);
                    startActivity(new Intent(requireActivity(), AddMessageActivity.class));
                    break;
                default:
                    break;
            }
        });
    }
}

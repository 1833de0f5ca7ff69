package com.lantalio.aduz.ayo;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantalio.aduz.ayo.adapter.BackgroundAdapter;
import com.lantalio.aduz.ayo.util.CommonUtil;

/**
 * Background choice for an event. CreateFragment starts it for a result with the current index
 * in "currentPosition"; a tap returns RESULT_OK with the chosen index in "position".
 */
public class BackgroundActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_background;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        findViewById(R.id.ivPageBack).setOnClickListener(v -> finish());
        RecyclerView rvBackground = findViewById(R.id.rvBackground);
        rvBackground.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvBackground.setAdapter(new BackgroundAdapter(CommonUtil.backgroundRes, position -> {
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        }));
        rvBackground.scrollToPosition(getIntent().getIntExtra("currentPosition", 0));
    }
}

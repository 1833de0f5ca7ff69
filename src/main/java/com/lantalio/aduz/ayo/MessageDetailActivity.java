/*
 * Shows one saved countdown record, loaded from Realm by its create_date extra, with its date,
 * name, day gap, reminder, note, color and background, and offers back, delete and edit actions.
 * initView looks the record up first, then dataInit fills the bound views from it and creatClick
 * wires the buttons, so the views must already be bound and the record found before either runs.
 * The display, delete and edit paths all share that one record. Deleting removes it inside a Realm
 * transaction, refreshes alarms when calendar access is granted, posts an event and closes the
 * screen.
 */
package com.lantalio.aduz.ayo;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.lantalio.aduz.ayo.util.AlarmUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataDB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * 信息详情 activity
 */
public class MessageDetailActivity extends BaseActivity {


    /**
     * Text colors indexed by the record's color value; only 0 through 9 are valid, and any other
     * value throws when dataInit looks it up.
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
            R.color.color_7c7f9f_100
    };

    @BindView(R.id.csl_main)
    ConstraintLayout csl_main;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_after_or_before)
    TextView tv_after_or_before;
    @BindView(R.id.tv_day_distance)
    TextView tv_day_distance;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_note)
    TextView tv_note;
    @BindView(R.id.tv_remind)
    TextView tv_remind;

    /**
     * Formats today's date for comparison with the stored time, with a four-digit year and
     * zero-padded month and day.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");

    private DataDB dataDB;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A zero or missing create_date leaves dataDB null, while dataInit and the click handlers
        // read it, so callers must pass a nonzero create_date.
        if (getIntent().getLongExtra("create_date", 0) != 0) {
            dataDB = DataDB.getTheMomentDate(realm, getIntent().getLongExtra("create_date", 0));
        }
        dataInit();
        creatClick();
    }

    private void creatClick() {
        addClick(new int[]{R.id.ic_back, R.id.iv_delete, R.id.tv_edit}, new ClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the click whenever isFastClick reports true, before any of the actions
                // below runs.
                if (isFastClick()) return;
                switch (v.getId()) {
                    case R.id.ic_back:
                        finish();
                        break;
                    case R.id.iv_delete:
                        setDeleteDialog();
                        break;
                    case R.id.tv_edit:
                        // The edit flag is stored before AddMessageActivity starts, and the record
                        // is handed over by its create_date; requireNonNull throws if the record
                        // has none.
                        PreferenceUtil.put("edit", true);
                        Intent intent = new Intent(MessageDetailActivity.this,AddMessageActivity.class);
                        intent.putExtra("create_date", Objects.requireNonNull(MessageDetailActivity.this.dataDB.getCreate_date()));
                        startActivity(intent);
                        // dataInit runs only from initView, so closing here keeps a screen showing
                        // pre-edit values out of the back stack.
                        finish();
                        break;
                }

            }
        });
    }

    private void setDeleteDialog() {
        // A bottom sheet over a dimmed background that slides in and out from the bottom; tapping
        // outside cancels it without deleting.
        AnyLayer.with(this)
                .contentView(R.layout.dialog_delete)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_000000_80))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .contentAnim(new LayerManager.IAnim() {
                    /**
                     * 进入动画
                     * @param view contentView
                     * @return 动画
                     */
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    /**
                     * 退出动画
                     * @param view contentView
                     * @return 动画
                     */
                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {

                    }
                })
                .onClick(R.id.tv_cancel, (layer, v) -> {
                    layer.dismiss();
                })
                .onClick(R.id.tv_delete, (layer, v) -> {
                    // Realm allows deletes only inside a write transaction; after the commit
                    // dataDB can no longer be used, so nothing below reads it.
                    realm.beginTransaction();
                    dataDB.deleteFromRealm();
                    realm.commitTransaction();
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
                        //如果用户同意读取权限则开启提醒
                        AlarmUtil.notifyByAlarm(this);
                    }
                    // Posts code 3 through the base class before the dialog and the screen close.
                    postEventBus(3);
                    layer.dismiss();
                    finish();
                })
                .show();
    }

    private void dataInit() {
        tv_time.setText(CommonUtil.deleteMonthZero(dataDB.getTime()));
        tv_name.setText(dataDB.getName());
        // Compares the stored date with today: an earlier date and the same day both get the
        // elapsed-time label with getGapCount as returned, and a later date gets the remaining
        // label.
        if (CommonUtil.isDateOneBiggerDate(CommonUtil.deleteMonthZero(dataDB.getTime()), sdf.format(new Date())).equals("小于")) {
            tv_after_or_before.setText("已经过去");
            tv_day_distance.setText(CommonUtil.getGapCount(CommonUtil.deleteMonthZero(dataDB.getTime())) + "");
        } else if (CommonUtil.isDateOneBiggerDate(CommonUtil.deleteMonthZero(dataDB.getTime()), sdf.format(new Date())).equals("等于")) {
            tv_after_or_before.setText("已经过去");
            tv_day_distance.setText(CommonUtil.getGapCount(CommonUtil.deleteMonthZero(dataDB.getTime())) + "");
        } else {
            // Math.abs keeps the shown count non-negative whatever sign getGapCount returns for a
            // future date.
            tv_day_distance.setText(Math.abs(CommonUtil.getGapCount(CommonUtil.deleteMonthZero(dataDB.getTime()))) + "");
            tv_after_or_before.setText("还剩");
        }
        // A reminder equal to the string meaning none hides the reminder line instead of showing
        // that word.
        if (!dataDB.getTimeRemind().equals("无")) {
            tv_remind.setText(dataDB.getTimeRemind());
        } else {
            tv_remind.setVisibility(View.GONE);
        }

        tv_day_distance.setTextColor(getResources().getColor(color[dataDB.getColor()]));
        tv_unit.setTextColor(getResources().getColor(color[dataDB.getColor()]));
        tv_note.setText(dataDB.getNote());
        // Zero means no theme is stored, so the layout's own background stays; any other value is
        // used as a background resource id.
        if (dataDB.getTheme() != 0) {
            csl_main.setBackgroundResource(dataDB.getTheme());
        }
    }
}

/*
 * Shows one saved MonoResult record that arrives in the "monoResult" intent extra: its date with
 * weekday, its event text, its elapsed time split into amount and unit, and a background image
 * chosen by index. If the extra is absent the activity closes at once; otherwise it opens a Realm
 * instance that stays open until onDestroy. A "more" dialog offers two actions. Edit sends the
 * record to CreateActivity with request code 1 and rebinds the copy that comes back. Delete
 * removes the matching stored record in a Realm transaction and closes the screen.
 */
package com.lantalio.aduz.ayo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.util.CommonUtil;

import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import per.goweii.anylayer.AnyLayer;

public class DetailActivity extends BaseActivity {

    @BindView(R.id.ivBackground)
    ImageView ivBackground;
    @BindView(R.id.tvTimeExpend)
    TextView tvTimeExpend;
    @BindView(R.id.tvTimeUnit)
    TextView tvTimeUnit;
    @BindView(R.id.tvEventDate)
    TextView tvEventDate;
    @BindView(R.id.tvEvent)
    TextView tvEvent;

    /**
     * Record on display; it is replaced by the edited copy returned from CreateActivity, so later
     * edits and deletes use the newest values.
     */
    private MonoResult monoResult;
    private Realm realm;

    @Override
    public int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected boolean fitsSystemWindows() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        monoResult = getIntent().getParcelableExtra("monoResult");
        // Without a record nothing can be shown, so the activity finishes before it opens Realm or
        // touches any view.
        if (monoResult == null) {
            finish();
            return;
        }
        realm = Realm.getDefaultInstance();
        bindValue();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // realm stays null when initView returned early for a missing extra, hence the check.
        if (realm != null) realm.close();
    }

    private void bindValue() {
        // The time part comes from selectTime in milliseconds, while the weekday is parsed
        // separately from the date string in yyyy.MM.dd form.
        tvEventDate.setText(String.format("%s %s", TimeUtils.millis2String(monoResult.selectTime, "yyyy.MM.dd HH:mm"), getWeek(monoResult.date)));
        tvEvent.setText(monoResult.event);
        // getTimeExpend is read as a two-element result: index 0 goes to the amount view and index
        // 1 to the unit view.
        String[] timeInfos = CommonUtil.getTimeExpend(monoResult.selectTime, System.currentTimeMillis());
        tvTimeExpend.setText(timeInfos[0]);
        tvTimeUnit.setText(timeInfos[1]);
        // backgroundPosition is used directly as an index into CommonUtil.backgroundRes, so it
        // must lie within that array.
        ivBackground.setImageResource(CommonUtil.backgroundRes[monoResult.backgroundPosition]);
    }

    @OnClick({R.id.ivPageBack, R.id.ivMore, R.id.ivAddEvent})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPageBack:
                finish();
                break;
            case R.id.ivMore:
                showMoreDialog();
                break;
            case R.id.ivAddEvent:
                // Skips the launch when CreateActivity is already on top, so a repeated tap does
                // not stack a second copy.
                if (ActivityUtils.getTopActivity() instanceof CreateActivity)
                    return;
                // Request code 118 has no case in onActivityResult, so nothing is done here with
                // what this launch returns.
                startActivityForResult(new Intent(this, CreateActivity.class), 118);
                break;
        }
    }

    private void showMoreDialog() {
        // Touching outside the dialog or pressing back does not close it; only ivClose or the edit
        // and delete actions do.
        AnyLayer.with(this).contentView(R.layout.dialog_more)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundBlurPercent(0.05f)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.bg_90000))
                .bindData(layer -> {
                    TextView tvEditor = layer.getView(R.id.tvEditor);
                    // A state of 1 marks a record that may not be edited: the entry is dimmed
                    // here, and tapping it shows a toast instead of opening the editor.
                    if (monoResult.state == 1)
                        tvEditor.setAlpha(0.6f);
                })
                .onClickToDismiss(R.id.ivClose)
                .onClick(R.id.tvEditor, (layer, v2) -> {
                    if (monoResult.state == 1) {
                        ToastUtils.showLong(R.string.toast_no_edit);
                        return;
                    }
                    Intent intent = new Intent(this, CreateActivity.class);
                    intent.putExtra("monoResult", monoResult);
                    startActivityForResult(intent, 1);
                    layer.dismiss();
                })
                .onClick(R.id.tvDelete, (layer, v1) -> {
                    layer.dismiss();
                    realm.executeTransaction(realm -> {
                        // The stored record is matched on both createTime and event; if none
                        // matches, nothing is deleted and the screen stays open.
                        MonoResult mResult = realm.where(MonoResult.class)
                                .equalTo("createTime", monoResult.createTime)
                                .equalTo("event", monoResult.event)
                                .findFirst();
                        if (mResult == null) return;
                        mResult.deleteFromRealm();
                        // finish runs inside the transaction lambda, and only after a match was
                        // found and deleted.
                        finish();
                    });
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 1:
                // Only request code 1 is handled, and only with a non-null returned record; the
                // view is then rebound from that copy.
                if (data == null) return;
                MonoResult mResult = data.getParcelableExtra("monoResult");
                if (mResult == null) return;
                monoResult = mResult;
                bindValue();
                break;
        }
    }

    /**
     * Turns a yyyy.MM.dd string into a weekday label by parsing it into a Calendar and checking
     * DAY_OF_WEEK against each constant in turn.
     */
    private String getWeek(String pTime) {
        String Week = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
        Calendar c = Calendar.getInstance();

        try {
            // On a ParseException the Calendar keeps the current time, so the label for today's
            // weekday is returned.
            c.setTime(Objects.requireNonNull(format.parse(pTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK is one of SUNDAY to SATURDAY, so exactly one branch matches.
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            Week += "星期日";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            Week += "星期一";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            Week += "星期二";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            Week += "星期三";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            Week += "星期四";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            Week += "星期五";
        }
        if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            Week += "星期六";
        }
        return Week;
    }
}

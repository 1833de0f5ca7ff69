/*
 * Lets the user create or edit one event record: a name, a date picked from wheels or filled in
 * from a holiday name, an optional reminder and note, a theme, and a background color picked from
 * a five-column grid. The edit path loads a DataDB record from Realm and the create path inserts a
 * new one. Shared preference keys ("edit", "form_today_year", "theme", "message_name",
 * "message_tips", "is_note") carry state between this screen, the event-bus handler and the pages
 * it opens. Save writes to Realm, may reschedule alarms, posts event code 3 and closes. The date,
 * reminder and note editors are bottom-sheet AnyLayer dialogs that write their result back into
 * the visible TextViews, and save reads those TextViews rather than separate fields.
 */
package com.lantalio.aduz.ayo;

import android.Manifest;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.itheima.wheelpicker.WheelPicker;
import com.lantalio.aduz.ayo.adapter.BorderColorAdapter;
import com.lantalio.aduz.ayo.bean.BorderColorBean;
import com.lantalio.aduz.ayo.util.AlarmUtil;
import com.lantalio.aduz.ayo.util.CommonUtil;
import com.lantalio.aduz.ayo.util.DataDB;
import com.lantalio.aduz.ayo.util.DialogClickInterface;
import com.lantalio.aduz.ayo.util.LunarCalendar;
import com.lantalio.aduz.ayo.util.MessageEvent;
import com.lantalio.aduz.ayo.util.NotifyUtil;
import com.lantalio.aduz.ayo.util.SpaceItemDecoration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Screen for adding or editing an event. The TextViews tvDate, tvRemind and tvNote hold the data
 * that save() writes, so any dialog that changes them also changes what gets stored.
 */
public class AddMessageActivity extends BaseActivity {
    @BindView(R.id.lnMainBackground)
    LinearLayout lnMainBackground;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvRemind)
    TextView tvRemind;
    @BindView(R.id.tvNote)
    TextView tvNote;

    /**
     * Grid adapter whose selected position is read back as colorIndex when a code-0 event arrives.
     */
    private BorderColorAdapter adapter;
    /**
     * Ten color swatches built by initData; list position matches the getColor case for the same
     * index.
     */
    private List<BorderColorBean> datas;
    /**
     * Set only from a BORDER_C broadcast in handleReceiver, and not read anywhere in this class.
     */
    private int borderColor;

    /**
     * Broadcast action and extra key that handleReceiver matches.
     */
    public static final String BORDER_C = "BORDER_C";
    public static final String BORDER_COLOR = "background_color";
    /**
     * The two calendar permissions checked and requested together through XXPermissions before the
     * reminder dialog opens.
     */
    public static String[] permissions = {Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR};

    /**
     * Index into the color list; getColor turns it into a color resource, and save stores it on
     * the record.
     */
    private int colorIndex = 0;
    private Vibrator vibrator;
    /**
     * Formats today's date for CommonUtil.isDateOneBiggerDate, so both sides of that comparison
     * are "yyyy.MM.dd" style strings.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
    /**
     * Wheel labels rebuilt each time a picker opens: years and months carry the suffixes 年 and 月,
     * days the suffix 日, and remind holds reminder choices.
     */
    List<String> year;
    List<String> month;
    List<String> remind;
    List<String> day;
    /**
     * Label currently selected on each wheel, kept in its suffixed form, for example "2024年";
     * returnNumber turns each back into an int.
     */
    private String yearM;
    private String monthM;
    private String remindM;
    private String dayM;
    /**
     * Record loaded in edit mode; save's edit branches modify it inside a Realm transaction.
     */
    private DataDB dataDB;

    /**
     * Holds only the note dialog, so setListenerToRootView can dismiss it when the keyboard
     * closes.
     */
    private AnyLayer anyLayer;
    /**
     * Today's date parts, computed once in recyclerViewInit; they stay at the day the screen was
     * opened.
     */
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
    private SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
    private SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
    /**
     * Not assigned or read in this class.
     */
    private String note;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        recyclerViewInit();
    }

    //选择颜色
    public static int[] color = {R.color.color_4f3205_100, R.color.color_f5a623_100, R.color.color_f7c81f_100, R.color.color_d24d57_100, R.color.color_9569c7_100,
            R.color.color_f16a38_100, R.color.color_afc915_100, R.color.color_5a6bee_100, R.color.color_20ceb0_100, R.color.color_7c7f9f_100};

    /**
     * Does all screen setup. Order matters: preferences are reset before initData and the adapter,
     * and the edit-mode block runs after the adapter exists, because it calls setSelPosition and
     * notifyDataSetChanged on it.
     */
    private void recyclerViewInit() {
        // Turns off swipe-to-go-back on this screen.
        setSwipeBackEnable(false);
        // Clears the preset name, tips and theme left by an earlier visit, so the code-2 handler
        // and save() start from empty values and theme 0.
        PreferenceUtil.put("message_name", "");
        PreferenceUtil.put("message_tips", "");
        PreferenceUtil.put("theme", 0);
        // Must run before the adapter is created, because the adapter receives the datas list that
        // initData fills.
        initData();
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(SizeUtils.dp2px(6)));
        manager.setOrientation(LinearLayout.VERTICAL);
        // Positions 0 to 9 of this adapter line up with the getColor cases, because initData adds
        // color[1] first and color[0] second, the same swap getColor makes.
        adapter = new BorderColorAdapter(this, datas);
        recyclerView.setAdapter(adapter);

        // Used by the wheel listeners to give a 10 ms buzz on each selection change.
        vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
        createClick();
        // Paints the default background from colorIndex 0 before any record is loaded.
        lnMainBackground.setBackgroundColor(getResources().getColor(getColor()));

        // Edit mode needs both the "edit" flag and a non-zero create_date extra; the record is
        // looked up by that creation timestamp.
        if (PreferenceUtil.getBoolean("edit", false) && getIntent().getLongExtra("create_date", 0) != 0) {
            dataDB = DataDB.getTheMomentDate(realm, getIntent().getLongExtra("create_date", 0));
            etName.setText(dataDB.getName());
            colorIndex = dataDB.getColor();
            lnMainBackground.setBackgroundColor(getResources().getColor(getColor()));
            // The stored time goes through deleteMonthZero for display; save() applies
            // addMonthZero to the displayed text before storing it again.
            tvDate.setText(CommonUtil.deleteMonthZero(dataDB.getTime()));
            // A null or empty stored reminder leaves tvRemind at its layout default instead of
            // blanking it.
            if (dataDB.getTimeRemind() != null && !dataDB.getTimeRemind().equals("")) {
                tvRemind.setText(dataDB.getTimeRemind());
            }
            tvNote.setText(dataDB.getNote());
            // Copies the record's theme into the preference, so saving without choosing a new
            // theme keeps the old one.
            PreferenceUtil.put("theme", dataDB.getTheme());
            // Marks the stored color in the grid so it matches the background just painted.
            adapter.setSelPosition(colorIndex);
            adapter.notifyDataSetChanged();
        }
        //监听
        createEventBus(new OnEventBusListener() {
            @Override
            public void onMessageEvent(MessageEvent event) {
                // Code 0 re-reads the grid selection and repaints the background; code 2 applies a
                // preset name and note from preferences, then fills in or asks for the date.
                if (event.getMessage() == 0) {
                    if (lnMainBackground != null) {
                        colorIndex = adapter.getSelPosition();
                    }
                    lnMainBackground.setBackgroundColor(getResources().getColor(getColor()));
                } else if (event.getMessage() == 2) {
                    // The preset name and tips come from the "message_name" and "message_tips"
                    // preferences written elsewhere before code 2 is posted.
                    etName.setText(PreferenceUtil.getString("message_name", ""));
                    tvNote.setText(PreferenceUtil.getString("message_tips", ""));

                    //根据节日名称判断日期
                    if (PreferenceUtil.getString("message_name", "").equals("元旦")) {
                        // Holidays with a fixed solar date are written as todayYear with that
                        // month and day, for example "2024.1.1", without zero padding.
                        tvDate.setText(todayYear + ".1.1");
                    }
                    // In year 2020 the two lunar holidays use fixed dates. Every other year
                    // converts lunar month 5 day 5 or month 8 day 15 through
                    // LunarCalendar.lunarToSolar.
                    if (todayYear == 2020) {
                        if (PreferenceUtil.getString("message_name", "").equals("端午节")) {
                            tvDate.setText(todayYear + ".6.25");
                        }
                        if (PreferenceUtil.getString("message_name", "").equals("中秋节")) {
                            tvDate.setText(todayYear + ".10.1");
                        }
                    } else {
                        if (PreferenceUtil.getString("message_name", "").equals("端午节")) {
                            // The returned array is read as year, month and day, and joined with
                            // dots in that order.
                            int[] solar = LunarCalendar.lunarToSolar(todayYear, 5, 5, false);
                            tvDate.setText(solar[0] + "." + solar[1] + "." + solar[2]);
                        }
                        if (PreferenceUtil.getString("message_name", "").equals("中秋节")) {
                            int[] solar = LunarCalendar.lunarToSolar(todayYear, 8, 15, false);
                            tvDate.setText(solar[0] + "." + solar[1] + "." + solar[2]);
                        }
                    }
                    if (PreferenceUtil.getString("message_name", "").equals("国庆节")) {
                        tvDate.setText(todayYear + ".10.1");
                    }

                    // Only in create mode, and only when the preset name is none of the four
                    // holidays above, the date wheel opens so the user picks the date by hand.
                    if (!PreferenceUtil.getBoolean("edit", false) && !PreferenceUtil.getString("message_name", "").equals("国庆节") && !PreferenceUtil.getString("message_name", "").equals("中秋节") && !PreferenceUtil.getString("message_name", "").equals("端午节") && !PreferenceUtil.getString("message_name", "").equals("元旦")) {
                        setSelectTuimeDialog();
                    }

                }
            }
        });

        // Parsed from separate format patterns, so, for example, month "03" becomes int 3, which
        // the wheel-label matching later needs ("3月").
        todayYear = Integer.valueOf(sdfYear.format(new Date()));
        todayMonth = Integer.valueOf(sdfMonth.format(new Date()));
        todayDay = Integer.valueOf(sdfDay.format(new Date()));

        //输入后光标移到末尾
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after every edit, including programmatic setText
                // calls from edit mode and the code-2 handler.
                etName.setSelection(etName.length());
            }
        };
        etName.addTextChangedListener(textWatcher);

        //监听focus
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the soft keyboard when the name field loses focus; on gaining focus the
                // cursor jumps to the end.
                if (!hasFocus) {
                    InputMethodManager imm = (InputMethodManager) etName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etName.getWindowToken(), 0);
                } else {
                    etName.setSelection(etName.length());
                }
            }
        });
    }

    /**
     * Maps colorIndex to a color resource. Indexes 0 and 1 are swapped against the color array,
     * and any value outside 0 to 8, negatives included, falls to the default. Example: index 0
     * gives color_f5a623_100, index 9 gives color_7c7f9f_100.
     */
    private int getColor() {
        switch (colorIndex) {
            case 0:
                return R.color.color_f5a623_100;
            case 1:
                return R.color.color_4f3205_100;
            case 2:
                return R.color.color_f7c81f_100;
            case 3:
                return R.color.color_d24d57_100;
            case 4:
                return R.color.color_9569c7_100;
            case 5:
                return R.color.color_f16a38_100;
            case 6:
                return R.color.color_afc915_100;
            case 7:
                return R.color.color_5a6bee_100;
            case 8:
                return R.color.color_20ceb0_100;
            default:
                return R.color.color_7c7f9f_100;
        }
    }

    //点击
    private void createClick() {
        // A single listener serves all the listed views and branches on the clicked view's id.
        addClick(new int[]{R.id.ivSave, R.id.tvAddTheme, R.id.ivClose, R.id.rlSelectTime, R.id.rlRemind, R.id.rlNote, R.id.rlSelectTime}, new ClickListener() {
            @Override
            public void onClick(View v) {
                // Drops clicks that isFastClick reports as too close to the previous one, so save
                // or a dialog cannot fire twice.
                if (isFastClick()) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.ivClose:
                        finish();
                        break;
                    case R.id.ivSave:
                        // Name and date must both be non-empty before save() runs; each failing
                        // check shows a toast and returns.
                        if (etName.getText().toString().equals("")) {
                            ToastUtils.showShort("请输入事件名称！");
                            return;
                        }
                        if (tvDate.getText().toString().equals("")) {
                            ToastUtils.showShort("请输入事件发生时间！");
                            return;
                        }

                        save();
                        break;
                    case R.id.rlNote:
                        setNoteDialog();
                        break;
                    case R.id.rlRemind:
                        // A reminder needs a date first, and the date must be strictly after
                        // today.
                        if (tvDate.getText().toString().equals("")) {
                            ToastUtils.showShort("请输入事件发生时间！");
                            return;
                        }

                        // isDateOneBiggerDate returns a comparison word; the results for "less
                        // than" and "equal" both block the reminder.
                        if (CommonUtil.isDateOneBiggerDate(tvDate.getText().toString(), sdf.format(new Date())).equals("小于") || CommonUtil.isDateOneBiggerDate(tvDate.getText().toString(), sdf.format(new Date())).equals("等于")) {
                            ToastUtils.showShort("过去/今天事件无法设置事件提醒！");
                            return;
                        }

                        //使用首次使用日历权限逻辑
                        if (PreferenceUtil.getBoolean("isFirstDate2", true)) {
                            // First use, tracked by isFirstDate2: if permission is already granted
                            // the dialog opens, otherwise an explanation dialog runs before any
                            // system request.
                            if (XXPermissions.isGrantedPermission(AddMessageActivity.this, permissions)) {
                                setSelectRemindDialog();
                            } else {
                                // onKnow clears all three first-use flags and asks for both
                                // permissions; onRefused clears only isFirstDate2. Either way,
                                // later taps go to the else branch, which never asks again.
                                NotifyUtil.getDatePermission(AddMessageActivity.this, new DialogClickInterface() {
                                    @Override
                                    public void onKnow() {
                                        PreferenceUtil.put("isFirstDate", false);
                                        PreferenceUtil.put("isFirstDate1", false);
                                        PreferenceUtil.put("isFirstDate2", false);
                                        NotifyUtil.closeNoticeDialog();
                                        XXPermissions.with(AddMessageActivity.this).permission(permissions).request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // The reminder dialog opens only if every requested
                                                // permission was granted; a partial grant shows the
                                                // same toast as a denial.
                                                if (all) {
                                                    setSelectRemindDialog();
                                                } else {
                                                    ToastUtils.showLong(R.string.permission3);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                ToastUtils.showLong(R.string.permission3);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onRefused() {
                                        NotifyUtil.closeNoticeDialog();
                                        PreferenceUtil.put("isFirstDate2", false);
                                        ToastUtils.showLong(R.string.permission3);
                                    }
                                });
                            }
                        } else {
                            // After the first attempt, a missing permission only shows a toast and
                            // makes no new request.
                            if (!XXPermissions.isGrantedPermission(AddMessageActivity.this, permissions)) {
                                ToastUtils.showLong(R.string.permission3);
                            } else {
                                setSelectRemindDialog();
                            }
                        }
                        break;
                    case R.id.rlSelectTime:
                        setSelectTuimeDialog();
                        break;
                    case R.id.tvAddTheme:
                        if (PreferenceUtil.getBoolean("form_today_year", false)) {
                            //今天页面编辑
                            tencentAnalyze("111");
                        } else {
                            tencentAnalyze("106");
                        }
                        // The chosen theme comes back through the "theme" preference, which save()
                        // reads.
                        startActivity(new Intent(AddMessageActivity.this, ChooseThemeActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Handles request code 5, the code requestAllPower uses. The XXPermissions path reports
     * through its own callback and does not come here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The reminder dialog opens only when both calendar permissions are granted.
        if (requestCode == 5) {
            // 读写日历权限都已授予才显示提醒选择
            int checkPermission1 = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR);
            int checkPermission2 = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
            if (checkPermission1 == PackageManager.PERMISSION_GRANTED && checkPermission2 == PackageManager.PERMISSION_GRANTED) {
                setSelectRemindDialog();
            } else {
                ToastUtils.showShort("该功能需要日历权限!");
            }
        }
    }

    public void requestAllPower() {
        // Asks for both permissions with code 5 only when both checks fail; if either is granted,
        // the reminder dialog opens directly.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 5);
        } else {
            setSelectRemindDialog();
        }
    }

    /**
     * Persists the form in one of four ways, chosen by the "form_today_year" and "edit"
     * preferences. Edit branches change the loaded dataDB inside one Realm transaction; create
     * branches call DataDB.saveMessage. Both store the date text after addMonthZero.
     */
    private void save() {
        if (PreferenceUtil.getBoolean("form_today_year", false)) {
            if (PreferenceUtil.getBoolean("edit", false)) {
                // Realm requires that changes to a managed object happen between beginTransaction
                // and commitTransaction.
                realm.beginTransaction();
                dataDB.setColor(colorIndex);
                dataDB.setName(etName.getText().toString());
                dataDB.setNote(tvNote.getText().toString());
                dataDB.setTime(CommonUtil.addMonthZero(tvDate.getText().toString()));
                dataDB.setTimeRemind(tvRemind.getText().toString());
                // Theme 0 means none chosen, so the record's theme changes only when a non-zero
                // theme is in the preference.
                if (PreferenceUtil.getInt("theme", 0) != 0)
                    dataDB.setTheme(PreferenceUtil.getInt("theme", 0));
                realm.commitTransaction();
            } else {
                tencentAnalyze("110");
                // In today-year mode the record gets todayYear as its year string and fixed
                // boolean arguments false and true.
                DataDB.saveMessage(realm, etName.getText().toString(), CommonUtil.addMonthZero(tvDate.getText().toString()), tvRemind.getText().toString(), tvNote.getText().toString(), PreferenceUtil.getInt("theme", 0), colorIndex, false, true, todayYear + "");
            }
        } else {
            if (PreferenceUtil.getBoolean("edit", false)) {
                realm.beginTransaction();
                dataDB.setColor(colorIndex);
                dataDB.setName(etName.getText().toString());
                dataDB.setNote(tvNote.getText().toString());
                dataDB.setTime(CommonUtil.addMonthZero(tvDate.getText().toString()));
                dataDB.setTimeRemind(tvRemind.getText().toString());
                // Recomputed because the user may have changed the year. Example: date "2025.3.5"
                // with todayYear 2024 makes year part "2025", which does not equal "2024", so
                // false is stored.
                dataDB.setTodayYear(CommonUtil.getYearMonthDay(tvDate.getText().toString(), 0).equals(todayYear + ""));
                // This edit branch clears the year string; only the create call below stores a
                // year taken from the date.
                dataDB.setYear("");
                if (PreferenceUtil.getInt("theme", 0) != 0)
                    dataDB.setTheme(PreferenceUtil.getInt("theme", 0));
                realm.commitTransaction();
            } else {
                tencentAnalyze("105");
                // A new record gets boolean arguments true and the today-year test, plus the year
                // part of the date as its year string.
                DataDB.saveMessage(realm, etName.getText().toString(), CommonUtil.addMonthZero(tvDate.getText().toString()), tvRemind.getText().toString(), tvNote.getText().toString(), PreferenceUtil.getInt("theme", 0), colorIndex, true, CommonUtil.getYearMonthDay(tvDate.getText().toString(), 0).equals(todayYear + ""), CommonUtil.getYearMonthDay(tvDate.getText().toString(), 0) + "");
            }
        }

        // Alarms are rescheduled if either calendar permission is granted.
        if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED)) {
            AlarmUtil.notifyByAlarm(this);
        }

        // Posts event code 3 before closing, so listeners learn the data changed.
        postEventBus(3);
        finish();
    }

    /**
     * Set once the keyboard has been seen open, so a later layout with the keyboard closed counts
     * as a close and not as the first layout.
     */
    private boolean isKeyShow;
    /**
     * Kept so onDismissed can remove the exact listener it added; every note-dialog bind adds a
     * new one.
     */
    private ViewTreeObserver.OnGlobalLayoutListener noteLayoutListener;

    //备注
    private void setNoteDialog() {
        // "is_note" tracks whether the note field has focus. The llt_main click handler reads it
        // so a tap inside the dialog while typing does not close it.
        PreferenceUtil.put("is_note", false);
        // Stored in a field so setListenerToRootView can reach this dialog.
        anyLayer = AnyLayer.with(this);
        anyLayer.contentView(R.layout.item_note)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_000000_80))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Removes the global-layout listener added in bind, otherwise it would
                        // keep running against the closed dialog's views.
                        getWindow().getDecorView().findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(noteLayoutListener);
                    }
                })
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        EditText et_note = anyLayer.getView(R.id.et_note);
                        TextView tvSave = anyLayer.getView(R.id.tv_save);
                        TextView tv_top = anyLayer.getView(R.id.tv_top);
                        // Prefills the editor with the existing note; an empty note leaves the
                        // layout's default text.
                        if (!tvNote.getText().toString().equals("")) {
                            et_note.setText(tvNote.getText().toString());
                        }

                        // Resets keyboard tracking for this dialog, then watches the content root
                        // on every layout pass.
                        isKeyShow = false;
                        View rootView = AddMessageActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
                        rootView.getViewTreeObserver().addOnGlobalLayoutListener(noteLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // tv_top is hidden while the keyboard is up and shown again only
                                // after the keyboard has been seen open and then closed.
                                if (isKeyboardShown(rootView)) {
                                    isKeyShow = true;
                                    tv_top.setVisibility(View.GONE);
                                } else if (isKeyShow) {
                                    tv_top.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        et_note.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean isActive) {
                                // Focus gain hides tv_top and sets "is_note"; focus loss clears
                                // it, hides the keyboard and shows tv_top again.
                                if (isActive) {
                                    PreferenceUtil.put("is_note", true);
                                    tv_top.setVisibility(View.GONE);
                                } else {
                                    PreferenceUtil.put("is_note", false);
                                    InputMethodManager imm = (InputMethodManager) AddMessageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                    }
                                    tv_top.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        tvSave.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (PreferenceUtil.getBoolean("form_today_year", false)) {
                                    //今天页面编辑
                                    tencentAnalyze("112");
                                } else {
                                    tencentAnalyze("107");
                                }
                                // Copies the typed note into tvNote, which save() reads;
                                // dismissing in any other way discards the edit.
                                tvNote.setText(et_note.getText().toString());
                                anyLayer.dismiss();
                            }
                        });
                    }
                }).onClickToDismiss(R.id.tv_top).onClick(R.id.llt_main, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        // A tap on the main area closes the dialog only while the note field is
                        // not focused.
                        if (!PreferenceUtil.getBoolean("is_note", false))
                            anyLayer.dismiss();
                    }
                }).show();
    }

    //选择提醒时间
    private void setSelectRemindDialog() {
        // Rebuilds the choices on each open. The entry for three days before is added only when
        // CommonUtil.getGapCount returns less than -3 for the event date against today, so the
        // list has 25 or 26 entries.
        remind = new ArrayList<>();
        SimpleDateFormat todayFormat = new SimpleDateFormat("yyyy.MM.dd");
        if (CommonUtil.getGapCount(tvDate.getText().toString(), todayFormat.format(new Date())) < -3) {
            remind.add("前三天");
        }
        remind.add("前一天");

        // Adds 24 hour offsets, 0 to 23, after the day offsets.
        for (int i = 0; i < 24; i++) {
            remind.add("距开始" + i + "小时");
        }

        AnyLayer.with(this)
                .contentView(R.layout.item_wheelview_remind)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_000000_80))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        WheelPicker wheelPicker = anyLayer.getView(R.id.wheelpicker_remind);
                        wheelPicker.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        wheelPicker.setData(remind);
                        // Defaults to the first choice, so saving without scrolling stores the top
                        // entry.
                        remindM = remind.get(0);
                        // If tvRemind already holds one of the choices, the wheel starts on it;
                        // text not in the list leaves the first entry selected.
                        if (!tvRemind.getText().toString().equals("")) {
                            for (int i = 0; i < remind.size(); i++) {
                                if (tvRemind.getText().toString().equals(remind.get(i))) {
                                    remindM = remind.get(i);
                                    wheelPicker.setSelectedItemPosition(i);
                                    break;
                                }
                            }
                        }
                        wheelPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                // The wheel position indexes directly into remind, which the wheel
                                // was given via setData.
                                remindM = remind.get(position + 0);
                                vibrator.vibrate(10L);
                            }
                        });
                    }
                })
                .onClickToDismiss(R.id.csl_main)
                .onClick(R.id.tv_save, (layer, view) -> {
                    // Saving shows a toast and writes the choice into tvRemind, which save()
                    // stores.
                    ToastUtils.showShort("提醒时间为：" + remindM);
                    tvRemind.setText(remindM);
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Builds the ten grid entries. Each pairs a border drawable with a color from the color array,
     * and the first two use color[1] then color[0] to match getColor's cases 0 and 1.
     */
    private void initData() {
        datas = new ArrayList<>();
        initBean(R.drawable.shape_border_color_2, color[1]);
        initBean(R.drawable.shape_border_color_1, color[0]);
        initBean(R.drawable.shape_border_color_3, color[2]);
        initBean(R.drawable.shape_border_color_4, color[3]);
        initBean(R.drawable.shape_border_color_5, color[4]);
        initBean(R.drawable.shape_border_color_6, color[5]);
        initBean(R.drawable.shape_border_color_7, color[6]);
        initBean(R.drawable.shape_border_color_8, color[7]);
        initBean(R.drawable.shape_border_color_9, color[8]);
        initBean(R.drawable.shape_border_color_10, color[9]);
    }


    /**
     * Adds one grid entry holding a drawable resource and a color resource id.
     */
    private void initBean(int borderDrawable, int bgColor) {
        BorderColorBean bean = new BorderColorBean();
        bean.res = borderDrawable;
        bean.color = bgColor;
        datas.add(bean);
    }

    /**
     * Stores the int extra when the BORDER_C action is received, defaulting to color[0] if the
     * extra is missing.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);
        String action = intent.getAction();
        switch (action) {
            case BORDER_C:
                borderColor = intent.getIntExtra(BORDER_C, color[0]);
                break;
        }
    }

    /**
     * Index of the selected day, kept across DayInit calls so a month change keeps the chosen day
     * where it still exists.
     */
    private int defaultDay;

    /**
     * Opens the year, month and day wheels. The lists are rebuilt and defaultDay reset on each
     * open, then the wheels start on the current tvDate or on today.
     */
    private void setSelectTuimeDialog() {
        defaultDay = 0;
        year = new ArrayList<>();
        month = new ArrayList<>();
        day = new ArrayList<>();
        // Fills year and month only; the day list depends on the selected year and month, so
        // DayInit fills it later.
        dataInit();
        AnyLayer.with(this)
                .contentView(R.layout.item_wheelview_time)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.color_000000_80))
                .gravity(Gravity.BOTTOM)
                .cancelableOnTouchOutside(true)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View targetView) {
                        return AnimHelper.createBottomInAnim(targetView);
                    }

                    @Override
                    public Animator outAnim(View targetView) {
                        return AnimHelper.createBottomOutAnim(targetView);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tvTitle = anyLayer.getView(R.id.tv_dialog_title);
                        tvTitle.setText(R.string.message_time_select);
                        WheelPicker whellpickerThreed = anyLayer.getView(R.id.whellpicker_threed);
                        whellpickerThreed.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        WheelPicker whellpickerTime = anyLayer.getView(R.id.whellpicker_time);
                        whellpickerTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        whellpickerTime.setData(year);
                        WheelPicker whellpickerTwo = anyLayer.getView(R.id.whellpicker_two);
                        whellpickerTwo.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        whellpickerTwo.setData(month);

                        // Start values before matching. DayInit() needs yearM and monthM set to
                        // size the day list, and runs again once the year and month are matched.
                        yearM = year.get(0);
                        monthM = month.get(0);
                        DayInit();
                        whellpickerThreed.setData(day);
                        // An empty date preselects today; otherwise the date is split with
                        // getYearMonthDay at parts 0, 1 and 2 and each part is matched against the
                        // suffixed labels.
                        String time = tvDate.getText().toString();
                        if (time.equals("")) {
                            if (year != null && year.size() != 0) {
                                for (int i = 0; i < year.size(); i++) {
                                    if (year.get(i).equals(todayYear + "年")) {
                                        yearM = year.get(i);
                                        whellpickerTime.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }
                            if (month != null && month.size() != 0) {
                                for (int i = 0; i < month.size(); i++) {
                                    if (month.get(i).equals(todayMonth + "月")) {
                                        monthM = month.get(i);
                                        whellpickerTwo.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }
                            // Rebuilds the day list for the matched year and month before day
                            // matching, so, for example, the 29th of February can be found in a
                            // leap year.
                            DayInit();
                            whellpickerThreed.setData(day);

                            if (day != null && day.size() != 0) {
                                for (int i = 0; i < day.size(); i++) {
                                    if (day.get(i).equals(todayDay + "日")) {
                                        dayM = day.get(i);
                                        defaultDay = i;
                                        whellpickerThreed.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }

                        } else {
                            // A year outside the list, such as one before 1901 or a different year
                            // in today-year mode, leaves the wheel at index 0 with yearM as the
                            // first entry.
                            if (year != null && year.size() != 0) {
                                for (int i = 0; i < year.size(); i++) {
                                    if (year.get(i).equals(CommonUtil.getYearMonthDay(time, 0) + "年")) {
                                        yearM = year.get(i);
                                        whellpickerTime.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }

                            if (month != null && month.size() != 0) {
                                for (int i = 0; i < month.size(); i++) {
                                    if (month.get(i).equals(CommonUtil.getYearMonthDay(time, 1) + "月")) {
                                        monthM = month.get(i);
                                        whellpickerTwo.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }
                            // Same rebuild as the empty-date branch, now for the parsed year and
                            // month.
                            DayInit();
                            whellpickerThreed.setData(day);

                            if (day != null && day.size() != 0) {
                                for (int i = 0; i < day.size(); i++) {
                                    if (day.get(i).equals(CommonUtil.getYearMonthDay(time, 2) + "日")) {
                                        dayM = day.get(i);
                                        defaultDay = i;
                                        whellpickerThreed.setSelectedItemPosition(i);
                                        break;
                                    }
                                }
                            }
                        }

                        // Changing the year rebuilds the days, because February's length depends
                        // on the year.
                        whellpickerTime.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                yearM = year.get(position + 0);
                                vibrator.vibrate(10L);
                                DayInit();
                                whellpickerThreed.setData(day);
                            }
                        });
                        // Changing the month rebuilds the days; DayInit also clamps defaultDay and
                        // resets dayM.
                        whellpickerTwo.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                monthM = month.get(position + 0);
                                vibrator.vibrate(10L);
                                DayInit();
                                whellpickerThreed.setData(day);
                            }
                        });

                        // defaultDay follows the wheel, so the next DayInit keeps this day when
                        // the month changes.
                        whellpickerThreed.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(WheelPicker picker, Object data, int position) {
                                dayM = day.get(position + 0);
                                defaultDay = position;
                                vibrator.vibrate(10L);
                            }
                        });
                    }
                })
                .onClickToDismiss(R.id.csl_outside)
                .onClick(R.id.tv_save, (layer, view) -> {
                    // Builds the date text from the int value returnNumber gives for each selected
                    // label, joined by dots.
                    tvDate.setText(CommonUtil.returnNumber(yearM) + "." + CommonUtil.returnNumber(monthM) + "." + CommonUtil.returnNumber(dayM));
                    // A date today or in the past resets the reminder to "无", because such dates
                    // cannot have one.
                    if (CommonUtil.isDateOneBiggerDate(tvDate.getText().toString(), sdf.format(new Date())).equals("小于") || CommonUtil.isDateOneBiggerDate(tvDate.getText().toString(), sdf.format(new Date())).equals("等于")) {
                        tvRemind.setText("无");
                    }
                    layer.dismiss();
                })
                .show();
    }

    /**
     * Rebuilds the day labels for yearM and monthM and re-points dayM. Example: year 2023 and
     * month 2 give 28 entries; a defaultDay of 30 (the 31st) clamps to 27, so dayM becomes "28日".
     */
    private void DayInit() {
        day = new ArrayList<>();
        // yearM and monthM must already be set, or returnNumber has nothing to parse.
        int daysInMonth = getDaysInMonth(CommonUtil.returnNumber(yearM), CommonUtil.returnNumber(monthM));
        for (int i = 1; i < daysInMonth + 1; i++) {
            day.add(i + "日");
        }

        // Only 30, 29 and 28 day months need clamping, because the highest index, 30, always fits
        // a 31-day month.
        if (daysInMonth == 30 && defaultDay > 29) {
            defaultDay = 29;
        } else if (daysInMonth == 29 && defaultDay > 28) {
            defaultDay = 28;
        } else if (daysInMonth == 28 && defaultDay > 27) {
            defaultDay = 27;
        }

        // Picks the day at the possibly clamped index, so dayM is always valid for the new month.
        dayM = day.get(defaultDay);
    }

    /**
     * Today-year mode offers only the current year. Otherwise years run down from todayYear + 100
     * to 1901; for 2024 that is 2124 to 1901, 224 entries.
     */
    private void dataInit() {
        if (PreferenceUtil.getBoolean("form_today_year", false)) {
            year.add(todayYear + "年");
        } else {
            for (int i = todayYear + 100; i > 1900; i--) {
                year.add(i + "年");
            }
        }

        // Months 1 to 12 with the 月 suffix, matched later against todayMonth or the parsed month.
        for (int i = 1; i < 13; i++) {
            month.add(i + "月");
        }
    }


    /**
     * 取得月天数
     */
    public static int getDaysInMonth(int year, int month) {
        // Returns 0 for a month outside 1 to 12, which would leave DayInit with an empty day list.
        int day = 0;
        boolean leayyear = false;
        // Gregorian rule: divisible by 4 and not by 100, or divisible by 400. Examples: 2024 and
        // 2000 are leap years, 1900 is not.
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
            leayyear = true;
        else
            leayyear = false;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                day = 30;
                break;
            // February has 29 days in a leap year and 28 otherwise.
            case 2:
                day = 28;
                if (leayyear)
                    day = 29;
                break;
            default:
                break;
        }
        return day;
    }

    /**
     * Adds a listener that closes the note dialog held in anyLayer once the keyboard goes from
     * shown to hidden. Unlike the note dialog's own listener, this one is never removed.
     */
    private void setListenerToRootView() {
        isKeyShow = false;
        View rootView = AddMessageActivity.this.getWindow().getDecorView().findViewById(android.R.id.content);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Shares isKeyShow with the note dialog's listener and resets it to false first,
                // so a hidden keyboard on the first layout does not close the dialog.
                if (isKeyboardShown(rootView)) {
                    isKeyShow = true;
                } else if (isKeyShow && anyLayer != null && anyLayer.isShow()) {
                    // 如果之前软键盘状态是显示，现在状态变为隐藏了，则关闭弹窗
                    anyLayer.dismiss();
                }
            }
        });
    }

    //判断软键盘打开或者关闭
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp converted to pixels by screen density. For example, at density
        // 3.0 a gap of more than 300 px counts as an open keyboard.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        // Fills r with the part of the window that is still visible; an open keyboard makes
        // r.bottom smaller.
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // Gap between the root view's bottom and the bottom of the visible area, in pixels.
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }
}

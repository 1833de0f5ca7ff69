/*
 * Shows a month calendar in which each day with at least one stored MonoResult carries a mark. For
 * the selected day it shows the solar year and month, the lunar month and day with the weekday,
 * and any holiday name, and it swaps the background to match the holiday. A tapped day is
 * formatted and handed to MainActivity.changeToHistory. A date picker, built on first use, can
 * switch between solar and lunar wheels and scrolls the calendar to the chosen day.
 */
package com.lantalio.aduz.ayo.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lantalio.aduz.ayo.MainActivity;
import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.bean.MonoResult;
import com.lantalio.aduz.ayo.calendarview.Calendar;
import com.lantalio.aduz.ayo.calendarview.CalendarView;
import com.lantalio.aduz.ayo.calendarview.CustomMonthView;
import com.lantalio.aduz.ayo.calendarview.CustomWeekBar;
import com.lantalio.aduz.ayo.util.LunarCalendar;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.HashMap;
import java.util.Map;

public class CalendarFragment extends BaseFragment implements CalendarView.OnDateSelectedListener {
    @BindView(R.id.viewBg)
    View viewBg;
    @BindView(R.id.tvLunarCalendar)
    TextView tvLunarCalendar;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tvCurrentDay)
    TextView tvCurrentDay;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.lnHoliday)
    LinearLayout lnHoliday;
    @BindView(R.id.tvHoliday)
    TextView tvHoliday;
    @BindView(R.id.flBannerAd)
    ConstraintLayout flBannerAd;
    @BindView(R.id.iv_ad_close)
    ImageView iv_ad_close;

    /**
     * Indexed by lunar month minus one, so lunar month 12 reads index 11.
     */
    private String[] lunarMonth = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};

    /**
     * Created lazily by initLunarPicker and reused for every later tap.
     */
    private TimePickerView pvCustomLunar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Keeps the close button drawn above the banner container's other children.
        iv_ad_close.bringToFront();
        Realm rl = Realm.getDefaultInstance();
        // Every record is read once at startup; records added later are not marked until the view
        // is rebuilt.
        RealmResults<MonoResult> data = rl.where(MonoResult.class).findAll();
        Map<String, Calendar> schemeDate = new HashMap<>();
        for (MonoResult d : data) {
            // Keyed by the day's string form, so several records on the same day collapse into one
            // mark.
            schemeDate.put(getSchemeCalendar(d).toString(),getSchemeCalendar(d));
        }
        // Safe to close here because the marks are new Calendar objects filled with plain ints,
        // not live Realm results.
        rl.close();

        calendarView.setSchemeDate(schemeDate);
        calendarView.setOnDateSelectedListener(this);
        calendarView.setFixMode();
        calendarView.setMonthView(CustomMonthView.class);
        calendarView.setWeekBar(CustomWeekBar.class);

    }


    @OnClick({R.id.ivToday, R.id.tvCurrentDay})
    protected void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivToday:
                calendarView.scrollToCurrent();

                break;
            case R.id.tvCurrentDay:
                // The picker is built once and keeps its state, including the solar or lunar mode,
                // between openings.
                if (pvCustomLunar == null) {
                    initLunarPicker();
                }
                pvCustomLunar.show();
                break;
        }
    }

    /**
     * 初始化选择农历-PickerView对象
     */
    private void initLunarPicker() {
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar startDate = java.util.Calendar.getInstance();
        startDate.set(2014, 12, 1);
        java.util.Calendar endDate = java.util.Calendar.getInstance();
        endDate.set(2030, 11, 31);

        // Selection callback: moves the calendar to the picked day, which then goes through
        // onDateSelected.
        pvCustomLunar = new TimePickerBuilder(requireContext(), (date, v) -> { //选中事件回调

            String dayStr = TimeUtils.date2String(date, "dd");

            // java.util.Date counts years from 1900 and months from 0, hence the +1900 and +1; the
            // day is read back from the formatted "dd" text.
            calendarView.scrollToCalendar(date.getYear() + 1900, date.getMonth() + 1, Integer.parseInt(dayStr));
        })
                .setDate(now)
                .setRangDate(startDate, endDate)
                .setContentTextSize(20)
                .setLayoutRes(R.layout.pickerview_custom_lunar, v -> {
                    //自定义布局中的控件初始化及事件处理
                    LinearLayout lnCalendar = v.findViewById(R.id.lnCalendar);
                    TextView tvSetDate = v.findViewById(R.id.tvSetDate);
                    // This shared picker layout has a date label and a solar/lunar switch; here
                    // the label is hidden and the switch shown.
                    tvSetDate.setVisibility(View.GONE);
                    lnCalendar.setVisibility(View.VISIBLE);
                    TextView tvSure = v.findViewById(R.id.tvSure);
                    TextView tvCancel = v.findViewById(R.id.tvCancel);
                    TextView tvNewCalendar = v.findViewById(R.id.tvNewCalendar);
                    TextView tvLunar = v.findViewById(R.id.tvLunarCalendar);
                    View viewTag = v.findViewById(R.id.viewTag);

                    // returnData fires the selection callback above before the dialog closes;
                    // cancel closes without it.
                    tvSure.setOnClickListener(v1 -> {
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });

                    // Makes the spacer as tall as the navigation bar so the picker's buttons sit
                    // above it.
                    if (BarUtils.isNavBarVisible(requireActivity())) {
                        ViewGroup.LayoutParams layoutParams = viewTag.getLayoutParams();
                        layoutParams.height = BarUtils.getNavBarHeight();
                        viewTag.setLayoutParams(layoutParams);
                    }
                    tvCancel.setOnClickListener(v12 -> pvCustomLunar.dismiss());
                    // Solar mode: this button takes the pink highlight, the lunar one returns to
                    // plain grey text, and the wheels switch to solar dates.
                    tvNewCalendar.setOnClickListener(v13 -> {
                        tvNewCalendar.setBackgroundResource(R.drawable.shape_bg_gradient_pink_circle);
                        tvLunar.setBackgroundColor(Color.TRANSPARENT);
                        tvNewCalendar.setTextColor(Color.WHITE);
                        tvLunar.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_89));
                        pvCustomLunar.setLunarCalendar(false);
                    });
                    // Mirror of the solar button: highlights lunar and switches the wheels to
                    // lunar dates.
                    tvLunar.setOnClickListener(v14 -> {
                        tvLunar.setBackgroundResource(R.drawable.shape_bg_gradient_pink_circle);
                        tvNewCalendar.setBackgroundColor(Color.TRANSPARENT);
                        tvLunar.setTextColor(Color.WHITE);
                        tvNewCalendar.setTextColor(ContextCompat.getColor(requireContext(), R.color.tv_89));
                        pvCustomLunar.setLunarCalendar(true);
                    });

                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.bg_f7))
                .setLineSpacingMultiplier(3.f)
                .build();
    }

    @Override
    public void onDateSelected(Calendar calendar, boolean isClick) {
        // A programmatic selection of another day inside the current month, such as paging back
        // to it, snaps to today; today itself goes on to fill the labels.
        if (calendar.isCurrentMonth() && !calendar.isCurrentDay() && !isClick) {
            calendarView.scrollToCurrent();
            return;
        }
        // Used as an index into getWeekOfDate, where 0 is Sunday.
        int week = calendar.getWeek();
        LunarCalendar lunarCalendar = new LunarCalendar();
        // Index 2 of the result holds the holiday name; when it is empty the day has no holiday
        // and the plain lunar line is shown.
        String[] solarToLunar = lunarCalendar.getLunarString(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        // Any name without its own background, including no holiday, gets the default background.
        viewBg.setBackground(getHolidayBg(solarToLunar[2]));
        //1. 替换当前日期
        tvCurrentDay.setText(String.format("%s%s%s%s", calendar.getYear(), getString(R.string.year), calendar.getMonth(), getString(R.string.month)));
        //2. 替换底部日期
        Calendar cakendar = calendar.getLunarCakendar();
        // Example: lunar month 8, day 15 on a weekday of 3 becomes "八", the month label, "十五", a
        // space and "星期三".
        String lunarDate = String.format("%s%s%s %s", lunarMonth[cakendar.getMonth() - 1], getString(R.string.month), getChinaDayString(cakendar.getDay()), getWeekOfDate(week));
        // Only one of the two lines is visible: either the plain lunar line, or the holiday name
        // with the lunar date below it in tvWeek.
        if (TextUtils.isEmpty(solarToLunar[2])) {
            lnHoliday.setVisibility(View.INVISIBLE);
            tvLunarCalendar.setVisibility(View.VISIBLE);
            tvLunarCalendar.setText(lunarDate);
        } else {
            lnHoliday.setVisibility(View.VISIBLE);
            tvLunarCalendar.setVisibility(View.INVISIBLE);
            tvHoliday.setText(solarToLunar[2]);
            tvWeek.setText(lunarDate);
        }

        //3. 跳转至记事本并搜索对应日期
        if (isClick) {
            // Only real taps reach MainActivity; programmatic selections just refresh the labels.
            // The month is padded to two digits, so 3 is written as 03 while 11 stays 11, and the
            // parts are joined with dots.
            String date =
                    String.format("%s.%s.%s",
                            calendar.getYear(),
                            calendar.getMonth() < 10 ? "0" + calendar.getMonth() : calendar.getMonth(),
                            calendar.getDay());
            ((MainActivity) requireActivity()).changeToHistory(date);
        }
    }


    private Calendar getSchemeCalendar(MonoResult monoResult) {
        // Splits the record's millisecond time into year, month and day using the default time
        // zone; "MM" is 1-based, so "03" parses to 3.
        String yearStr = TimeUtils.millis2String(monoResult.selectTime, "yyyy");
        String monthStr = TimeUtils.millis2String(monoResult.selectTime, "MM");
        String dayStr = TimeUtils.millis2String(monoResult.selectTime, "dd");
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(yearStr));
        calendar.setMonth(Integer.parseInt(monthStr));
        calendar.setDay(Integer.parseInt(dayStr));
        // Every mark gets the same scheme text, so marked days are not told apart from one
        // another.
        calendar.setScheme("123");
        return calendar;
    }

    /**
     * 获取国际星期
     */
    private String getWeekOfDate(int week) {
        String[] weekOfDays = {"星期天", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        // Expects 0 to 6; the array starts at Sunday.
        return weekOfDays[week];
    }

    /**
     * 通过节日名获取对应的壁纸
     * @return 对应的背景
     */
    private Drawable getHolidayBg(String date) {
        // Matches exact holiday names as they come from LunarCalendar; "春节" and "除夕" share one
        // background.
        switch (date) {
            case "春节":
            case "除夕":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_1);
            case "元宵节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_3);
            case "元旦节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_2);
            case "端午节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_8);
            case "中秋节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_7);
            case "清明节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_9);
            case "七夕情人节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_4);
            case "重阳节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_10);
            case "国庆节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_6);
            case "劳动节":
                return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_5);
        }
        // Fallback for any other name, including days with no holiday.
        return ContextCompat.getDrawable(requireContext(), R.drawable.shape_home_bg_11);
    }

    /**
     * 将农历数字转换为汉字，便于显示。
     *
     * @param chinadate 农历日
     * @return 农历日期的汉字
     */
    private String getChinaDayString(int chinadate) {
        String chineseTen[] = {"初", "十", "廿", "卅"};
        String chineseNumber[] = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
        String chineseStr = "";
        //日期不是二十或三十，则为正常情况
        if (chinadate != 20 && chinadate != 30) {
            // The day minus one splits into a tens prefix and a units digit. Example: 1 gives 0,
            // so "初一"; 10 gives 9, so "初十"; 15 gives 14, so "十五"; 21 gives 20, so "廿一".
            int location = chinadate - 1;
            chineseStr = chineseTen[location / 10] + chineseNumber[location % 10];
        } else { //日期为二十、三十时候
            // The formula would give "十十" for 20 (location 19) and "廿十" for 30 (location 29), so
            // these two days are spelled out directly.
            if (chinadate == 20) {
                chineseStr = "二十";
            } else {
                chineseStr = "三十";
            }
        }
        return chineseStr;
    }


}

/*
 * Binds CalendarFragment's views to its fields and sends taps on tvCurrentDay and ivToday to its
 * onClick. Both clicked views are also held here, so unbind can detach their listeners after it
 * clears the fragment's fields.
 */
package com.lantalio.aduz.ayo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;
import com.lantalio.aduz.ayo.calendarview.CalendarView;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  private View ivTodayView;
  private View tvCurrentDayView;

  /**
   * source is the root of the fragment's views; every lookup is required and throws if its id is
   * absent or the view is of another class.
   */
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    target.viewBg = Utils.findRequiredView(source, R.id.viewBg, "field 'viewBg'");
    target.tvLunarCalendar = Utils.findRequiredViewAsType(source, R.id.tvLunarCalendar, "field 'tvLunarCalendar'", TextView.class);
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    // Fetched as a plain View so that the same object can take the listener and then be cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tvCurrentDay, "field 'tvCurrentDay' and method 'onClick'");
    target.tvCurrentDay = Utils.castView(view, R.id.tvCurrentDay, "field 'tvCurrentDay'", TextView.class);
    tvCurrentDayView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // is handled; onClick receives the tapped view, because both buttons share that one method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tvWeek, "field 'tvWeek'", TextView.class);
    target.lnHoliday = Utils.findRequiredViewAsType(source, R.id.lnHoliday, "field 'lnHoliday'", LinearLayout.class);
    target.tvHoliday = Utils.findRequiredViewAsType(source, R.id.tvHoliday, "field 'tvHoliday'", TextView.class);
    target.flBannerAd = Utils.findRequiredViewAsType(source, R.id.flBannerAd, "field 'flBannerAd'", ConstraintLayout.class);
    target.iv_ad_close = Utils.findRequiredViewAsType(source, R.id.iv_ad_close, "field 'iv_ad_close'", ImageView.class);
    // ivToday has no field in the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.ivToday, "method 'onClick'");
    ivTodayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBg = null;
    target.tvLunarCalendar = null;
    target.calendarView = null;
    target.tvCurrentDay = null;
    target.tvWeek = null;
    target.lnHoliday = null;
    target.tvHoliday = null;
    target.flBannerAd = null;
    target.iv_ad_close = null;

    // Removing the listeners stops a later tap from reaching the unbound fragment.
    ivTodayView.setOnClickListener(null);
    ivTodayView = null;
    tvCurrentDayView.setOnClickListener(null);
    tvCurrentDayView = null;
  }
}

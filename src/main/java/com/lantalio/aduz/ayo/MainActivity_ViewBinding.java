/*
 * Connects MainActivity to its layout. The constructor finds eleven required views by id and
 * stores them in the activity's fields. It then gives the four tab containers click listeners that
 * forward to the activity's onClick, which passes the clicked id to selectPager. unbind clears
 * every field and listener, and throws if called again.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled; unbind sets this to null, which marks the bindings as
     * cleared.
     */
    private MainActivity target;

    /**
     * Tab containers are kept so unbind can remove their listeners.
     */
    private View lnTabTimeView;
    private View lnTabMonoView;
    private View lnTabCalendarView;
    private View lnTabSettingView;

    public MainActivity_ViewBinding(MainActivity target) {
        // Uses the window's decor view as the search root, so views anywhere in the activity's
        // window are found.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // A missing id, or a view of another type, throws, and the quoted text names the field in
        // the message.
        target.red_point = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'red_point'", TextView.class);
        target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
        target.ivTabTime = Utils.findRequiredViewAsType(source, R.id.ivTabTime, "field 'ivTabTime'", ImageView.class);
        target.tvTabTime = Utils.findRequiredViewAsType(source, R.id.tvTabTime, "field 'tvTabTime'", TextView.class);
        target.ivTabMono = Utils.findRequiredViewAsType(source, R.id.ivTabMono, "field 'ivTabMono'", ImageView.class);
        target.tvTabMono = Utils.findRequiredViewAsType(source, R.id.tvTabMono, "field 'tvTabMono'", TextView.class);
        target.ivTabCalendar = Utils.findRequiredViewAsType(source, R.id.ivTabCalendar, "field 'ivTabCalendar'", ImageView.class);
        target.tvTabCalendar = Utils.findRequiredViewAsType(source, R.id.tvTabCalendar, "field 'tvTabCalendar'", TextView.class);
        target.ivTabSetting = Utils.findRequiredViewAsType(source, R.id.ivTabSetting, "field 'ivTabSetting'", ImageView.class);
        target.tvTabSetting = Utils.findRequiredViewAsType(source, R.id.tvTabSetting, "field 'tvTabSetting'", TextView.class);
        target.ban_click = Utils.findRequiredViewAsType(source, R.id.ban_click, "field 'ban_click'", ConstraintLayout.class);
        View view;
        // Click listeners go on the lnTab container ids rather than on the icon and label views
        // bound above.
        view = Utils.findRequiredView(source, R.id.lnTabTime, "method 'onClick'");
        lnTabTimeView = view;
        // Debouncing ignores a repeat click that arrives before the previous one is handled, so
        // one tap triggers one fragment swap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnTabMono, "method 'onClick'");
        lnTabMonoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnTabCalendar, "method 'onClick'");
        lnTabCalendarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lnTabSetting, "method 'onClick'");
        lnTabSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references after unbind.
        target.red_point = null;
        target.iv_new_update = null;
        target.ivTabTime = null;
        target.tvTabTime = null;
        target.ivTabMono = null;
        target.tvTabMono = null;
        target.ivTabCalendar = null;
        target.tvTabCalendar = null;
        target.ivTabSetting = null;
        target.tvTabSetting = null;
        target.ban_click = null;

        // Listeners are detached before the stored views are released, so the tabs no longer call
        // into the activity.
        lnTabTimeView.setOnClickListener(null);
        lnTabTimeView = null;
        lnTabMonoView.setOnClickListener(null);
        lnTabMonoView = null;
        lnTabCalendarView.setOnClickListener(null);
        lnTabCalendarView = null;
        lnTabSettingView.setOnClickListener(null);
        lnTabSettingView = null;
    }
}

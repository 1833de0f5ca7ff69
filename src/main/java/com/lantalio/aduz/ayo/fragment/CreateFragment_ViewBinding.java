/*
 * Binds CreateFragment's views to its fields by id and sends clicks on eight of them to its one
 * onClick. Changes to barSwitch's checked state go to onCheckChange. The previous_time string
 * array is copied into a field as well. Every view that has a listener is also held in a field
 * here, so unbind can remove each listener after it has cleared the fragment's fields.
 */
package com.lantalio.aduz.ayo.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class CreateFragment_ViewBinding implements Unbinder {
  private CreateFragment target;

  private View tvEventDateView;
  private View tvEventTimeView;
  private View tv_soundView;
  private View flNoticeTimeView;
  private View ivBackgroundView;
  private View ivPageBackView;
  private View tvCreateMonoView;
  private View ivSureView;
  /**
   * barSwitch is held as a plain View and cast to CompoundButton both when its listener is set and
   * when it is removed.
   */
  private View barSwitchView;

  /**
   * source is the root of the fragment's views; each lookup is required and throws if its id is
   * absent or the view is of another class.
   */
  public CreateFragment_ViewBinding(final CreateFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.barSwitch, "field 'barSwitch' and method 'onCheckChange'");
    target.barSwitch = Utils.castView(view, R.id.barSwitch, "field 'barSwitch'", Switch.class);
    barSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChange(p1);
      }
    });
    // etEvent and tvNoticeTime have no listener, so each is found and cast in a single call.
    target.etEvent = Utils.findRequiredViewAsType(source, R.id.etEvent, "field 'etEvent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvEventDate, "field 'tvEventDate' and method 'onClick'");
    target.tvEventDate = Utils.castView(view, R.id.tvEventDate, "field 'tvEventDate'", TextView.class);
    tvEventDateView = view;
    // All eight clicked views share target.onClick, which receives the tapped view. The debouncing
    // listener ignores a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEventTime, "field 'tvEventTime' and method 'onClick'");
    target.tvEventTime = Utils.castView(view, R.id.tvEventTime, "field 'tvEventTime'", TextView.class);
    tvEventTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flNoticeTime, "field 'flNoticeTime' and method 'onClick'");
    // Cast to FrameLayout; if a view of another class has this id, binding throws here.
    target.flNoticeTime = Utils.castView(view, R.id.flNoticeTime, "field 'flNoticeTime'", FrameLayout.class);
    flNoticeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNoticeTime = Utils.findRequiredViewAsType(source, R.id.tvNoticeTime, "field 'tvNoticeTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivBackground, "field 'ivBackground' and method 'onClick'");
    target.ivBackground = Utils.castView(view, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
    ivBackgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCreateMono, "field 'tvCreateMono' and method 'onClick'");
    target.tvCreateMono = Utils.castView(view, R.id.tvCreateMono, "field 'tvCreateMono'", TextView.class);
    tvCreateMonoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPageBack, "field 'ivPageBack' and method 'onClick'");
    target.ivPageBack = Utils.castView(view, R.id.ivPageBack, "field 'ivPageBack'", ImageView.class);
    ivPageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSure, "field 'ivSure' and method 'onClick'");
    // Cast to TextView; if a view of another class has this id, binding throws here.
    target.ivSure = Utils.castView(view, R.id.ivSure, "field 'ivSure'", TextView.class);
    ivSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sound, "field 'tv_sound' and method 'onClick'");
    target.tv_sound = Utils.castView(view, R.id.tv_sound, "field 'tv_sound'", TextView.class);
    tv_soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The array is read from the resources of the view's context, so it follows that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at binding time; unlike the view fields, unbind does not clear it, so the array
    // stays on the fragment.
    target.previous_time = res.getStringArray(R.array.previous_time);
  }

  /**
   * Reverses the constructor: it clears the view fields, then detaches each listener. A second
   * call throws, because target is already null.
   */
  @Override
  public void unbind() {
    CreateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields only drops the fragment's references to the views; the views
    // themselves are left in place.
    target.barSwitch = null;
    target.etEvent = null;
    target.tvEventDate = null;
    target.tvEventTime = null;
    target.flNoticeTime = null;
    target.tvNoticeTime = null;
    target.ivBackground = null;
    target.tvCreateMono = null;
    target.ivPageBack = null;
    target.ivSure = null;
    target.tv_sound = null;

    // With each listener removed, a click or switch change after unbind no longer reaches the
    // fragment.
    tvEventDateView.setOnClickListener(null);
    tvEventDateView = null;
    tvEventTimeView.setOnClickListener(null);
    tvEventTimeView = null;
    tv_soundView.setOnClickListener(null);
    tv_soundView = null;
    flNoticeTimeView.setOnClickListener(null);
    flNoticeTimeView = null;
    ivBackgroundView.setOnClickListener(null);
    ivBackgroundView = null;
    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
    tvCreateMonoView.setOnClickListener(null);
    tvCreateMonoView = null;
    ivSureView.setOnClickListener(null);
    ivSureView = null;
    ((CompoundButton) barSwitchView).setOnCheckedChangeListener(null);
    barSwitchView = null;
  }
}

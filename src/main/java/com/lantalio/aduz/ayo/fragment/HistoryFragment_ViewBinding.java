/*
 * Binds HistoryFragment's views and click handlers to an inflated layout, then releases them. The
 * constructor looks up each view by id, stores five of them in the fragment's fields, and points
 * four click listeners at the fragment's onClick. It also keeps those four clickable views, so
 * unbind can remove their listeners. unbind works only once after construction; a second call
 * throws.
 */
package com.lantalio.aduz.ayo.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.lantalio.aduz.ayo.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  private View tvTabEventView;
  private View tvTabSoundView;
  private View tvAddEventView;
  private View tvAddSoundView;

  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and this text names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tvTabEvent, "field 'tvTabEvent' and method 'onClick'");
    target.tvTabEvent = Utils.castView(view, R.id.tvTabEvent, "field 'tvTabEvent'", TextView.class);
    tvTabEventView = view;
    // Butterknife's debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabSound, "field 'tvTabSound' and method 'onClick'");
    target.tvTabSound = Utils.castView(view, R.id.tvTabSound, "field 'tvTabSound'", TextView.class);
    tvTabSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views get no click handler, so their views are not kept for unbind.
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
    target.rvSound = Utils.findRequiredViewAsType(source, R.id.rvSound, "field 'rvSound'", SwipeRecyclerView.class);
    target.lnNullSound = Utils.findRequiredViewAsType(source, R.id.lnNullSound, "field 'lnNullSound'", LinearLayout.class);
    // tvAddEvent has no field in the fragment; the view is kept here only so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.tvAddEvent, "method 'onClick'");
    tvAddEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddSound, "method 'onClick'");
    tvAddSoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree.
    target.tvTabEvent = null;
    target.tvTabSound = null;
    target.rvHistory = null;
    target.rvSound = null;
    target.lnNullSound = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // fragment.
    tvTabEventView.setOnClickListener(null);
    tvTabEventView = null;
    tvTabSoundView.setOnClickListener(null);
    tvTabSoundView = null;
    tvAddEventView.setOnClickListener(null);
    tvAddEventView = null;
    tvAddSoundView.setOnClickListener(null);
    tvAddSoundView = null;
  }
}

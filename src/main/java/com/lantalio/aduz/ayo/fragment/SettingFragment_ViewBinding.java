/*
 * Binds SettingFragment's views for Butter Knife. The constructor looks up bannerMore and
 * cardMoreApp in the source view and puts debounced click listeners on five cards, each forwarding
 * to target.onClick. unbind clears the fields and the listeners, and it can run only once.
 */
package com.lantalio.aduz.ayo.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.lantalio.aduz.ayo.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  /**
   * These five view fields keep the clicked views so unbind can remove their listeners.
   */
  private View cardMoreAppView;

  private View cardFeedbackView;

  private View cardScoreView;

  private View cardShareView;

  private View cardAboutView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView methods throw when the id is missing from the layout, so each of these ids
    // must be present.
    target.bannerMore = Utils.findRequiredViewAsType(source, R.id.bannerMore, "field 'bannerMore'", Banner.class);
    view = Utils.findRequiredView(source, R.id.cardMoreApp, "field 'cardMoreApp' and method 'onClick'");
    target.cardMoreApp = Utils.castView(view, R.id.cardMoreApp, "field 'cardMoreApp'", LinearLayout.class);
    cardMoreAppView = view;
    // DebouncingOnClickListener ignores a click that arrives too soon after another one, so a
    // double tap does not open a page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardFeedback, "method 'onClick'");
    cardFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardScore, "method 'onClick'");
    cardScoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardShare, "method 'onClick'");
    cardShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cardAbout, "method 'onClick'");
    cardAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bannerMore = null;
    target.cardMoreApp = null;

    // Removing the listeners breaks the link from the views back to the fragment.
    cardMoreAppView.setOnClickListener(null);
    cardMoreAppView = null;
    cardFeedbackView.setOnClickListener(null);
    cardFeedbackView = null;
    cardScoreView.setOnClickListener(null);
    cardScoreView = null;
    cardShareView.setOnClickListener(null);
    cardShareView = null;
    cardAboutView.setOnClickListener(null);
    cardAboutView = null;
  }
}

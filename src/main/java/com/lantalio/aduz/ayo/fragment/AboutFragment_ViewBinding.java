/*
 * Connects an AboutFragment to its inflated view: the constructor finds each required view by id,
 * stores five of them in the fragment's fields and attaches click listeners that call the
 * fragment's onClick. The five clickable views are also kept here so unbind can detach their
 * listeners. unbind clears the fragment's view fields and these references, and may run only once
 * per binding.
 */
package com.lantalio.aduz.ayo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lantalio.aduz.ayo.R;

public class AboutFragment_ViewBinding implements Unbinder {
  private AboutFragment target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View flUpdateView;
  private View flCallUsView;
  private View flTermsOfUseView;
  private View flPrecautionsView;
  private View flPrivacyPolicyView;

  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has a different type; the string
    // names the field for that error message.
    target.ll_about = Utils.findRequiredViewAsType(source, R.id.ll_about, "field 'll_about'", ConstraintLayout.class);
    target.iv_policy_red = Utils.findRequiredViewAsType(source, R.id.iv_policy_red, "field 'iv_policy_red'", ImageView.class);
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tvAppName, "field 'tvAppName'", TextView.class);
    // Click rows need only be found, not cast, because they are passed on as plain Views.
    view = Utils.findRequiredView(source, R.id.flUpdate, "method 'onClick'");
    flUpdateView = view;
    // Every row shares one onClick in the fragment, which tells the rows apart by view id, so each
    // listener just forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flCallUs, "method 'onClick'");
    flCallUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flTermsOfUse, "method 'onClick'");
    flTermsOfUseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPrecautions, "method 'onClick'");
    flPrecautionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.flPrivacyPolicy, "method 'onClick'");
    flPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutFragment target = this.target;
    // A second unbind on the same binding throws, since the target reference was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after its view is gone.
    target.ll_about = null;
    target.iv_policy_red = null;
    target.iv_new_update = null;
    target.tvVersion = null;
    target.tvAppName = null;

    // Listeners are removed before the references are dropped, so the rows no longer call into the
    // fragment.
    flUpdateView.setOnClickListener(null);
    flUpdateView = null;
    flCallUsView.setOnClickListener(null);
    flCallUsView = null;
    flTermsOfUseView.setOnClickListener(null);
    flTermsOfUseView = null;
    flPrecautionsView.setOnClickListener(null);
    flPrecautionsView = null;
    flPrivacyPolicyView.setOnClickListener(null);
    flPrivacyPolicyView = null;
  }
}

/*
 * Wires PrecautionsActivity's back icon to its onClick through a debouncing listener and binds no
 * fields. The icon view is kept so unbind can detach the listener later. unbind sets target to
 * null first, so a second call throws.
 */
package com.lantalio.aduz.ayo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PrecautionsActivity_ViewBinding implements Unbinder {
  private PrecautionsActivity target;

  private View ivPageBackView;

  public PrecautionsActivity_ViewBinding(PrecautionsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrecautionsActivity_ViewBinding(final PrecautionsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, naming the onClick method in its message, if the layout has no
    // ivPageBack view.
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    ivPageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PrecautionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
  }
}

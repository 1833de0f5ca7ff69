/*
 * Wires the view with id ivPageBack in a CallUsActivity layout to the activity's onClick, and
 * removes that listener through unbind. The one-argument constructor searches the window's decor
 * view. unbind may run only once, because a second call finds target null and throws.
 */
package com.lantalio.aduz.ayo;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CallUsActivity_ViewBinding implements Unbinder {
  private CallUsActivity target;

  private View ivPageBackView;

  public CallUsActivity_ViewBinding(CallUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallUsActivity_ViewBinding(final CallUsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    ivPageBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
  }
}

/*
 * Binds NetWebActivity's title, progress bar and web container by id and routes taps on the back
 * icon to its onClick. unbind clears the three fields and detaches the listener, and it throws on
 * a second call because target is set to null first.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetWebActivity_ViewBinding implements Unbinder {
  private NetWebActivity target;

  private View ivPageBackView;

  public NetWebActivity_ViewBinding(NetWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NetWebActivity_ViewBinding(final NetWebActivity target, View source) {
    this.target = target;

    View view;
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvPageTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lnWeb = Utils.findRequiredViewAsType(source, R.id.lnWeb, "field 'lnWeb'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivPageBack, "method 'onClick'");
    ivPageBackView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable has been posted
    // back to the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    NetWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPageTitle = null;
    target.progressBar = null;
    target.lnWeb = null;

    // The icon is kept only so unbind can remove this listener, which otherwise keeps a reference
    // to the activity.
    ivPageBackView.setOnClickListener(null);
    ivPageBackView = null;
  }
}

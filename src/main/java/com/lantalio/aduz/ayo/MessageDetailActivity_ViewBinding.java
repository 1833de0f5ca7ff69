/*
 * Binds MessageDetailActivity's eight view fields by id and clears them again. The one-argument
 * constructor searches the activity's decor view, and the two-argument one searches any given
 * root. Each lookup fails if the id is missing or the view has a different type. unbind sets
 * target to null before clearing, so a second call throws instead of running twice.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or of the
    // wrong type.
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_after_or_before = Utils.findRequiredViewAsType(source, R.id.tv_after_or_before, "field 'tv_after_or_before'", TextView.class);
    target.tv_day_distance = Utils.findRequiredViewAsType(source, R.id.tv_day_distance, "field 'tv_day_distance'", TextView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.tv_remind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tv_remind'", TextView.class);
  }

  @Override
  public void unbind() {
    MessageDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.csl_main = null;
    target.tv_time = null;
    target.tv_name = null;
    target.tv_after_or_before = null;
    target.tv_day_distance = null;
    target.tv_unit = null;
    target.tv_note = null;
    target.tv_remind = null;
  }
}

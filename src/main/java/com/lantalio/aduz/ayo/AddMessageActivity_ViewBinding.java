/*
 * Binds the views of AddMessageActivity's layout to its fields by id, and clears those fields
 * again on unbind.
 */
package com.lantalio.aduz.ayo;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddMessageActivity_ViewBinding implements Unbinder {
  private AddMessageActivity target;

  public AddMessageActivity_ViewBinding(AddMessageActivity target) {
    // With no source view given, the lookups search the window's decor view, so any view in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  public AddMessageActivity_ViewBinding(AddMessageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.lnMainBackground = Utils.findRequiredViewAsType(source, R.id.lnMainBackground, "field 'lnMainBackground'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tvRemind, "field 'tvRemind'", TextView.class);
    target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
  }

  @Override
  public void unbind() {
    AddMessageActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lnMainBackground = null;
    target.recyclerView = null;
    target.etName = null;
    target.tvDate = null;
    target.tvRemind = null;
    target.tvNote = null;
  }
}

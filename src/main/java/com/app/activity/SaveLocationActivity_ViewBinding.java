/*
 * Binds SaveLocationActivity's recycler view and toolbar from its decor view. unbind clears both
 * fields and the target, and throws if it is called a second time. Both views are required, so a
 * missing id or a wrong view type makes binding fail; the toolbar id comes from another R class.
 */
package com.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mylocation.action.R;

public class SaveLocationActivity_ViewBinding implements Unbinder {
  private SaveLocationActivity target;

  @UiThread
  public SaveLocationActivity_ViewBinding(SaveLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveLocationActivity_ViewBinding(SaveLocationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.fusedbulblib.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
  }
}

/*
 * Looks up the viewer's toolbar and pager in the window's decor view, stores them on the activity,
 * and sends clicks on the direction image to onClickEvent; unbind undoes all of it.
 */
package com.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mylocation.action.R;

/**
 * Binds the viewer's toolbar and pager and routes the direction button to onClickEvent.
 */
public class ViewLocationActivity_ViewBinding implements Unbinder {
  private ViewLocationActivity target;

  private View viewImgDirction;

  @UiThread
  public ViewLocationActivity_ViewBinding(ViewLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewLocationActivity_ViewBinding(final ViewLocationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from the layout.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_dirction, "method 'onClickEvent'");
    viewImgDirction = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewLocationActivity target = this.target;
    // Clearing target first makes any later unbind throw; the fields and the click listener are
    // then released so this binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewpager = null;

    viewImgDirction.setOnClickListener(null);
    viewImgDirction = null;
  }
}

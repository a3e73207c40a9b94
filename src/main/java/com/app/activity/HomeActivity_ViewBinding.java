/*
 * Binds HomeActivity's views and click handlers for the annotation library. The constructor finds
 * each required view in the source view, assigns it to the activity's field, and gives the five
 * action buttons debouncing listeners that all forward to onClickEvent. It keeps the buttons in
 * fields so that unbind can detach their listeners and clear every reference. unbind works once
 * per instance.
 */
package com.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fusedbulblib.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  private View viewBtnSave;

  private View viewBtnShare;

  private View viewBtnSynk;

  private View viewBtnDirection;

  private View viewBtnCopy;

  /**
   * Binds against the window's decor view, so setContentView must already have run.
   */
  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // text names the field in that failure. The toolbar id comes from the imported R class, while
    // the other ids are fully qualified.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.drawer = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.nav_view, "field 'navigationView'", NavigationView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.tv_lat_lng, "field 'tvLatlng'", TextView.class);
    // Each button is kept in a field for unbind. The debouncing listener filters rapid repeat
    // clicks before calling doClick.
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_save, "method 'onClickEvent'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_share, "method 'onClickEvent'");
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_synk, "method 'onClickEvent'");
    viewBtnSynk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_direction, "method 'onClickEvent'");
    viewBtnDirection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_copy, "method 'onClickEvent'");
    viewBtnCopy = view;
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
    HomeActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means this binder no longer holds the activity.
    this.target = null;

    target.toolbar = null;
    target.drawer = null;
    target.navigationView = null;
    target.tvAddress = null;
    target.tvLatlng = null;

    // Removing the listeners stops the buttons from calling into the activity after unbind.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewBtnSynk.setOnClickListener(null);
    viewBtnSynk = null;
    viewBtnDirection.setOnClickListener(null);
    viewBtnDirection = null;
    viewBtnCopy.setOnClickListener(null);
    viewBtnCopy = null;
  }
}

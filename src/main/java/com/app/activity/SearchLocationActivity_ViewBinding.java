/*
 * Fills the toolbar, search box and two text views of SearchLocationActivity from a view tree. The
 * save, share, search and copy buttons are all routed to its onClickEvent through debouncing
 * listeners, which drop rapid repeat taps. unbind clears the fields and detaches the listeners,
 * and it may run only once.
 */
package com.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fusedbulblib.R;

public class SearchLocationActivity_ViewBinding implements Unbinder {
  private SearchLocationActivity target;

  private View btnSave;
  private View btnShare;
  private View btnSearch;
  private View btnCopy;

  /**
   * Uses the activity's decor view as the root, so its layout must already be set.
   */
  public SearchLocationActivity_ViewBinding(SearchLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchLocationActivity_ViewBinding(final SearchLocationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required. A missing view, or one of the wrong type, fails the binding rather
    // than leaving a field null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.et_search, "field 'etSearch'", AutoCompleteTextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvLatlng = Utils.findRequiredViewAsType(source, com.mylocation.action.R.id.tv_lat_lng, "field 'tvLatlng'", TextView.class);
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_save, "method 'onClickEvent'");
    btnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_share, "method 'onClickEvent'");
    btnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_search, "method 'onClickEvent'");
    btnSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, com.mylocation.action.R.id.btn_copy, "method 'onClickEvent'");
    btnCopy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchLocationActivity target = this.target;
    // target is cleared first, so a second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearch = null;
    target.tvAddress = null;
    target.tvLatlng = null;

    btnSave.setOnClickListener(null);
    btnSave = null;
    btnShare.setOnClickListener(null);
    btnShare = null;
    btnSearch.setOnClickListener(null);
    btnSearch = null;
    btnCopy.setOnClickListener(null);
    btnCopy = null;
  }
}

/*
 * Fills NearByBusStopFragment's list and loading panel fields from views found by id in the given
 * view, after the base class binds its own fields, and sets them back to null on unbind.
 * findRequiredViewAsType fails with an exception naming the field when a view is missing or of
 * another type.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class NearByBusStopFragment_ViewBinding<T extends NearByBusStopFragment> extends BaseFragment_ViewBinding<T> {
  public NearByBusStopFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.stopListView = Utils.findRequiredViewAsType(source, R.id.stopListView, "field 'stopListView'", RecyclerView.class);
    target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.stopListView = null;
    target.loadingPanel = null;
  }
}

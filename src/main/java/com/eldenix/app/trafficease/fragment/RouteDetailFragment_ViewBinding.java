/*
 * Wires RouteDetailFragment's views and its toggleSize click to the fragment, and undoes that in
 * unbind. The constructor looks up each required view by id and assigns it to the matching field;
 * it throws if a view is missing, naming the field or method. The toggleSize view gets a
 * debouncing listener that calls toggleMap. unbind runs the base unbind first, then nulls every
 * field it set and drops the click listener, so the view no longer calls into the fragment.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class RouteDetailFragment_ViewBinding<T extends RouteDetailFragment> extends BaseFragment_ViewBinding<T> {
  private View toggleSizeView;

  public RouteDetailFragment_ViewBinding(final T fragment, View view) {
    super(fragment, view);
    fragment.mapHolder = Utils.findRequiredView(view, R.id.mapHolder, "field 'mapHolder'");
    fragment.startName = Utils.findRequiredViewAsType(view, R.id.startName, "field 'startName'", TextView.class);
    fragment.endName = Utils.findRequiredViewAsType(view, R.id.endName, "field 'endName'", TextView.class);
    fragment.priceText = Utils.findRequiredViewAsType(view, R.id.priceText, "field 'priceText'", TextView.class);
    fragment.lastUpdate = Utils.findRequiredViewAsType(view, R.id.lastUpdate, "field 'lastUpdate'", TextView.class);
    fragment.stopListView = Utils.findRequiredViewAsType(view, R.id.stopListView, "field 'stopListView'", RecyclerView.class);
    fragment.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", ImageView.class);
    fragment.bus_no = Utils.findRequiredViewAsType(view, R.id.bus_no, "field 'bus_no'", TextView.class);
    // The view parameter is reused to hold the toggleSize view, which is kept in a field so unbind
    // can clear its listener.
    view = Utils.findRequiredView(view, R.id.toggleSize, "method 'toggleMap'");
    toggleSizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.toggleMap();
      }
    });
  }

  @Override
  public void unbind() {
    RouteDetailFragment target = (RouteDetailFragment) this.target;

    super.unbind();

    target.mapHolder = null;
    target.startName = null;
    target.endName = null;
    target.priceText = null;
    target.lastUpdate = null;
    target.stopListView = null;
    target.logo = null;
    target.bus_no = null;

    toggleSizeView.setOnClickListener(null);
    toggleSizeView = null;
  }
}

/*
 * Connects a nearby-stop row holder to the views of its inflated row and later releases them. The
 * constructor looks up each id under source and assigns it to the matching holder field, with
 * Utils failing on a missing view or a wrong type. unbind nulls all seven fields and then the
 * stored target.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class NearByBusStopAdapter$ItemHolder_ViewBinding<T extends NearByBusStopAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public NearByBusStopAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.stationText = Utils.findRequiredViewAsType(source, R.id.stationText, "field 'stationText'", TextView.class);
    target.stationRouteText = Utils.findRequiredViewAsType(source, R.id.stationRouteText, "field 'stationRouteText'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.routeNum = Utils.findRequiredViewAsType(source, R.id.routeNumber, "field 'routeNum'", TextView.class);
    target.padder = Utils.findRequiredViewAsType(source, R.id.padder, "field 'padder'", LinearLayout.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", ImageButton.class);
    // container is taken as a plain View, so only its presence is checked, not its type.
    target.container = Utils.findRequiredView(source, R.id.cell, "field 'container'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.stationText = null;
    target.stationRouteText = null;
    target.distance = null;
    target.routeNum = null;
    target.padder = null;
    target.details = null;
    target.container = null;

    this.target = null;
  }
}

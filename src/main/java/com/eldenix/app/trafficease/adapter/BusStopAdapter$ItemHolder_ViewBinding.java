/*
 * Looks up the six views of a stop row by id and stores them in the holder's fields when
 * constructed. unbind later nulls each field and the stored target, so the holder no longer
 * references the row's views.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class BusStopAdapter$ItemHolder_ViewBinding<T extends BusStopAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public BusStopAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.inboundStation = Utils.findRequiredViewAsType(source, R.id.inbound_station, "field 'inboundStation'", TextView.class);
    target.outboundStation = Utils.findRequiredViewAsType(source, R.id.outbound_station, "field 'outboundStation'", TextView.class);
    target.inboundIcon = Utils.findRequiredViewAsType(source, R.id.inbound_icon, "field 'inboundIcon'", ImageView.class);
    target.outboundIcon = Utils.findRequiredViewAsType(source, R.id.outbound_icon, "field 'outboundIcon'", ImageView.class);
    // The two side containers are plain View fields, so they are found without the class check
    // that the text and icon lookups above pass.
    target.inBoundView = Utils.findRequiredView(source, R.id.inBoundView, "field 'inBoundView'");
    target.outBoundView = Utils.findRequiredView(source, R.id.outBoundView, "field 'outBoundView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inboundStation = null;
    target.outboundStation = null;
    target.inboundIcon = null;
    target.outboundIcon = null;
    target.inBoundView = null;
    target.outBoundView = null;

    this.target = null;
  }
}

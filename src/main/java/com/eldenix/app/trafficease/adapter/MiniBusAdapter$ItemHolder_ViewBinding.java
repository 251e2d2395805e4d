/*
 * Binds the logo ImageView and the four TextView fields of a MiniBusAdapter route-row holder to
 * views found by id in its row layout, and nulls them on unbind so the holder keeps no views.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class MiniBusAdapter$ItemHolder_ViewBinding<T extends MiniBusAdapter.ItemHolder> implements Unbinder {

  protected T target;

  public MiniBusAdapter$ItemHolder_ViewBinding(
      T target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the message names the field.
    target.bus_logo = Utils.findRequiredViewAsType(source, R.id.bus_logo, "field 'bus_logo'", ImageView.class);
    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
    target.bus_number = Utils.findRequiredViewAsType(source, R.id.bus_number, "field 'bus_number'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bus_logo = null;
    target.startName = null;
    target.bus_number = null;
    target.endName = null;
    target.priceText = null;

    this.target = null;
  }
}

/*
 * Looks up the five views of a bus route row by id and stores them in the holder's fields when
 * constructed. unbind later sets each field and the stored target to null, so the holder stops
 * referencing the row's views.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class BusAdapter$ItemHolder_ViewBinding<T extends BusAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public BusAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the row
    // view or the view found has a different type.
    target.bus_logo = Utils.findRequiredViewAsType(source, R.id.bus_logo, "field 'bus_logo'", ImageView.class);
    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
    target.bus_number = Utils.findRequiredViewAsType(source, R.id.bus_number, "field 'bus_number'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bus_logo = null;
    target.startName = null;
    target.bus_number = null;
    target.endName = null;
    target.priceText = null;

    this.target = null;
  }
}

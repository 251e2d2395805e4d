/*
 * Binds the four TextView fields of a FerryStopAdapter row holder to views found by id in its row
 * layout, and nulls them again on unbind.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class FerryStopAdapter$ItemHolder_ViewBinding<T extends FerryStopAdapter.ItemHolder> implements Unbinder {

  protected T target;

  public FerryStopAdapter$ItemHolder_ViewBinding(
      T target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the message names the field.
    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.routeName, "field 'routeName'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startName = null;
    target.endName = null;
    target.routeName = null;
    target.priceText = null;

    this.target = null;
  }
}

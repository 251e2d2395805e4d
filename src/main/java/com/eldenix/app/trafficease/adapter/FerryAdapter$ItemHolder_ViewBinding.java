/*
 * Ties a FerryAdapter.ItemHolder to its row view. The constructor finds the start, end, price and
 * route-name text views in the source view and stores them on the holder, and unbind sets all four
 * fields and the target back to null.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class FerryAdapter$ItemHolder_ViewBinding<T extends FerryAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public FerryAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row, naming the field in the message.
    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.routeName, "field 'routeName'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // A second unbind throws, so the binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startName = null;
    target.endName = null;
    target.priceText = null;
    target.routeName = null;

    this.target = null;
  }
}

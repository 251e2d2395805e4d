/*
 * Connects a tram stop row holder to its four text views and later lets them go. The constructor
 * finds each view by id inside the given row view and stores it on the holder, and unbind clears
 * those fields and the stored target.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class TramStopAdapter$ItemHolder_ViewBinding<T extends TramStopAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public TramStopAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.routeName = Utils.findRequiredViewAsType(source, R.id.routeName, "field 'routeName'", TextView.class);
    target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After a first unbind the target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startName = null;
    target.endName = null;
    target.routeName = null;
    target.priceText = null;

    this.target = null;
  }
}

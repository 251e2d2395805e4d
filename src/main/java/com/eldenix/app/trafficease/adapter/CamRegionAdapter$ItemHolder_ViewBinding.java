/*
 * Ties a CamRegionAdapter.ItemHolder to its row view. The constructor finds the startName text
 * view in the source view and stores it on the holder, and unbind clears that field and the
 * target.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class CamRegionAdapter$ItemHolder_ViewBinding<T extends CamRegionAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public CamRegionAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
  }

  public void unbind() {
    T target = this.target;
    // Calling unbind again throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.startName = null;

    this.target = null;
  }
}

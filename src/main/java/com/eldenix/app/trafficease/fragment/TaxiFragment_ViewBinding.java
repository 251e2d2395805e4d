/*
 * Binds the taxi screen's loading panel onto the fragment after the base bindings, and clears that
 * field again on unbind.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class TaxiFragment_ViewBinding<T extends TaxiFragment> extends BaseFragment_ViewBinding<T> {
  public TaxiFragment_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the layout has no RelativeLayout with this id.
    target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.loadingPanel = null;
  }
}

/*
 * Finds the loading panel in the inflated view and assigns it to the fragment after the base
 * binding runs, and unbind clears it.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class ParkingFragment_ViewBinding<T extends ParkingFragment> extends BaseFragment_ViewBinding<T> {
  public ParkingFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Held in a local so the field can still be cleared after the base unbind.
    T target = this.target;

    super.unbind();

    target.loadingPanel = null;
  }
}

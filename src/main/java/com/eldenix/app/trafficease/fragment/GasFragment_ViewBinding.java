/*
 * Fills GasFragment's loadingPanel from the layout when bound, failing at once if the view is
 * missing or not a RelativeLayout, and clears it after the base class unbinds.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class GasFragment_ViewBinding<T extends GasFragment> extends BaseFragment_ViewBinding<T> {
    public GasFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is read before the base unbind, so the field can still be cleared afterwards.
        GasFragment target = (GasFragment) this.target;
        super.unbind();
        target.loadingPanel = null;
    }
}

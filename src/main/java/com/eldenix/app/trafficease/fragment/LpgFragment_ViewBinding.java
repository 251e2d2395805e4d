/*
 * Binds LpgFragment's loadingPanel from the layout, failing at once if it is absent or not a
 * RelativeLayout, and clears it after the base class unbinds.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class LpgFragment_ViewBinding<T extends LpgFragment> extends BaseFragment_ViewBinding<T> {
    public LpgFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.loadingPanel = Utils.findRequiredViewAsType(source, R.id.loadingPanel, "field 'loadingPanel'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // The target is kept in a local before super.unbind(), so the field can still be cleared
        // afterwards.
        LpgFragment target = (LpgFragment) this.target;
        super.unbind();
        target.loadingPanel = null;
    }
}

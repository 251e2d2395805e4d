/*
 * Fills the four view fields of a MiniBusStopAdapter.ItemHolder from one row view when
 * constructed, and sets them back to null on unbind, after which this object no longer holds the
 * holder.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class MiniBusStopAdapter$ItemHolder_ViewBinding<T extends MiniBusStopAdapter.ItemHolder> implements Unbinder {
    protected T target;

    public MiniBusStopAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the view by id inside source and throws an exception naming the field
        // if the view is missing or of another type.
        target.bus_logo = Utils.findRequiredViewAsType(source, R.id.bus_logo, "field 'bus_logo'", ImageView.class);
        target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
        target.bus_number = Utils.findRequiredViewAsType(source, R.id.bus_number, "field 'bus_number'", TextView.class);
        target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bus_logo = null;
        target.startName = null;
        target.bus_number = null;
        target.endName = null;

        this.target = null;
    }
}

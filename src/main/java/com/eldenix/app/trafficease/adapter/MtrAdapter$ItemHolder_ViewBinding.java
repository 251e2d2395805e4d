/*
 * Fills the four view fields of an MtrAdapter.ItemHolder from one row view when constructed, and
 * sets them back to null on unbind, after which this object no longer holds the holder.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class MtrAdapter$ItemHolder_ViewBinding<T extends MtrAdapter.ItemHolder> implements Unbinder {
    protected T target;

    public MtrAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.inboundStation = Utils.findRequiredViewAsType(source, R.id.inbound_station, "field 'inboundStation'", TextView.class);
        target.inboundIcon = Utils.findRequiredViewAsType(source, R.id.inbound_icon, "field 'inboundIcon'", ImageView.class);
        // inBoundView is bound as a plain View, so it is found without a type check; the other
        // three are checked as TextView or ImageView.
        target.inBoundView = Utils.findRequiredView(source, R.id.inBoundView, "field 'inBoundView'");
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inboundStation = null;
        target.inboundIcon = null;
        target.inBoundView = null;
        target.line = null;

        this.target = null;
    }
}

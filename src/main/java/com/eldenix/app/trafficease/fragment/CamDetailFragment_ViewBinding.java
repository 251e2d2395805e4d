/*
 * Connects a CamDetailFragment to the views of its layout through Butter Knife. The constructor
 * looks up the map holder, the start and end name labels, the stop list and the size toggle, and
 * sends the toggle's clicks to toggleMap. unbind lets the base class release its part, then clears
 * these references and the click listener again.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class CamDetailFragment_ViewBinding<T extends CamDetailFragment> extends BaseFragment_ViewBinding<T> {
    /**
     * Held only so that unbind can detach the click listener later, because the fragment has no
     * field for this view.
     */
    private View toggleSizeButton;

    public CamDetailFragment_ViewBinding(final T fragment, View view) {
        super(fragment, view);
        fragment.mapHolder = Utils.findRequiredView(view, R.id.mapHolder, "field 'mapHolder'");
        fragment.startName = Utils.findRequiredViewAsType(view, R.id.startName, "field 'startName'", TextView.class);
        fragment.endName = Utils.findRequiredViewAsType(view, R.id.endName, "field 'endName'", TextView.class);
        fragment.stopListView = Utils.findRequiredViewAsType(view, R.id.stopListView, "field 'stopListView'", RecyclerView.class);
        // The description names the bound method and is used in the error that findRequiredView
        // raises when the layout has no toggleSize view.
        this.toggleSizeButton = Utils.findRequiredView(view, R.id.toggleSize, "method 'toggleMap'");
        // Butter Knife's debouncing listener ignores a click that arrives before the previous one
        // has been handled, so one tap runs toggleMap once.
        this.toggleSizeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.toggleMap();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local before super.unbind() runs, so clearing the fields below
        // no longer depends on this.target.
        CamDetailFragment fragment = (CamDetailFragment) this.target;
        super.unbind();
        fragment.mapHolder = null;
        fragment.startName = null;
        fragment.endName = null;
        fragment.stopListView = null;
        // Detaching the listener drops its reference to the fragment, so the view can no longer
        // keep the fragment reachable.
        this.toggleSizeButton.setOnClickListener(null);
        this.toggleSizeButton = null;
    }
}

/*
 * Looks up a MiniBusFragment's list, search box and spinner by id and type when bound, failing
 * immediately on a missing or mistyped view, and sets the three fields back to null on unbind.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class MiniBusFragment_ViewBinding<T extends MiniBusFragment> extends BaseFragment_ViewBinding<T> {
    public MiniBusFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", EditText.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local before the base unbind runs, so this method needs
        // nothing further from the base class.
        MiniBusFragment target = (MiniBusFragment) this.target;
        super.unbind();
        target.listView = null;
        target.searchBox = null;
        target.spinner = null;
    }
}

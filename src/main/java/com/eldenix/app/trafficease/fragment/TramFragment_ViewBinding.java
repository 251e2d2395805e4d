/*
 * Wires the tram screen's list, search box and spinner onto the fragment after the base class
 * binds its own views. On unbind it nulls all three, so the fragment keeps no views once its
 * layout is gone.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class TramFragment_ViewBinding<T extends TramFragment> extends BaseFragment_ViewBinding<T> {
  public TramFragment_ViewBinding(T target, View source) {
    super(target, source);

    // The RecyclerView comes from R.id.listView but is stored in listView. All three lookups are
    // required.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
    target.searchBox = Utils.findRequiredViewAsType(source, R.id.searchBox, "field 'searchBox'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
  }

  @Override public void unbind() {
    // Read before super.unbind() so the fields can still be cleared whatever that call does to the
    // stored target.
    T target = this.target;

    super.unbind();

    target.listView = null;
    target.searchBox = null;
    target.spinner = null;
  }
}

/*
 * Fills NewsDetailFragment's detailText from the view with that id after the base bindings,
 * failing with the field named if it is missing or not a TextView, and clears it after the base
 * unbind.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class NewsDetailFragment_ViewBinding<T extends NewsDetailFragment> extends BaseFragment_ViewBinding<T> {
  public NewsDetailFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.detailText = null;
  }
}

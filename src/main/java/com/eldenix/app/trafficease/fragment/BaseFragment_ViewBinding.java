/*
 * Holds the bound target until unbind; a second unbind throws IllegalStateException, because
 * target is already null by then.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;

import butterknife.Unbinder;

public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
  protected T target;

  public BaseFragment_ViewBinding(T target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  }
}

/*
 * Finds the news RecyclerView and SwipeRefreshLayout in the inflated view and assigns them to the
 * fragment's fields after the base binding runs, and unbind clears them again.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class NewsFragment_ViewBinding<T extends NewsFragment> extends BaseFragment_ViewBinding<T> {
  public NewsFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.newsList = Utils.findRequiredViewAsType(source, R.id.newslist, "field 'newsList'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local first, so the fields can still be cleared after the base
    // unbind runs.
    T target = this.target;

    super.unbind();

    target.newsList = null;
    target.swipeLayout = null;
  }
}

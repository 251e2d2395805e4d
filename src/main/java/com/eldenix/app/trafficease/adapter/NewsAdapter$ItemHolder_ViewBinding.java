/*
 * Assigns a news row holder's subject and datetimeText fields from its inflated row, failing
 * through Utils if either view is missing or is not a TextView. unbind nulls both fields and the
 * target, and throws if called again.
 */
package com.eldenix.app.trafficease.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class NewsAdapter$ItemHolder_ViewBinding<T extends NewsAdapter.ItemHolder> implements Unbinder {
  protected T target;

  public NewsAdapter$ItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
    target.datetimeText = Utils.findRequiredViewAsType(source, R.id.datetimeText, "field 'datetimeText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.subject = null;
    target.datetimeText = null;

    this.target = null;
  }
}

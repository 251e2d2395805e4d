/*
 * Binds the WebView onto the fragment's webView field after the base bindings, failing if the
 * layout lacks it, and clears the field on unbind.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class WebFragment_ViewBinding<T extends WebFragment> extends BaseFragment_ViewBinding<T> {
  public WebFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}

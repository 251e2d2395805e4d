/*
 * Assigns langGroup from the inflated view, throwing if the id is missing or is not a RadioGroup,
 * and clears it on unbind; the base class drops its target reference and throws on a second
 * unbind.
 */
package com.eldenix.app.trafficease.fragment;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class AppSettingFragment_ViewBinding<T extends AppSettingFragment> extends BaseFragment_ViewBinding<T> {
  public AppSettingFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.langGroup = Utils.findRequiredViewAsType(source, R.id.langGroup, "field 'langGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.langGroup = null;
  }
}

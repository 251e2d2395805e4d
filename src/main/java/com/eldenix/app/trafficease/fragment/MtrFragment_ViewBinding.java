/*
 * Connects MtrFragment's fields and click handlers to an inflated view. The constructor looks up
 * three required views and wires the toggleSize and view_detail buttons to toggleMap and
 * viewDetail. unbind clears those fields and listeners after the base binding is unbound.
 */
package com.eldenix.app.trafficease.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;

public class MtrFragment_ViewBinding<T extends MtrFragment> extends BaseFragment_ViewBinding<T>
{
	/**
	 * The buttons are kept so unbind can detach their listeners.
	 */
	private View toggleSizeButton;
	private View viewDetailButton;

	public MtrFragment_ViewBinding(final T target, View source)
	{
		super(target, source);

		// findRequiredView throws if the id is absent, and its message names the field or method
		// that needed it.
		target.mapHolder = Utils.findRequiredView(source, R.id.mapHolder, "field 'mapHolder'");
		target.stopListView = Utils.findRequiredViewAsType(source, R.id.stopListView, "field 'stopListView'", RecyclerView.class);
		target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);

		toggleSizeButton = Utils.findRequiredView(source, R.id.toggleSize, "method 'toggleMap'");
		// A DebouncingOnClickListener ignores a repeat click that arrives before the current click
		// has been dispatched.
		toggleSizeButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.toggleMap();
			}
		});

		viewDetailButton = Utils.findRequiredView(source, R.id.view_detail, "method 'viewDetail'");
		viewDetailButton.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View view)
			{
				target.viewDetail();
			}
		});
	}

	@Override
	public void unbind()
	{
		T target = this.target;
		super.unbind();

		// The fragment fields are nulled so it holds no views after unbinding.
		target.mapHolder = null;
		target.stopListView = null;
		target.spinner = null;

		toggleSizeButton.setOnClickListener(null);
		toggleSizeButton = null;
		viewDetailButton.setOnClickListener(null);
		viewDetailButton = null;
	}
}

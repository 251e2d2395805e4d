/*
 * Row holder for bus lists that keeps a reference to its adapter beside the row view it wraps.
 */
package com.eldenix.app.trafficease.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

public class BusViewHolder extends RecyclerView.ViewHolder{

    RelativeLayout cellLayout;
    final BusAdapter adapter;
    public BusViewHolder(BusAdapter adap, View itemView) {
        super(itemView);

        this.adapter = adap;


    }

}

/*
 * Shows a route's inbound and outbound stops side by side, one row per index, with each half of a
 * row naming the stop at that index in its direction, or blank past that direction's end. setStops
 * copies both lists in. Tapping a filled half stores that index and direction as the selection,
 * rebinds every row so only that half is highlighted, and then reports the direction and index to
 * the BusRangeListener. Stop names use namec when the LANG preference read in the constructor is
 * "CHI", and namee otherwise.
 */
package com.eldenix.app.trafficease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class BusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<TmStop> inboundStops = new ArrayList<>();
    private List<TmStop> outboundStops = new ArrayList<>();
    /**
     * -1 means no stop is selected, and onBindViewHolder then highlights nothing.
     */
    private int selectedPosition=-1;
    /**
     * Only DIRECTION_FORWARD is checked when highlighting; any other value highlights the outbound
     * side.
     */
    private int selectedDirection;
    BusRangeListener listener;
    private Context context;
    private LayoutInflater inflater;
    private String language;

    public BusStopAdapter(Context c, BusRangeListener l) {
        context = c;
        inflater = LayoutInflater.from(context);
        language = AppHelper.getPref(context, "LANG", "CHI");
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same stop cell layout, matching the constant view type below.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_stop_cell, parent, false);
        return new BusStopAdapter.ItemHolder(v);
    }
    public void clearStops(){
        inboundStops.clear();
        outboundStops.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the selected row and side and rebinds all rows, so the old highlight is cleared and
     * the new one drawn.
     */
    public void setSelection(int position, int _direction){
        selectedPosition = position;
        selectedDirection = _direction;
        notifyDataSetChanged();
    }
    public void setStops(List<TmStop> inbound, List<TmStop> outbound) {
        // The stops are copied into the adapter's own lists, so clearStops never empties the
        // caller's lists.
        this.clearStops();
        inboundStops.addAll(inbound);
        outboundStops.addAll(outbound);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // There is one row per index of the longer direction. Example: 12 inbound and 9 outbound
        // stops give 12 rows, and rows 9 to 11 show only an inbound stop.
        return Math.max(inboundStops.size(),outboundStops.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        final ItemHolder child = (BusStopAdapter.ItemHolder) holder;
        // If a row is past the end of a direction, that side's text is blanked, its icon made
        // INVISIBLE, which keeps the icon's space in the layout, and its click listener removed.
        if(pos < inboundStops.size()) {
            child.inboundStation.setText(language.equals("CHI") ? inboundStops.get(pos).namec : inboundStops.get(pos).namee);
            // The listener captures pos from this bind. setSelection's notifyDataSetChanged
            // rebinds every row, so the captured positions are refreshed after each selection. The
            // selection is updated before the range listener is told.
            child.inBoundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(pos, AppConstants.DIRECTION_FORWARD);
                    listener.onRangeSelected(AppConstants.DIRECTION_FORWARD, pos);
                }
            });
            child.inboundIcon.setVisibility(View.VISIBLE);
            // The first-stop check wins, so a direction with a single stop shows the first icon,
            // not the last. Example: with 5 stops, pos 0 gets first, pos 4 gets last, and pos 1 to
            // 3 get mid.
            if (pos == 0) {
                child.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_blue_first));
            } else if (pos == (inboundStops.size() - 1)) {
                child.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_blue_last));
            } else {
                child.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_blue_mid));
            }
        }else{
            child.inBoundView.setOnClickListener(null);
            child.inboundStation.setText("");
            child.inboundIcon.setVisibility(View.INVISIBLE);
        }
        if(pos < outboundStops.size()) {
            child.outboundStation.setText(language.equals("CHI") ? outboundStops.get(pos).namec : outboundStops.get(pos).namee);
            child.outBoundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelection(pos, AppConstants.DIRECTION_BACKWARD);
                    listener.onRangeSelected(AppConstants.DIRECTION_BACKWARD, pos);
                }
            });
            child.outboundIcon.setVisibility(View.VISIBLE);
            if (pos == 0) {
                child.outboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_first));
            } else if (pos == (outboundStops.size() - 1)) {
                child.outboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_last));
            } else {
                child.outboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_mid));
            }
        }else{
            child.outBoundView.setOnClickListener(null);
            child.outboundStation.setText("");
            child.outboundIcon.setVisibility(View.INVISIBLE);
        }

        // Both backgrounds are set on every bind, because a recycled holder keeps the colour of
        // the row it showed before. Only the selected row's chosen side gets colorAccent.
        if(selectedPosition > -1 &&  selectedPosition == pos) {
            if( selectedDirection ==AppConstants.DIRECTION_FORWARD) {
                child.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                child.outBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }else{
                child.outBoundView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                child.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }else{
            child.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));
            child.outBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    /**
     * Holds one stop row. ButterKnife.bind fills its views, and each side's click handling is set
     * in onBindViewHolder rather than here.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.inbound_station)
        TextView inboundStation;
        @BindView(R.id.outbound_station)
        TextView outboundStation;
        @BindView(R.id.inbound_icon)
        ImageView inboundIcon;
        @BindView(R.id.outbound_icon)
        ImageView outboundIcon;
        @BindView(R.id.inBoundView)
        View inBoundView;
        @BindView(R.id.outBoundView)
        View outBoundView;
        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }

    }
}

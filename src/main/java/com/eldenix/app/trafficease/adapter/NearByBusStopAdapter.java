/*
 * Shows nearby bus stops as a list of rows and reports taps on them to a MultiSelectListener.
 * setStops replaces the adapter's list, and every change calls notifyDataSetChanged, so all
 * visible rows rebind. onBindViewHolder fills a row in the language read at construction, colours
 * its side strip by direction and paints the one selected row. A tap on a row sets that selection
 * through setSelectedPosition before reporting the tap.
 */
package com.eldenix.app.trafficease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class NearByBusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    List<TmStop> stops = new ArrayList<>();
    private String language;
    MultiSelectListener listener;
    /**
     * -1 means no row is highlighted; onBindViewHolder compares this value with each row's
     * position.
     */
    private int selectedPosition = -1;

    public NearByBusStopAdapter(Context context, MultiSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Read once here, so a later change to the preference shows only in a new adapter; the
        // value "CHI" picks namec, start_namec and end_namec, and any other value picks the
        // matching fields ending in e.
        language = AppHelper.getPref(this.context, "LANG", "CHI");
        this.listener = listener;
    }

    public void clear() {
        stops.clear();
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPos) {
        selectedPosition = selectedPos;
        notifyDataSetChanged();
    }

    /**
     * Copies the given stops into the adapter's own list, so the caller's list is never cleared.
     */
    public void setStops(List<TmStop> stops) {
        // clear() already notifies, so observers see an empty list first and then a second
        // notification after the copy.
        clear();
        this.stops.addAll(stops);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a row's id changes whenever the list is replaced.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Positions at or past the list size leave the holder untouched. The distance is cast to
        // int, which drops the fraction: 87.6 shows as "87m".
        if (position < stops.size()) {
            ((ItemHolder) holder).stationText.setText(language.equals("CHI") ? stops.get(position).namec : stops.get(position).namee);
            ((ItemHolder) holder).stationRouteText.setText(language.equals("CHI") ? stops.get(position).start_namec + " > " + stops.get(position).end_namec : stops.get(position).start_namee + " > " + stops.get(position).end_namee);
            ((ItemHolder) holder).distance.setText((int) stops.get(position).distance + "m");
            ((ItemHolder) holder).routeNum.setText(stops.get(position).rnamec);
            ((ItemHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Highlights the row first, then reports forward with the row position.
                    setSelectedPosition(position);
                    listener.onRangeSelected(AppConstants.DIRECTION_FORWARD, position);
                }
            });
            ((ItemHolder) holder).details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details button reports only the stop's rid and leaves the highlight
                    // unchanged.
                    listener.onSelect(stops.get(position).rid);
                }
            });
            // Any rseq other than forward or backward leaves the padder colour from the view's
            // previous binding.
            if (stops.get(position).rseq == AppConstants.DIRECTION_FORWARD) {
                ((ItemHolder) holder).padder.setBackgroundColor(context.getResources().getColor(R.color.blueRouteColor));
            } else if (stops.get(position).rseq == AppConstants.DIRECTION_BACKWARD) {
                ((ItemHolder) holder).padder.setBackgroundColor(context.getResources().getColor(R.color.redRouteColor));
            }

            // Both branches set the colour so that a recycled view does not keep a highlight from
            // another row.
            if (selectedPosition > -1 && selectedPosition == position) {
                ((ItemHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            } else {
                ((ItemHolder) holder).container.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.bus_nearby_cell, viewGroup, false);

        // Every row uses bus_nearby_cell, as getItemViewType gives 1 for all positions.
        return new ItemHolder(view);
    }


    /**
     * Holds one row's views; the annotated ids match those that the generated binding class looks
     * up when ButterKnife.bind runs in the constructor.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stationText)
        TextView stationText;
        @BindView(R.id.stationRouteText)
        TextView stationRouteText;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.routeNumber)
        TextView routeNum;
        @BindView(R.id.padder)
        LinearLayout padder;
        @BindView(R.id.details)
        ImageButton details;
        @BindView(R.id.cell)
        View container;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}

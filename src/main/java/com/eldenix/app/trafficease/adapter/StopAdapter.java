/*
 * Shows bus stops matching a text search as a RecyclerView list, each row with the stop name, the
 * two ends of its route and the route number with an operator logo. Rows enter through the Filter:
 * performFiltering asks StopQuery.searchBusStops for the lower-cased query, and publishResults
 * swaps that result in as the row list and redraws. Each bind looks up the stop's route with
 * RouteQuery.findByEid using the stop's rid, and a tap reports that rid to the StopSelectListener.
 * The language preference, read once when the adapter is built, decides whether Chinese or English
 * fields are shown.
 */
package com.eldenix.app.trafficease.adapter;

import com.bumptech.glide.DrawableRequestBuilder;
import org.apache.commons.lang3.StringUtils;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.query.StopQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;

public class StopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Rows currently shown; publishResults replaces the whole list rather than appending to it,
     * and clear() empties whichever list it then refers to.
     */
    ArrayList<TmStop> stops = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private DrawableRequestBuilder<String> imageLoader;
    /**
     * Told the rid of a tapped stop, which is the same value used to look up the row's route.
     */
    StopSelectListener listener;
    /**
     * Read once at construction, so a later change to the "LANG" preference shows only in a new
     * adapter; any value other than "CHI" selects the English fields.
     */
    private String language;

    public StopAdapter(Context context, DrawableRequestBuilder<String> imageLoader, StopSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        this.language = AppHelper.getPref(this.context, "LANG", "CHI");
        this.listener = listener;
    }

    /**
     * Empties the list in place, so if stops refers to the list from the last filter result, that
     * result list is emptied too.
     */
    public void clear() {
        stops.clear();
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on every call, so nothing is kept between searches apart from what
        // publishResults writes into stops.
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<TmStop> filtered = new ArrayList<>();

                // A null or empty query yields an empty list, so clearing the search box empties
                // the list instead of showing every stop.
                if (constraint == null || constraint.length() == 0) {
                    filtered = new ArrayList<>();


                } else {
                    // Some search has happened

                    constraint = constraint.toString().toLowerCase();
                    // The cast requires searchBusStops to return an ArrayList; the query is
                    // already lower-cased by the line above, so the second toLowerCase changes
                    // nothing.
                    filtered = (ArrayList<TmStop>) StopQuery.searchBusStops(constraint.toString().toLowerCase());

                }

                results.count = filtered.size();
                results.values = filtered;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Android's Filter calls publishResults on the main thread, so swapping the list
                // and notifying the RecyclerView happen together there.
                stops = (ArrayList<TmStop>) results.values;
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView sees zero rows instead of throwing.
        return stops == null ? 0 : stops.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an id names a row slot, not a particular stop.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        ItemHolder cellHolder = (ItemHolder) holder;
        // The listener is replaced on every bind and reads stops.get(i) at tap time, so it uses
        // whatever list is current when the row is tapped, not the list at bind time.
        cellHolder.setClickListener
                (new StopItemClickListener() {
                             public void onItemClick(View view, int i, int viewType, String extra1, String extra2) {

                                 listener.onSelect(stops.get(i).rid);

                             }
                         }
                );
        // The route record supplies the route number and the operator code that picks the logo.
        TmRoute route =  RouteQuery.findByEid(stops.get(position).rid);
        cellHolder.startName.setText(language.equals("CHI") ? stops.get(position).namec : stops.get(position).namee);
        // Joins the route's two ends, for example start "A" and end "B" give "A <-> B".
        cellHolder.endName.setText(language.equals("CHI") ? stops.get(position).start_namec+" <-> "+stops.get(position).end_namec : stops.get(position).start_namee+" <-> "+stops.get(position).end_namee);
        cellHolder.bus_number.setText(language.equals("CHI") ? route.namec : route.namee);
        // recycled cells may have had the logo hidden
        cellHolder.bus_logo.setVisibility(View.VISIBLE);
        // StringUtils.equals tolerates a null com_code, which then falls through to the final
        // branch; each code must match exactly, so "KMB+CTB" only picks the combined logo.
        if (StringUtils.equals(route.com_code,"KMB")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb));
        }  else if (StringUtils.equals(route.com_code,"CTB")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ctb));
        } else if (StringUtils.equals(route.com_code, "NWFB")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nwfb));
        } else if (StringUtils.equals(route.com_code,"LWB")){
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb));
        }  else if (StringUtils.equals(route.com_code, "NLB")){
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nlb));
        } else if (StringUtils.equals(route.com_code, "KMB+CTB")){
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_ctb));
        } else if (StringUtils.equals(route.com_code, "KMB+NWFB")){
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_nwfb));
        } else if (StringUtils.equals(route.com_code, "LWB+CTB")){
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb_ctb));
        } else if (StringUtils.equals(route.com_code, "PI")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.pi));
        } else if (StringUtils.equals(route.com_code, "DB")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.db));
        } else if (StringUtils.equals(route.com_code, "XB")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.xb));
        } else if (StringUtils.equals(route.com_code, "LRTFeeder")) {
            cellHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lrtfeeder));
        }  else {
            // An unknown or null operator code hides the logo with INVISIBLE, so the row keeps its
            // space and the text stays aligned with rows that have a logo.
            cellHolder.bus_logo.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false lets the row take its layout parameters from
        // the RecyclerView without adding it twice.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.stop_cell, parent, false);
        return new ItemHolder(this, v);

    }

    /**
     * Holds one row's views, filled in by ButterKnife, and passes a tap anywhere on the row to the
     * listener that onBindViewHolder sets.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.bus_logo)
        ImageView bus_logo;

        @BindView(R.id.startName)
        TextView startName;
        @BindView(R.id.bus_number)
        TextView bus_number;
        @BindView(R.id.endName)
        TextView endName;


        String extra1;
        String extra2;
        private StopItemClickListener clickListener;
        final StopAdapter adapter;

        public ItemHolder(StopAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Fills the @BindView fields from the row view; they stay null until this call.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }

        public void setClickListener(StopItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Requires setClickListener to have run first, which every onBindViewHolder does;
            // getPosition gives the row's adapter position at the moment of the tap.
            this.clickListener.onItemClick(view, getPosition(), 1, this.extra1, this.extra2);
        }


    }

    /**
     * Assigns the four row views by id; findRequiredViewAsType fails if a view is missing or has a
     * different type.
     */
    public static class ItemHolder_ViewBinding<T extends ItemHolder> implements Unbinder {
        protected T target;

        public ItemHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.bus_logo = Utils.findRequiredViewAsType(source, R.id.bus_logo, "field 'bus_logo'", ImageView.class);
            target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
            target.bus_number = Utils.findRequiredViewAsType(source, R.id.bus_number, "field 'bus_number'", TextView.class);
            target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);

        }

        /**
         * Clears the view references so the holder keeps no views; a second call finds target null
         * and throws.
         */
        public void unbind() {

            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.bus_logo = null;
            target.startName = null;
            target.bus_number = null;
            target.endName = null;

            this.target = null;
        }
    }
}

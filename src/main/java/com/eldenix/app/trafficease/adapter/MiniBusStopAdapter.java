/*
 * Shows minibus stops in a RecyclerView, one row per TmStop, each with the stop name, its route's
 * start and end names, the route number and an operator logo. The list is filled by setStops or by
 * the filter, whose query result from a worker thread replaces the list on publish; binding looks
 * up each row's route through RouteQuery. A tap goes from the ItemHolder's click handler, through
 * the listener set on bind, to the MiniBusStopSelectListener with the stop's rid.
 */
package com.eldenix.app.trafficease.adapter;

import com.bumptech.glide.DrawableRequestBuilder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.query.StopQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MiniBusStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   implements Filterable{
    private LayoutInflater  inflater;
    private Context context;
    /**
     * getItemCount, binding and the click callback all index into this list, and publishResults
     * swaps it for the query's list instead of copying into it.
     */
    ArrayList<TmStop> stops=new ArrayList<TmStop>();
    private DrawableRequestBuilder<String> imageLoader;
    private String language;

    MiniBusStopSelectListener listener;
    public MiniBusStopAdapter(Context context, DrawableRequestBuilder<String> imageLoader, MiniBusStopSelectListener  clicklistener){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        // Read once here, so a later change to the LANG preference shows only in a new adapter;
        // "CHI" picks the Chinese name fields and any other value the English ones.
        this.language=AppHelper.getPref(context, "LANG", "CHI");
        this.listener=clicklistener;

    }
    public void clearStops() {
        stops.clear();
        notifyDataSetChanged();
    }

    /**
     * Clearing first makes the new list replace the old one rather than extend it; the items are
     * copied in, so later adds to the caller's list are not seen.
     */
    public void setStops(List<TmStop> list) {
        clearStops();
        stops.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public android.widget.Filter getFilter() {
        // Each call builds a new Filter object, and the adapter keeps no reference to it.
        android.widget.Filter filter = new android.widget.Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the main thread after performFiltering; stops now points at the query's
                // list, so later clearStops or setStops calls change that list.
                stops = (ArrayList<TmStop>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence search) {


                android.widget.Filter.FilterResults results = new android.widget.Filter.FilterResults();

                // Android's Filter runs this on a worker thread. An empty or null search loads
                // every stop from findMiniBusStops; any other text goes to searchMiniBusStops
                // lowercased.
                if (search == null || search.length() == 0) {

                    List<TmStop> origs= StopQuery.findMiniBusStops();
                    results.count = origs.size();
                    results.values = origs;

                } else {
                    // Example: a search for "Mong Kok" is passed on as "mong kok".
                    String sc = search.toString().toLowerCase();

                    ArrayList<TmStop> origs=(ArrayList<TmStop>) StopQuery.searchMiniBusStops(sc);
                    results.count = origs.size();
                    results.values = origs;

                    }

                return results;
            }
        };
        return filter;
    }
    @Override
    public int getItemCount() {
        return this.stops.size();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Every holder comes from onCreateViewHolder as an ItemHolder, and there is only one
            // view type, so this cast holds.
            final ItemHolder  itemHolder = (ItemHolder) holder;
        // Each bind replaces the holder's previous listener. The new one finds the stop by the
        // position reported at click time, not the position bound here, and passes on its rid.
        itemHolder.setListener(new MiniBusStopItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, int no, String routeKey, String stopKey) {
                listener.onSelect(stops.get(pos).rid);

            }
        });

            // The route is looked up by the stop's rid on every bind and supplies both the route
            // number and the operator code.
            TmRoute route= RouteQuery.findByEid(stops.get(position).rid);
            itemHolder.startName.setText(language.equals("CHI")?stops.get(position).namec:stops.get(position).namee);
            // Example: in Chinese, start_namec "A" and end_namec "B" show as "A <-> B".
            itemHolder.endName.setText(language.equals("CHI")?
                    stops.get(position).start_namec +" <-> "+stops.get(position).end_namec :
                stops.get(position).start_namee +" <-> "+stops.get(position).end_namee);
            itemHolder.bus_number.setText(language.equals("CHI")?route.namec :route.namee) ;

            // recycled holders may still have the logo hidden
            itemHolder.bus_logo.setVisibility(View.VISIBLE);
            // Matching is exact and null-safe, so a null com_code or one in another case such as
            // "kmb" reaches the last branch; joint codes like "KMB+CTB" have their own combined
            // logo.
            if (StringUtils.equals(route.com_code, "KMB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb));
            } else if (StringUtils.equals(route.com_code, "CTB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ctb));
            } else if (StringUtils.equals(route.com_code, "NWFB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nwfb));
            } else if (StringUtils.equals(route.com_code, "LWB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb));
            } else if (StringUtils.equals(route.com_code, "NLB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nlb));
            } else if (StringUtils.equals(route.com_code, "KMB+CTB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_ctb));
            } else if (StringUtils.equals(route.com_code, "KMB+NWFB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_nwfb));
            } else if (StringUtils.equals(route.com_code, "LWB+CTB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb_ctb));
            } else if (StringUtils.equals(route.com_code, "PI")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.pi));
            } else if (StringUtils.equals(route.com_code, "DB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.db));
            } else if (StringUtils.equals(route.com_code, "XB")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.xb));
            } else if (StringUtils.equals(route.com_code, "LRTFeeder")) {
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lrtfeeder));
            }else{
                // INVISIBLE rather than GONE keeps the logo's space in the layout.
                itemHolder.bus_logo.setVisibility(View.INVISIBLE);
            }




    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, because RecyclerView adds the
        // row itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.stop_cell, parent, false);
        return new ItemHolder(itemview);
    }



    /**
     * Clicks go through the listener set on each bind, with 1 as no and then routeKey and
     * stopKey.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @BindView(R.id.bus_logo) ImageView bus_logo;

        @BindView(R.id.startName) TextView startName;
        @BindView(R.id.bus_number) TextView bus_number;

        @BindView(R.id.endName) TextView endName;
        String routeKey;
        String stopKey;

        private MiniBusStopItemClickListener listener;
        public ItemHolder(View itemView) {


            super(itemView);
            // Must run before any field is used; it fills bus_logo, startName, bus_number and
            // endName from this row.
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, and this holder is its only click handler.
            itemView.setOnClickListener(this);

        }

        public void setListener(MiniBusStopItemClickListener listener) {
            this.listener = listener;
        }
        @Override
        public void onClick(View view) {
           // getPosition gives the holder's current position, and the listener used is the one set
           // by the latest onBindViewHolder.
           listener.onItemClick( view, getPosition(), 1, routeKey, stopKey);
        }


    }
}

/*
 * Lists tram stops, filters them by typed text and reports the route id of a tapped stop. setStops
 * or the filter fill the stops list, and each bound row reads a stop, looks up its route and fills
 * three text views in the language read at construction. A tap goes from ItemHolder.onClick
 * through a callback set at bind time to the RouteSelectListener.
 */
package com.eldenix.app.trafficease.adapter;

import com.bumptech.glide.DrawableRequestBuilder;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

public class TramStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Backing list for every count and bind; publishResults swaps in the filter's result list, so
     * later setStops calls change that list's contents.
     */
    ArrayList<TmStop> stops = new ArrayList<>();

    private String language;
    private LayoutInflater inflater;
    private DrawableRequestBuilder<String> requests;
    private Context context;
    RouteSelectListener routeListener;
    public TramStopAdapter(Context context, DrawableRequestBuilder<String> requests, RouteSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.requests = requests;
        // Read only once: a value of exactly "CHI", also the default, picks the fields ending in c
        // at bind time, and any other value picks those ending in e.
        this.language = AppHelper.getPref(context, "LANG", "CHI");
        this.routeListener = listener;
    }

    public void clearStops() {
        stops.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents, not the list object; the adapter is notified once after clearing and
     * again after adding.
     */
    public void setStops(List<TmStop> data) {
        this.clearStops();
        stops.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {

                stops = (ArrayList<TmStop>) filterResults.values;
                notifyDataSetChanged();
            }
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                Filter.FilterResults results = new FilterResults();

                // A null or empty query shows the full findTramStops list rather than nothing.
                if (charSequence == null || charSequence.length() == 0) {
                    List<TmStop> items = StopQuery.findTramStops();
                    results.count = items.size();
                    results.values = items;
                } else {
                    ArrayList<TmStop> items = (ArrayList<TmStop>) StopQuery.searchTramStops(charSequence.toString().toLowerCase());
                    results.count = items.size();
                    results.values = items;
                }

                return results;
            }
        };
        return filter;
    }

    @Override
    public int getItemCount() {
        return stops.size();
    }


    @Override
    public long getItemId(int position) {
        // Ids follow positions, so a stop's id changes when the list is filtered or replaced.
        return position;
    }



    @Override
    public int getItemViewType(int position) {

        // Every row is one kind, so onCreateViewHolder ignores viewType.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemHolder itemHolder = (ItemHolder) holder;
        // The callback is replaced on each bind, so a recycled holder reports for its current
        // stop. Its position comes from the holder at tap time; tapping the third row gives 2 and
        // sends stops.get(2).rid.
        itemHolder.setClickListener(new TramStopItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int no, String eid, String type) {
                routeListener.onSelect(stops.get(position).rid);
            }
        });
        // The stop's rid looks up the route whose name fills routeName.
        TmRoute route = RouteQuery.findByEid(stops.get(position).rid);
        itemHolder.startName.setText(language.equals("CHI")?stops.get(position).namec:stops.get(position).namee);
        // Joins the route's two ends, so ends A and B show as "A <-> B".
        itemHolder.endName.setText(language.equals("CHI")?stops.get(position).start_namec
                +" <-> "+stops.get(position).end_namec:stops.get(position).start_namee +" <-> "+stops.get(position).end_namee);
        itemHolder.routeName.setText(language.equals("CHI")?route.namec:route.namee);
        // Stop rows show no price, so the price view is hidden on every bind.
        itemHolder.priceText.setVisibility(View.GONE);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tram_route_cell, parent, false);
        return new ItemHolder(v);
    }


    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.startName)
        TextView startName;
        @BindView(R.id.endName)
        TextView endName;
        @BindView(R.id.routeName)
        TextView routeName;
        @BindView(R.id.priceText)
        TextView priceText;
        String firstText, secondText;
        private TramStopItemClickListener clickListener;
        public ItemHolder(View itemView) {
            super(itemView);
            // Fills the four @BindView fields from itemView before anything uses them.
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(this);
        }


        public void setClickListener(TramStopItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            // Depends on setClickListener having run in onBindViewHolder; no is always 1 here.
            clickListener.onItemClick(v, getPosition(), 1, firstText, secondText);
        }


    }
}

/*
 * Shows ferry stops in a RecyclerView, one row per stop, with Chinese or English labels chosen by
 * the LANG preference. Rows come either from replaceStops or from the Filter, which loads stops
 * from StopQuery on a worker thread and swaps in the result when it publishes. Binding looks up
 * each stop's route by its rid to show the route name. Tapping a row passes that rid to the
 * FerryStopSelectListener.
 */
package com.eldenix.app.trafficease.adapter;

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

import com.bumptech.glide.DrawableRequestBuilder;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.model.TmStop;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.query.StopQuery;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class FerryStopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    FerryStopSelectListener listener;
    private LayoutInflater inflater;
    private String language;
    /**
     * publishResults replaces this reference with the filter's list, so later clearStops and
     * replaceStops change that list.
     */
    ArrayList<TmStop> stops=new ArrayList<>();
    private DrawableRequestBuilder<String> imageRequest;


    @Override
    public int getItemCount() {
        return stops.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so the third row has id 2 whichever stop it holds.
        return i;
    }

    public FerryStopAdapter(Context context, DrawableRequestBuilder<String> imageRequest,FerryStopSelectListener listener){
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageRequest = imageRequest;
        // Read once here; any value other than CHI shows the English names.
        this.language=AppHelper.getPref(context,"LANG","CHI");
        this.listener=listener;

    }

    public void clearStops(){
        this.stops.clear();
        notifyDataSetChanged();
    }

    public void replaceStops(List<TmStop> list){
        // clearStops also notifies, so a replace sends two change notices: one for the empty list
        // and one for the filled list.
        this.clearStops();
        stops.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter(){

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null or empty search text goes to the else branch.
                if (constraint != null && constraint.length() != 0){
                    List<TmStop> list=new ArrayList<>();
                    // The search text is lowercased first. The result is cast to ArrayList, so
                    // searchFerryStops must return an ArrayList or this throws ClassCastException.
                    list = (ArrayList<TmStop>) StopQuery.searchFerryStops(constraint.toString().toLowerCase());
                    results.count = list.size();
                    results.values = list;
                }else {
                    // no search text: show every stop
                    List<TmStop> list= StopQuery.findFerryStops();
                    results.count = list.size();
                    results.values = list;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and takes the result list as it is, without copying it.
                stops = (ArrayList<TmStop>) results.values;
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    public int getItemViewType(int position) {
            // There is only one row kind, and onCreateViewHolder ignores viewType.
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            ItemHolder itemHolder = (ItemHolder) holder;
            // The listener is set again on every bind, so a reused holder reports to this
            // adapter's listener.
            itemHolder.setListener(new FerryStopItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int no, String extras1, String extras2) {
                    // position here is the holder's position at tap time, passed by
                    // ItemHolder.onClick, so it indexes stops as they are at that moment.
                    listener.onSelect(stops.get(position).rid);
                }
            });

        // The stop's rid is used to look up its route; route.namec below needs a non-null result.
        TmRoute route  = RouteQuery.findByEid(stops.get(position).rid);
        itemHolder.startName.setText(language.equals("CHI")?stops.get(position).namec:stops.get(position).namee);
        // For example, in CHI mode a stop with start_namec A and end_namec B shows "A <-> B".
        itemHolder.endName.setText(language.equals("CHI")?stops.get(position).start_namec+" <-> "+stops.get(position).end_namec:stops.get(position).start_namee+" <-> "+stops.get(position).end_namee);
        itemHolder.routeName.setText(language.equals("CHI")?route.namec:route.namee);
        // Ferry rows show no price, so the price view is hidden and takes no space.
        itemHolder.priceText.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tram_route_cell, parent, false);
        return new ItemHolder(view);

   }


    /**
     * Holds one row's views, bound by ButterKnife from the annotated ids, and forwards row taps to
     * the listener set in onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.startName)
        TextView startName;

        @BindView(R.id.endName)
        TextView endName;

        @BindView(R.id.routeName)
        TextView routeName;

        @BindView(R.id.priceText)
        TextView priceText;

        private FerryStopItemClickListener listener;
        String extra1,extra2;
        public void setListener(FerryStopItemClickListener listener) {
            this.listener = listener;
        }

        public ItemHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current position and 1 as no.
            listener.onItemClick(v,this.getPosition(),1,extra1,extra2);
        }
    }



}

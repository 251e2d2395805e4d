/*
 * Feeds a RecyclerView with ferry route rows and ad rows, each wrapped in ApiResponse and told
 * apart by code: 5431 carries a TmRoute and 5432 shows the shared adCard. items is the shown list
 * and filteredItems is the source that addItems and clearItems keep in step with it. A non-empty
 * query builds its list from RouteQuery's ferry routes, wraps each as a 5431 row, inserts one ad
 * row and publishes the list by replacing items. The code is also the view type for creating and
 * binding rows, and a tapped route's eid goes to the FerrySelectListener.
 */
package com.eldenix.app.trafficease.adapter;

import com.bumptech.glide.DrawableRequestBuilder;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class FerryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    ArrayList<ApiResponse> items = new ArrayList<>();
    ArrayList<ApiResponse> filteredItems = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private String language;
    private DrawableRequestBuilder<String> imageLoader;
    FerrySelectListener clickListener;
    /**
     * One card shared by every ad row. Each ad row that binds takes the card from the row that
     * held it before.
     */
    CardView adCard;
    private boolean adAttached = false;

    public FerryAdapter(Context context, DrawableRequestBuilder<String> imageLoader, FerrySelectListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
        this.clickListener = callback;
        language = AppHelper.getPref(context, "LANG", "CHI");
    }

    public void clearItems() {
        items.clear();
        filteredItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Must be called before any 5432 row binds, since binding reads the card's parent.
     */
    public void setAdCard(CardView adCard) {
        this.adCard = adCard;
    }

    /**
     * This appends to the current rows, so call clearItems first to reload. The search source
     * gets the rows too, unless it is the shown list itself.
     */
    public void addItems(List<ApiResponse> listTypes) {
        // Example: once an empty query has made both fields one list, adding 4 rows grows it by 4,
        // not 8.
        items.addAll(listTypes);
        if (filteredItems != items) filteredItems.addAll(listTypes);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                ArrayList<ApiResponse> filtered = new ArrayList<>();

                // The source holds every loaded row, as addItems and clearItems keep it; only
                // when it is empty does the current list become it. An empty query republishes
                // that source as it is, with no extra ad row added.
                if (filteredItems.isEmpty()) {
                    filteredItems = items;
                }
                // An empty or null query returns the source list itself, so publishing it makes
                // items and filteredItems one list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;

                } else {
                    // The ad row's data holds adCard, but binding reads the adCard field, not this
                    // data.
                    ApiResponse adResponse = new ApiResponse();
                    adResponse.code = 5432;
                    adResponse.data = adCard;
                    charSequence = charSequence.toString().toLowerCase();

                    // Matches come from RouteQuery for TYPE_FERRY routes, not from the loaded rows,
                    // so results are new wrappers and can include routes never passed to addItems.
                    List<TmRoute> routes = RouteQuery.searchByType(AppConstants.TYPE_FERRY, charSequence.toString().toLowerCase());
                    for(TmRoute route: routes){

                        ApiResponse response = new ApiResponse();
                        response.code = 5431;
                        response.data = route;
                        filtered.add(response);
                    }

                    // The ad goes third once there are two or more matches, otherwise last. With 0
                    // matches the list is just the ad, with 1 it is route then ad, and with 5 it
                    // is two routes, the ad, then three more routes.
                    if (filtered.size() <= 1)
                        filtered.add(adResponse);
                    else
                        filtered.add(2, adResponse);

                    results.count = filtered.size();
                    results.values = filtered;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The shown list becomes the result, and later addItems calls append to it.
                items = (ArrayList<ApiResponse>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holder for ad rows; onCreateViewHolder sets cellLayout right after construction.
     */
    class FerryViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cellLayout;

        public FerryViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // A fresh listener on each bind makes a recycled holder report the eid of the route it now
        // shows.
        if (items.get(position).code == 5431) {
            final TmRoute route = (TmRoute) items.get(position).data;
            ItemHolder holder = (ItemHolder) baseHolder;
            holder.setClickListener(new FerryItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, int x, String key, String name) {
                    clickListener.onSelect(route.eid);
                }
            });
            String route_name = route.namee;
            // With CHI, the route, start and end names come from the Chinese fields; otherwise
            // they come from the English ones.
            if (language.equals("CHI"))
                route_name = route.namec;

            holder.routeName.setText(route_name);

            String start_name = route.start_namee;
            if (language.equals("CHI"))
                start_name = route.start_namec;

            holder.startName.setText(start_name);

            String end_name = route.end_namee;
            if (language.equals("CHI"))
                end_name = route.end_namec;

            holder.endName.setText(end_name);

            // The fare is joined to a dollar sign by string concatenation, with no formatting of
            // its own.
            holder.priceText.setText("$" + route.fare);


        } else if (items.get(position).code == 5432) {

            FerryViewHolder holder = (FerryViewHolder) baseHolder;
            // A view can have only one parent, so the card is detached from its last row before
            // joining this one.
            if (this.adCard.getParent() != null) {
                ((ViewGroup) this.adCard.getParent()).removeView(this.adCard);
            }
            holder.cellLayout.addView(this.adCard);
            this.adAttached = true;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view;
        // holder stays null for any type other than 5431 or 5432, so every row code must be one of
        // those two.
        RecyclerView.ViewHolder holder = null;

        if (type == 5431) {// item view
            // Route rows use tram_route_cell, whose four text views the holder binds.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tram_route_cell, parent, false);
            holder = new ItemHolder(view);
        } else if (type == 5432) {// ad view
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_holder, parent, false);
            holder = new FerryViewHolder(view);
            ((FerryViewHolder) holder).cellLayout = view.findViewById(R.id.adsHolder);
        }
        return holder;
    }


    /**
     * Holder for route rows. ButterKnife.bind fills its four text views, and clicks anywhere on
     * the row go to the listener set by the latest bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        String key;
        String name;

        @BindView(R.id.routeName)
        TextView routeName;

        @BindView(R.id.startName)
        TextView startName;

        @BindView(R.id.endName)
        TextView endName;

        @BindView(R.id.priceText)
        TextView priceText;

        private FerryItemClickListener clickListener;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(FerryItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The bind-time listener ignores the position and the fixed 1 passed here, and sends
            // the eid it captured.
            clickListener.onItemClick(view, getPosition(), 1, key, name);
        }
    }
}

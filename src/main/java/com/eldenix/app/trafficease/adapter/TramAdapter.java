/*
 * Lists tram routes in a RecyclerView together with one cell that holds the ad view. Each row is
 * an ApiResponse whose code is also its view type: 5431 carries a TmRoute, and 5432 carries the ad
 * CardView that setAdView supplies. addItems appends loaded rows to both the shown list and the
 * full list. A search builds a new list from RouteQuery.searchByType for trams and places the ad
 * cell in it, and an empty search brings back the full list. Tapping a route reports its eid to
 * the TramSelectListener.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class TramAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * Rows shown; after a search this is the filter's result list, which is either a fresh list or
     * allItems itself.
     */
    ArrayList<ApiResponse> items = new ArrayList<ApiResponse>();
    /**
     * Full list used when the search is emptied; it can end up as the same object as items, which
     * addItems checks for.
     */
    ArrayList<ApiResponse> allItems = new ArrayList<ApiResponse>();
    TramSelectListener listener;
    private String language;
    private LayoutInflater inflater;
    private Context context;
    private boolean adAttached = false;
    private DrawableRequestBuilder<String> imageLoader;
    /**
     * A single view that is moved into whichever ad cell is bound; setAdView must come before a
     * search builds an ad cell, or that cell carries null.
     */
    CardView adView;

    public TramAdapter(Context context, DrawableRequestBuilder<String> imageLoader, TramSelectListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        this.listener = listener;
        this.language = AppHelper.getPref(this.context, "LANG", "CHI");
    }

    /**
     * Clears both lists; when they are the same object the second clear does nothing more.
     */
    public void clear() {
        items.clear();
        allItems.clear();
        notifyDataSetChanged();
    }

    public void setAdView(CardView adView) {
        this.adView = adView;
    }

    /**
     * Appends to whatever list items currently is, including a filter result, and to the full
     * list unless that is the same list.
     */
    public void addItems(List<ApiResponse> newItems) {
        items.addAll(newItems);
        // The identity check stops rows being added twice when both fields share one list, for
        // example three new rows would otherwise give six.
        if (allItems != items) allItems.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<ApiResponse> filtered = new ArrayList<ApiResponse>();
                // addItems and clear keep the full list in step with the loaded rows. Only when it
                // is empty do the current items become it, and both fields then refer to the
                // same list object.
                if (allItems.isEmpty()) {
                    allItems = items;
                }
                // The full list itself is returned, not a copy, so after publishResults items and
                // allItems are the same object.
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    filtered = allItems;

                } else {
                    // Some search has happened
                    ApiResponse headerItem = new ApiResponse<TmRoute>();
                    // 5432 marks the ad cell, and its data is whatever adView holds when the
                    // filter runs.
                    headerItem.code = 5432;
                    headerItem.data = adView;

                    constraint = constraint.toString().toLowerCase();

                    // Only routes of type TYPE_TRAM that match the lower-cased query are
                    // included.
                    for (TmRoute route : RouteQuery.searchByType(AppConstants.TYPE_TRAM,constraint.toString().toLowerCase())) {
                        // Each matching route is wrapped as a 5431 row so that getItemViewType and
                        // onBindViewHolder treat it as a route.
                        ApiResponse item= new ApiResponse<TmRoute>();
                        item.code=5431;
                        item.data =route;
                        filtered.add(item);
                    }
                    // With 5 matches the ad goes in at index 2, after the first two routes, giving
                    // 6 rows; with 0, 1 or 2 matches it lands at the end, for example one match
                    // gives [route, ad].
                    if (filtered.size() > 1) {
                        filtered.add(2, headerItem);
                    }
                    else {
                        filtered.add(headerItem);
                    }

                }

                results.count = filtered.size();
                results.values = filtered;

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // The cast holds because performFiltering only returns ArrayList values; Android's
                // Filter publishes on the main thread.
                items = (ArrayList<ApiResponse>) results.values;
                notifyDataSetChanged();
            }
        };

        return filter;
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
        // The row's code becomes the view type, so each row must carry 5431 or 5432 for
        // onCreateViewHolder to build a holder.
        return items.get(position).code;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (items.get(position).code == 5431) {
            // A 5431 row always holds a TmRoute, set either by the filter or by the loaded items.
            final TmRoute route = (TmRoute) items.get(position).data;

            ItemHolder cellHolder = (ItemHolder) holder;
            cellHolder.setClickListener
                    (new TramItemClickListener() {
                                 public void onItemClick(View view, int i, int viewType, String extra1, String extra2) {

                                     // route is captured per bind, so a tap reports the eid of the
                                     // route bound to this cell.
                                     listener.onSelect(route.eid);

                                 }
                             }
                    );
            cellHolder.routeName.setText(language.equals("CHI") ? route.namec : route.namee);
            cellHolder.startName.setText(language.equals("CHI") ? route.start_namec : route.start_namee);
            cellHolder.endName.setText(language.equals("CHI") ? route.end_namec : route.end_namee);
            // Puts a dollar sign before the fare, for example a fare of 2.6 shows "$2.6".
            cellHolder.priceText.setText("$" + route.fare);

        }

        else if (items.get(position).code == 5432) {

            // A 5432 view type always gets a TramViewHolder from onCreateViewHolder, so this cast
            // matches.
            TramViewHolder cellHolder = (TramViewHolder) holder;

            // A view can have only one parent, so the ad is detached from the cell it was last in
            // before it is added here; addView would throw otherwise.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }

            cellHolder.cellLayout.addView(adView);
            adAttached = true;

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 5431 or 5432.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 5431) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tram_route_cell, parent, false);
            holder = new ItemHolder(this, v);

        } else if (viewType == 5432) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ads_holder, parent, false);
            // The ad container is looked up by R.id.adsHolder from the inflated layout and stored
            // on the holder here, where onBindViewHolder later adds the ad to it.
            holder = new TramViewHolder(this, v);
            ((TramViewHolder) holder).cellLayout = v.findViewById(R.id.adsHolder);
        }


        return holder;
    }

    /**
     * Holds one route row's views, filled in by ButterKnife, and passes a tap on the row to the
     * listener set at bind time.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        String extra1;
        String extra2;
        @BindView(R.id.routeName)
        TextView routeName;
        @BindView(R.id.startName)
        TextView startName;
        @BindView(R.id.endName)
        TextView endName;
        @BindView(R.id.priceText)
        TextView priceText;

        private TramItemClickListener clickListener;

        final TramAdapter adapter;

        public ItemHolder(TramAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

        }


        public void setClickListener(TramItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // The position and extras passed here are not read by the listener that
            // onBindViewHolder sets, which reports the route captured at bind time.
            this.clickListener.onItemClick(view, getPosition(), 1, this.extra1, this.extra2);
        }


    }

    /**
     * Assigns the four route row views by id, failing if a required view is missing or has the
     * wrong type.
     */
    public static class ItemHolder_ViewBinding<T extends ItemHolder> implements Unbinder {
        protected T target;

        public ItemHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.startName = Utils.findRequiredViewAsType(source, R.id.startName, "field 'startName'", TextView.class);
            target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
            target.priceText = Utils.findRequiredViewAsType(source, R.id.priceText, "field 'priceText'", TextView.class);
            target.routeName = Utils.findRequiredViewAsType(source, R.id.routeName, "field 'routeName'", TextView.class);

        }

        /**
         * Clears the view references; a second call finds target null and throws.
         */
        public void unbind() {

            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.startName = null;
            target.endName = null;
            target.priceText = null;
            target.routeName = null;
            this.target = null;
        }
    }
}

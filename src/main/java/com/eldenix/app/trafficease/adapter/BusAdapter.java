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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.apache.commons.lang3.StringUtils;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are ApiResponse items whose code picks the view type: 5431 wraps a TmRoute, and 5432
 * carries the shared ad card placed in the ads holder.
 */
public class BusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * routes is the list shown on screen. originalRoutes is captured on the first filter pass and
     * restored when the constraint is empty.
     */
    ArrayList<ApiResponse> routes = new ArrayList<>();
    ArrayList<ApiResponse> originalRoutes = new ArrayList<>();
    CardView adCard;
    private Context context;
    private LayoutInflater inflater;
    private DrawableRequestBuilder<String> requestBuilder;
    BusSelectListener listener;
    private String language;
    private boolean adAttached = false;

    public BusAdapter(Context c, DrawableRequestBuilder<String> request, BusSelectListener l) {
        context = c;
        inflater = LayoutInflater.from(context);
        requestBuilder = request;
        listener = l;
        // The language is read once, when the adapter is built. "CHI" picks the *c name fields and
        // any other value picks the *e fields.
        language = AppHelper.getPref(context, "LANG", "CHI");

    }

    public void clearRoutes() {
        routes.clear();
        originalRoutes.clear();
        notifyDataSetChanged();
    }

    /**
     * The ad card must be set before a 5432 row is bound or a non-empty filter runs, because both
     * use it.
     */
    public void setAdCard(CardView _adCard) {
        adCard = _adCard;
    }

    public void addRoutes(List<ApiResponse> _routes) {
        routes.addAll(_routes);
        // The unfiltered list gets the rows too, unless it is the shown list itself.
        if (originalRoutes != routes) originalRoutes.addAll(_routes);
        notifyDataSetChanged();
    }

    // View types: 5431 is a route row, 5432 holds the ad card
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 5431) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.bus_route_cell, parent, false);
            viewHolder = new ItemHolder(v);
        } else if (viewType == 5432) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_holder, parent, false);
            viewHolder = new BusViewHolder(this, v);
            ((BusViewHolder) viewHolder).cellLayout = v.findViewById(R.id.adsHolder);
        }
        return viewHolder;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The adapter then shows whatever list the filter produced. The previous routes
                // list is not copied.
                routes = (ArrayList<ApiResponse>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                ArrayList<ApiResponse> filtered = new ArrayList<>();
                // addRoutes and clearRoutes keep the unfiltered list in step with the loaded
                // rows; only when it is empty does a reference to the current routes list, not a
                // copy, become it.
                if (originalRoutes.isEmpty()) {
                    originalRoutes = routes;
                }
                // A null or empty constraint brings back the full saved list.
                if (constraint == null || constraint.length() == 0) {
                    results.count = originalRoutes.size();
                    results.values = originalRoutes;
                } else {
                    // Code 5432 makes getItemViewType map this row to the ads holder layout.
                    ApiResponse adItem = new ApiResponse();
                    adItem.code = 5432;
                    adItem.data = adCard;
                    constraint = constraint.toString().toLowerCase();
                    // Results come from RouteQuery, not from the loaded list. A filter can
                    // therefore show routes that were never passed to addRoutes.
                    List<TmRoute> filteredRoutes = RouteQuery.searchByType(AppConstants.TYPE_BUS, constraint.toString().toLowerCase());
                    for (TmRoute r : filteredRoutes) {
                        ApiResponse tmp = new ApiResponse();
                        tmp.code = 5431;
                        tmp.data = r;
                        filtered.add(tmp);
                    }
                    // The ad card goes in after the first two results, or at the end if there are
                    // fewer than two. Example: 5 matches give 6 rows with the ad card at index 2,
                    // and 1 match gives the match and then the ad card.
                    if(filtered.size() <=1) {
                        filtered.add(adItem);
                    }else {
                            filtered.add(2, adItem);
                    }
                    results.count = filtered.size();
                    results.values = filtered;

                }
                return results;
            }
        };
        return filter;
    }


    @Override
    public int getItemCount() {
        return (routes == null) ? 0 : (routes.size());
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // The code is returned as the view type as it stands. It must be 5431 or 5432 to match
        // onCreateViewHolder.
        return routes.get(position).code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int listPosition) {
        if (routes.get(listPosition).code == 5431) {
            final TmRoute route = (TmRoute) routes.get(listPosition).data;
            final ItemHolder itemHolder = (ItemHolder) holder;
            // The listener is set again on every bind, so a recycled holder reports the eid of the
            // route it now shows.
            itemHolder.setListener(new BusItemClickListener() {
                @Override
                public void onItemClick(View v, int position, int item, String s, String e) {
                    listener.onSelect(route.eid);
                }
            });

            itemHolder.startName.setText(language.equals("CHI") ? route.start_namec : route.start_namee);
            itemHolder.endName.setText(language.equals("CHI") ? route.end_namec : route.end_namee);
            itemHolder.bus_number.setText(language.equals("CHI") ? route.namec : route.namee);
            itemHolder.priceText.setText("$" + String.valueOf(route.fare));
            // recycled cells may have had the logo hidden
            itemHolder.bus_logo.setVisibility(View.VISIBLE);
            // Each company code, including combined codes such as "KMB+CTB", has its own drawable.
            // A code not listed below hides the logo.
            if(StringUtils.equals(route.com_code, "KMB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb));
            }else if(StringUtils.equals(route.com_code,"CTB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ctb));
            }else if(StringUtils.equals(route.com_code,"NWFB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nwfb));
            }else if(StringUtils.equals(route.com_code,"LWB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb));
            }else if(StringUtils.equals(route.com_code,"NLB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.nlb));
            }else if(StringUtils.equals(route.com_code,"KMB+CTB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_ctb));
            }else if(StringUtils.equals(route.com_code,"KMB+NWFB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.kmb_nwfb));
            }else if(StringUtils.equals(route.com_code,"LWB+CTB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lwb_ctb));
            }else if(StringUtils.equals(route.com_code, "PI")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.pi));
            }else if(StringUtils.equals(route.com_code,"DB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.db));
            }else if(StringUtils.equals(route.com_code,"XB")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.xb));
            }else if(StringUtils.equals(route.com_code,"LRTFeeder")){
                itemHolder.bus_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.lrtfeeder));
            }else{
                itemHolder.bus_logo.setVisibility(View.INVISIBLE);
            }
        } else if (routes.get(listPosition).code == 5432) {
            BusViewHolder v = (BusViewHolder) holder;
            // A View can have only one parent. The ad card is detached from its old holder first,
            // or addView would throw IllegalStateException.
            if (adCard.getParent() != null) {
                ((ViewGroup) adCard.getParent()).removeView(adCard);
            }
            v.cellLayout.addView(adCard);
            adAttached = true;
        }
    }

    /**
     * Route row. A click is passed to the BusItemClickListener that onBindViewHolder sets.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private BusItemClickListener listener;
        @BindView(R.id.bus_logo)
        ImageView bus_logo;
        @BindView(R.id.startName)
        TextView startName;
        @BindView(R.id.bus_number)
        TextView bus_number;
        @BindView(R.id.endName)
        TextView endName;
        @BindView(R.id.priceText)
        TextView priceText;

        String startCode;
        String endCode;

        public ItemHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener must already be set. Route rows always get one in onBindViewHolder, and
            // the item argument is always 1.
            this.listener.onItemClick(v, getPosition(), 1, startCode,endCode);
        }

        public void setListener(BusItemClickListener listener) {
            this.listener = listener;
        }
    }

}

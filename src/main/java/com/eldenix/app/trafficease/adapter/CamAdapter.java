/*
 * Feeds a RecyclerView with camera road rows and ad rows, each wrapped in ApiResponse and told
 * apart by its code: 5431 carries a TmRoad and 5432 shows the shared adCard. items is the shown
 * list and filteredItems is the search source, which addItems and clearItems fill and empty
 * together. getFilter matches a query against the road names and descriptions in that source, then
 * publishes the matches by replacing items. The code is also the view type, so creating and
 * binding rows pick the layout and holder from the same number, and a tapped road's key goes to
 * the CamSelectListener.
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
import com.eldenix.app.trafficease.model.TmRoad;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The rows on screen. publishResults swaps in the filter's list, so this can become the same
     * list as filteredItems.
     */
    ArrayList<ApiResponse> items = new ArrayList<>();
    /**
     * The search source. Once the filter makes it the same list as items, the identity check in
     * addItems adds each row only once.
     */
    ArrayList<ApiResponse> filteredItems = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private String language;
    private DrawableRequestBuilder<String> imageLoader;
    CamSelectListener clickListener;
    private CardView adCard;
    private boolean adAttached = false;

    /**
     * language is read once from the LANG preference, defaulting to CHI when unset, so a later
     * change there only shows in a new adapter.
     */
    public CamAdapter(Context context, DrawableRequestBuilder<String> imageLoader, CamSelectListener callback) {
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
     * This appends to the current rows rather than replacing them, so call clearItems first to
     * reload. The search source gets the rows too, unless it is the shown list itself.
     */
    public void addItems(List<ApiResponse> listTypes) {
        items.addAll(listTypes);
        // Example: after an empty query has been published, the two fields are one list, so adding
        // 3 rows grows it by 3, not 6.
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
                // when it is empty does the current list become it. The published results never
                // overwrite that source.
                if (filteredItems.isEmpty()) {
                    filteredItems = items;
                }
                // An empty or null query returns the source list itself, not a copy, so publishing
                // it makes items and filteredItems one list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;

                } else {
                    charSequence = charSequence.toString().toLowerCase();

                    for (int i = 0; i < filteredItems.size(); i++) {

                        // Only road rows are searched, so ad rows with code 5432 never appear in
                        // query results.
                        if (filteredItems.get(i).code == 5431){
                            TmRoad road = (TmRoad) filteredItems.get(i).data;
                            String engName = road.englishRoad;
                            String engDescription = road.englishDescription;
                            String chiDescription = road.chineseDescription;
                            String chiName = road.chineseRoad;

                            // All four fields must be non-null. A row matches when the lower-cased
                            // query appears anywhere in any of them, so "tun" matches an English
                            // name of "Tunnel Road".
                            if (engName.toLowerCase().contains(charSequence.toString().toLowerCase())
                                    || engDescription.toLowerCase().contains(charSequence.toString().toLowerCase())
                                    || chiDescription.toLowerCase().contains(charSequence.toString().toLowerCase())
                                    || chiName.toLowerCase().contains(charSequence.toString().toLowerCase())) {

                                filtered.add(filteredItems.get(i));
                            }
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                items = (ArrayList<ApiResponse>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holder for ad rows; onCreateViewHolder sets cellLayout right after construction, not the
     * constructor.
     */
    class CamViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout cellLayout;

        public CamViewHolder(View itemView) {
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

        if (items.get(position).code == 5431) {
            final TmRoad road = (TmRoad) items.get(position).data;
            ItemHolder holder = (ItemHolder) baseHolder;
            // A fresh listener on each bind makes a recycled holder report the road it shows now,
            // captured in road, rather than the one it showed before.
            holder.setClickListener(new CamItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, int x, String key, String name) {
                    clickListener.onSelect(road.key);
                }
            });
            String start_name = road.englishRoad;
            // Any language other than CHI falls back to the English road name.
            if (language.equals("CHI"))
                start_name = road.chineseRoad;

            holder.startName.setText(start_name);

        } else if (items.get(position).code == 5432) {
            CamViewHolder holder = (CamViewHolder) baseHolder;
            // A view can have only one parent, so the shared card is detached from the row that
            // last showed it before joining this one.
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
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.road_cell, parent, false);
            holder = new ItemHolder(view);
        } else if (type == 5432) {// ad view
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_holder, parent, false);
            holder = new CamViewHolder(view);
            ((CamViewHolder)holder).cellLayout = view.findViewById(R.id.adsHolder);
        }
        return holder;
    }


    /**
     * Holder for road rows. ButterKnife.bind fills startName, and clicks anywhere on the row go to
     * the listener set by the latest bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        String key;
        String name;

        @BindView(R.id.startName)
        TextView startName;


        private CamItemClickListener clickListener;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(CamItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // Passes the holder's current position and the fixed value 1. The listener from
            // onBindViewHolder ignores these and sends the key of the road it captured.
            clickListener.onItemClick(view, getPosition(), 1, key, name);
        }
    }
}

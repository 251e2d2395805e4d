/*
 * Feeds a RecyclerView with one text row per TmRegion and lets a search narrow the rows. items is
 * the shown list and filteredItems is the search source. addItems replaces both with the given
 * regions, and getFilter matches the query against each region's English and Chinese names, then
 * publishes the matches by replacing items. Every row uses the road_cell layout and one view type.
 * A tap sends the key of the region at the tapped position in the shown list to the
 * CamRegionSelectListener.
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
import com.eldenix.app.trafficease.model.TmRegion;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CamRegionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    ArrayList<TmRegion> items = new ArrayList<>();
    ArrayList<TmRegion> filteredItems = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private String language;
    private DrawableRequestBuilder<String> imageLoader;
    CamRegionSelectListener clickListener;


    public CamRegionAdapter(Context context, DrawableRequestBuilder<String> imageLoader, CamRegionSelectListener callback) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;

        // language is read once from the LANG preference, defaulting to CHI when unset.
        language = AppHelper.getPref(context, "LANG", "CHI");
        this.clickListener = callback;
    }

    public void clearItems() {
        items.clear();
        filteredItems.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<TmRegion> listTypes) {
        // Clearing first makes this a replace, not an append. Example: loading 5 regions after an
        // empty query was published leaves one shared list of 5, since the identity check stops
        // the second add.
        clearItems();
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
                ArrayList<TmRegion> filtered = new ArrayList<>();

                // The source holds the regions addItems loaded last; only when it is empty does
                // the current list become it. An empty query republishes that source.
                if (filteredItems.isEmpty()) {
                    filteredItems = items;
                }
                // An empty or null query publishes the source itself, after which items and
                // filteredItems are one list.
                if (charSequence == null || charSequence.length() == 0) {
                    results.count = filteredItems.size();
                    results.values = filteredItems;

                } else {
                    charSequence = charSequence.toString().toLowerCase();

                    for (int i = 0; i < filteredItems.size(); i++) {
                        TmRegion region = filteredItems.get(i);
                        String engName = region.englishRegion;
                        String chiName = region.chineseRegion;

                        // Both names must be non-null. Lower-casing both sides makes "KOW" match
                        // "Kowloon".
                        if (engName.toLowerCase().contains(charSequence.toString().toLowerCase())
                                || chiName.toLowerCase().contains(charSequence.toString().toLowerCase())) {

                                filtered.add(filteredItems.get(i));
                        }
                    }
                    results.count = filtered.size();
                    results.values = filtered;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                // The shown list becomes the result, so later bindings and clicks index into it.
                items = (ArrayList<TmRegion>) results.values;
                notifyDataSetChanged();
            }
        };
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
        // There is a single view type, so onCreateViewHolder ignores its type argument.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        ItemHolder holder = (ItemHolder) baseHolder;
        holder.setClickListener(new CamRegionItemClickListener() {
            @Override
            public void onItemClick(View v, int pos, int x, String key, String name) {
                // The key is looked up in items when the row is clicked, at the holder's position
                // then, rather than captured at bind time.
                clickListener.onSelect(items.get(pos).key);
            }
        });
        String start_name = items.get(position).englishRegion;
            // Any language other than CHI falls back to the English region name.
            if (language.equals("CHI"))
                start_name = items.get(position).chineseRegion;

        holder.startName.setText(start_name);    
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view;
        RecyclerView.ViewHolder holder;

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.road_cell, parent, false);
        holder = new ItemHolder(view);

        return holder;
    }


    /**
     * Holder whose startName ButterKnife.bind fills. Clicks anywhere on the row go to the listener
     * set by the latest bind.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        String key;
        String name;

        @BindView(R.id.startName)
        TextView startName;


        private CamRegionItemClickListener clickListener;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(CamRegionItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            // getPosition supplies the pos that the bind-time listener uses to pick the region
            // from items.
            clickListener.onItemClick(view, getPosition(), 1, key, name);
        }
    }
}

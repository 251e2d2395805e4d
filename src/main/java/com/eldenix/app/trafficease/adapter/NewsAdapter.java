/*
 * Shows a mixed list of notification rows and an ad slot, with a search filter over route rows.
 * Two lists are kept: items is what the RecyclerView shows, and filteredItems is the source that
 * filtering reads; addItems fills both and clear empties both. Each row's code picks its view
 * type, its layout and how it binds. The ad slot shows a single CardView, which setAdsCard must
 * supply before such a row binds and which moves into whichever holder binds it.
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

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.Notification;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Shown list; publishResults swaps it for the filter's result list.
     */
    ArrayList<ApiResponse> items = new ArrayList<>();
    private DrawableRequestBuilder<String> requestBuilder;
    NewsSelectListener listener;
    private String language;
    /**
     * Search source; performFiltering makes it the same object as items when it is empty.
     */
    ArrayList<ApiResponse> filteredItems = new ArrayList<>();
    private CardView adsCard;
    private boolean adsAdded = false;

    public NewsAdapter(Context context, DrawableRequestBuilder<String> requestBuilder, NewsSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.requestBuilder = requestBuilder;
        this.listener = listener;
        language = AppHelper.getPref(this.context, "LANG", "CHI");
    }

    /**
     * Empties both lists; if they are the same object, the second clear has nothing left to
     * remove.
     */
    public void clear() {
        items.clear();
        filteredItems.clear();
        notifyDataSetChanged();
    }

    public void setAdsCard(CardView adsCard) {
        this.adsCard = adsCard;
    }

    /**
     * Appends to the shown list even while a search result is displayed.
     */
    public void addItems(List<ApiResponse> items) {
        this.items.addAll(items);
        // The search source gets the rows too, unless it is the shown list itself.
        if (filteredItems != this.items) filteredItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter; as with any android.widget.Filter, performFiltering runs
        // on a worker thread and publishResults on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                FilterResults results = new FilterResults();
                ArrayList<ApiResponse> _res = new ArrayList<>();

                // The source holds every loaded row, as addItems and clear keep it; only when it
                // is empty does the current items list object become it. An empty query gives
                // that source list back.
                if (filteredItems.isEmpty()) {
                    filteredItems = items;
                }
                // If there is no search value, then add all original list items to filter list
                if (charSequence == null || charSequence.length() == 0) {

                    results.count = filteredItems.size();
                    results.values = filteredItems;

                } else {

                    // Filter list
                    String tmpCharSequence = charSequence.toString().toLowerCase();

                    // If search value is not null, then add the matching route items to the filter list
                    for (int i = 0; i < filteredItems.size(); i++) {
                        // Only code 5431 rows are tested, read as TmRoute; rows of any other code,
                        // such as 5430 notifications and 5432 ad slots, are left out of a
                        // non-empty query's result. A row matches if the lowercased query is a
                        // substring of any of its six lowercased names, so "cen" matches a route
                        // whose namee is "Central".
                        if (filteredItems.get(i).code == 5431) {
                            TmRoute r = (TmRoute) filteredItems.get(i).data;
                            String sc = r.start_namec;
                            String ec = r.end_namec;
                            String nc = r.namec;
                            String se = r.start_namee;
                            String ee = r.end_namee;
                            String ne = r.namee;
                            if (sc.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())
                                    || nc.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())
                                    || ne.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())
                                    || ec.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())
                                    || se.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())
                                    || ee.toLowerCase().contains(tmpCharSequence.toString().toLowerCase())) {

                                _res.add(filteredItems.get(i));
                            }
                        }

                    }

                    results.count = _res.size();
                    results.values = _res;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // items now refers to the result list itself: for an empty query that is
                // filteredItems, and for any other query a fresh list.
                items = (ArrayList<ApiResponse>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's code doubles as its view type, so onCreateViewHolder receives it as i.
        return items.get(position).code;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (items.get(position).code == 5430) {

            final Notification notification = (Notification) items.get(position).data;

            // Example: for "Detour, ***", locSign is 8 and substring(0, 6) gives "Detour".
            int locSign = notification.subject.indexOf("***");
            if (locSign != -1) {
                // show only the text before the marker, minus the two separator characters
                ((ItemHolder) holder).subject.setText(notification.subject.substring(0, locSign - 2));
            } else {
                ((ItemHolder) holder).subject.setText(notification.subject);
            }
            ((ItemHolder) holder).datetimeText.setText(AppHelper.formatDate(notification.scheduleTs));
            ((ItemHolder) holder).setClickListener(new NewsItemClickListener() {
                @Override
                public void onItemClick(View v, int pos, int itemCode, String link, String title) {

                    // A tap passes only the notification id, as a string, to onSelect. pos,
                    // link and title go unused here.
                    listener.onSelect(notification.id + "");

                }
            });
        } else if (items.get(position).code == 5432) {
            // adsCard is one view shared by all ad rows; a view can have only one parent, so it is
            // detached from the previous holder before addView.
            if (adsCard.getParent() != null) {
                ((ViewGroup) adsCard.getParent()).removeView(adsCard);
            }
            ((NewsViewHolder) holder).cellLayout.addView(adsCard);
            adsAdded = true;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        RecyclerView.ViewHolder holder = null;

        if (i == 5430) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.news_cell, viewGroup, false);

            holder = new ItemHolder(view);
        } else if (i == 5432) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.ads_holder, viewGroup, false);

            holder = new NewsViewHolder(this, view);
            ((NewsViewHolder) holder).cellLayout = view.findViewById(R.id.adsHolder);

        }

        return holder;
    }


    /**
     * Makes the whole row clickable and forwards each tap to the listener set in onBindViewHolder,
     * with item code 1 and the holder's link and title fields.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.subject)
        TextView subject;
        @BindView(R.id.datetimeText)
        TextView datetimeText;

        String link;
        String title;
        private NewsItemClickListener clickListener;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setClickListener(NewsItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        @Override
        public void onClick(View view) {
            clickListener.onItemClick(view, getPosition(), 1, link, title);
        }
    }

}

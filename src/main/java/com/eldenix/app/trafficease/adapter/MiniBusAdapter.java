/*
 * Shows minibus routes in a RecyclerView, mixing route rows with rows that all show one shared ads
 * CardView. Each row's ApiResponse code, 5431 or 5432, also serves as its view type. Rows come
 * from addItems, which keeps items and the unfiltered allItems in step, or from the Filter, which
 * searches RouteQuery on a worker thread and publishes a new list. setAdsCard must run before an
 * ads row is bound, because that row moves the card into its holder. Tapping a route row passes
 * the route's eid to the MiniBusSelectListener.
 */
package com.eldenix.app.trafficease.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.ApiResponse;
import com.eldenix.app.trafficease.model.TmRoute;
import com.eldenix.app.trafficease.query.RouteQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists routes of type TYPE_MINIBUS. Each row is an ApiResponse whose code picks the cell: route
 * or ads. A search adds one ads entry to the results.
 */
public class MiniBusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    MiniBusSelectListener listener;
    private LayoutInflater inflater;
    private String language;
    /**
     * The shown list; publishResults replaces this reference, so it can be a search result or the
     * same object as allItems.
     */
    ArrayList<ApiResponse> items =new ArrayList<>();
    /**
     * One view shared by every ads row; onBindViewHolder detaches it from its current parent
     * before adding it, because a view can have only one parent.
     */
    CardView adsCard;
    /**
     * Unfiltered rows, which an empty search restores.
     */
    ArrayList<ApiResponse> allItems=new ArrayList<>();
    private DrawableRequestBuilder<String> imageRequest;

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    public MiniBusAdapter(Context context, DrawableRequestBuilder<String> imageRequest,MiniBusSelectListener listener){
        this.context = context;

        this.inflater = LayoutInflater.from(context);
        this.imageRequest = imageRequest;
        this.listener=listener;
        this.language=AppHelper.getPref(context,"LANG","CHI");
    }

    public void clearItems(){
        this.items.clear();
        // When allItems is the same object as items, this second clear finds it already empty.
        this.allItems.clear();
        notifyDataSetChanged();
    }

    public void setAdsCard(CardView adsCard){
        this.adsCard=adsCard;
    }

    /**
     * Appends without removing duplicates, so the same route passed twice shows twice. The
     * unfiltered list gets the rows too, unless it is the shown list itself.
     */
    public void addItems(List<ApiResponse> items){
        this.items.addAll(items);
        // Without this check, rows added after allItems=items would go into the same list twice,
        // so 3 routes would show as 6.
        if(this.allItems!=this.items) this.allItems.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter(){

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                List<ApiResponse> list=new ArrayList<>();
                // remember the unfiltered list the first time a filter runs
                if(allItems.isEmpty()){
                    // addItems and clearItems keep allItems in step with the loaded rows, so
                    // this takes a reference to items only when nothing was loaded. If items is
                    // empty too, allItems stays empty and this check runs again next time.
                    allItems=items;
                }
                if (constraint != null && constraint.length() != 0){

                    ApiResponse adsItem=new ApiResponse();
                    // Code 5432 marks the ads row, and its data is the shared card.
                    adsItem.code=5432;
                    adsItem.data=adsCard;

                    // Only minibus routes matching the lowercased text are kept, and each becomes
                    // a 5431 route row.
                    for(TmRoute route: RouteQuery.searchByType(AppConstants.TYPE_MINIBUS, constraint.toString().toLowerCase())){
                        ApiResponse apiResponse  =new ApiResponse();
                        apiResponse.code=5431;
                        apiResponse.data=route;
                        list.add(apiResponse);
                    }

                    // the ads cell goes third, or last when there are fewer routes
                    if(list.size()<=1){
                        list.add(adsItem);
                    }else{
                        // For example, 5 routes give [r0, r1, ads, r2, r3, r4], 1 route gives [r0,
                        // ads], and none gives just [ads].
                        list.add(2,adsItem);
                    }


                    results.count = list.size();
                    results.values = list;
                }else {

                    // An empty search publishes allItems itself, so items and allItems become one
                    // list and addItems then adds only once.
                    results.count = allItems.size();
                    results.values = allItems ;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // The cast holds because both branches store an ArrayList.
                items= (ArrayList<ApiResponse>) results.values;
                notifyDataSetChanged();
            }
        };

        return filter;
    }

    @Override
    public int getItemViewType(int position) {
         // The row's code is its view type, so onCreateViewHolder receives 5431 or 5432.
         return items.get(position).code;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      // 5431: route cell, 5432: ads cell
      if(items.get(position).code==5431){
          TmRoute route = (TmRoute) items.get(position).data;
          MiniBusAdapter.ItemHolder itemHolder = (MiniBusAdapter.ItemHolder) holder;
          itemHolder.setListener(new MiniBusItemClickListener() {
              @Override
              public void onItemClick(View view, int position, int no, String extras1, String extras2) {
                  // route is captured at bind time, so the tap reports the route bound to this
                  // holder and ignores the position argument.
                  listener.onSelect(route.eid);
              }
          });
          itemHolder.startName.setText(language.equals("CHI")?route.start_namec:route.start_namee);
          itemHolder.endName.setText(language.equals("CHI")?route.end_namec:route.end_namee);
          itemHolder.bus_number.setText(language.equals("CHI")?route.namec:route.namee);
          // The fare is shown after a dollar sign, using Java string concatenation.
          itemHolder.priceText.setText("$"+route.fare);
          // INVISIBLE hides the logo but keeps its space in the layout, unlike GONE.
          itemHolder.bus_logo.setVisibility(View.INVISIBLE);
      }else if(items.get(position).code==5432){
          MiniBusViewHolder holder_ads=(MiniBusViewHolder) holder;
          // The single card may still sit in an earlier ads holder; removing it first avoids the
          // exception addView throws for a view that already has a parent.
          if(adsCard.getParent() != null)
          {
              ((ViewGroup)adsCard.getParent()).removeView(adsCard);
          }
          holder_ads.cellLayout.addView(adsCard);

      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==5431){
         View view = LayoutInflater.from(parent.getContext())
                       .inflate(R.layout.bus_route_cell, parent, false);
         return new ItemHolder(view);
        }else if(viewType==5432){
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ads_holder, parent, false);
            MiniBusViewHolder dvh= new MiniBusViewHolder(this, view);
            // cellLayout is set by hand here rather than by ButterKnife; onBindViewHolder adds the
            // ads card into it.
            dvh.cellLayout=view.findViewById(R.id.adsHolder);
            return dvh;
        }
        return null;
    }


    /**
     * Holds a route row's views, bound by ButterKnife from the annotated ids, and forwards taps to
     * the listener set in onBindViewHolder.
     */
    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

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

        private MiniBusItemClickListener listener;
        String extra1,extra2;
        public void setListener(MiniBusItemClickListener listener) {
            this.listener = listener;
        }

        public ItemHolder(View itemView){
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Passes the holder's position and 1 as no; the adapter's listener ignores both and
            // uses the route it captured.
            listener.onItemClick(v,this.getPosition(),1,extra1,extra2);
        }
    }


}

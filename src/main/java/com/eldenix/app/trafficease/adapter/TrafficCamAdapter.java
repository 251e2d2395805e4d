/*
 * Shows traffic camera snapshots as a RecyclerView list with one card per image and a text
 * description. setImages copies a list into the adapter, and each bind sizes the thumbnail to a
 * fixed 4:3 box and loads the camera's JPEG through the given Glide request builder. Tapping a
 * card marks it selected with the accent color, tells the PositionRangeListener the forward
 * direction and the position, and logs an analytics event. A selection of -1 means no card is
 * highlighted.
 */
package com.eldenix.app.trafficease.adapter;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.signature.StringSignature;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flurry.android.FlurryAgent;
import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmImage;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;
import com.eldenix.app.trafficease.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TrafficCamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    Context context;
    private List<TmImage> images = new ArrayList<>();
    private DrawableRequestBuilder<String> imageLoader;
    PositionRangeListener listener;
    private int selectedDirection;
    /**
     * Compared with the bind position, so it names a row slot; if the image list changes, the
     * highlight stays on the same index.
     */
    private int selectedPosition = -1;
    private String language;
    private int  thumbnailWidth,thumbnailHeight;

    public TrafficCamAdapter(Context context, DrawableRequestBuilder<String> imageLoader, PositionRangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.language = AppHelper.getPref(this.context, "LANG", "CHI");
        this.listener = listener;
        this.imageLoader = imageLoader;
        // Dividing by 2 and then multiplying by 2 cancel out, so the width is dpToPx of the screen
        // size's x value truncated to int, for example 1080.6 gives 1080.
        thumbnailWidth = (int) (DisplayUtil.dpToPx(context,DisplayUtil.getScreenSize(this.context).x) / 2.0F * 2.0F);

        // Keeps a 4:3 box, for example a width of 1080 gives floor(1080 * 3 / 4) = 810.
        thumbnailHeight = (int) Math.floor(thumbnailWidth * 3.0f/4.0f);

    }

    public void clear() {
        images.clear();
        notifyDataSetChanged();
    }

    /**
     * Redraws every row so the earlier highlighted card goes back to white.
     */
    public void setSelected(int pos, int direction) {
        this.selectedPosition = pos;
        this.selectedDirection = direction;
        notifyDataSetChanged();
    }

    public void setImages(List<TmImage> _images) {
        // The images are copied into the adapter's own list, so clear() never empties the
        // caller's list.
        clear();
        this.images.addAll(_images);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        ItemHolder cellHolder = (ItemHolder) holder;

        cellHolder.roadName.setText(language.equals("CHI") ? images.get(position).chineseDescription : images.get(position).englishFescription);

        // The click handler captures the position from this bind, so a tap reports the slot the
        // card had when it was last bound.
        cellHolder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The highlight is set before the listener is told, so the list already shows the
                // selection when the listener runs.
                setSelected(position, AppConstants.DIRECTION_FORWARD);
                listener.onRangeSelected(AppConstants.DIRECTION_FORWARD, position);

                // The cast requires the adapter to have been built with an Activity as its
                // context; any other Context throws here on the first tap.
                AppHelper.trackScreen((Activity) context, "CAM_CLICK");
                FlurryAgent.logEvent("CAM_CLICK");

            }
        });
        // The size is set on every bind because recycled cards get a new LayoutParams each time.
        cellHolder.thumbnail.setLayoutParams(new RelativeLayout.LayoutParams(thumbnailWidth, thumbnailHeight));
        // A random UUID signature gives Glide a new cache key on every load, so each bind fetches
        // a fresh snapshot instead of reusing a cached image of the same URL.
        imageLoader.load("http://tdcctv.data.one.gov.hk/"+images.get(position).key+".JPG")
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .into(cellHolder.thumbnail);
        // Both branches set a color because a recycled card keeps the background from its earlier
        // position.
        if (selectedPosition > -1 && selectedPosition == position) {
            cellHolder.cardView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
        } else {
            cellHolder.cardView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cam_cell, parent, false);
        return new ItemHolder(this, v);
    }

    /**
     * Holds the card, thumbnail and description views filled in by ButterKnife; click handling is
     * attached in onBindViewHolder.
     */
    public static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_view)
        View cardView;

        @BindView(R.id.thumbnail)
        ImageView thumbnail;
        @BindView(R.id.road_name)
        TextView roadName;


        final TrafficCamAdapter adapter;

        public ItemHolder(TrafficCamAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Assigns the card, thumbnail and description views by id, failing if a required view is
     * missing or has the wrong type.
     */
    public static class ItemHolder_ViewBinding<T extends ItemHolder> implements Unbinder {
        protected T target;

        public ItemHolder_ViewBinding(T target, View source) {
            this.target = target;

            target.cardView = Utils.findRequiredView(source, R.id.card_view, "field 'cardView'");
            target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
            target.roadName = Utils.findRequiredViewAsType(source, R.id.road_name, "field 'roadName'", TextView.class);

        }

        /**
         * Clears the view references; a second call finds target null and throws.
         */
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.cardView = null;
            target.thumbnail = null;
            target.roadName = null;

            this.target = null;
        }
    }

}

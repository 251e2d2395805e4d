/*
 * Lists MTR stations in a RecyclerView, one row per TmMtrstop, with a direction arrow, the station
 * name and a coloured line label taken from MtrQuery. A tap on a row's inBoundView marks that row
 * selected through setSelected and then reports its position to the MtrRangeListener. Binding
 * reads selectedPosition and selectedDirection to colour the rows. Text is Chinese or English,
 * following the LANG preference read once in the constructor.
 */
package com.eldenix.app.trafficease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldenix.app.trafficease.R;
import com.eldenix.app.trafficease.model.TmMtrline;
import com.eldenix.app.trafficease.model.TmMtrstop;
import com.eldenix.app.trafficease.query.MtrQuery;
import com.eldenix.app.trafficease.util.AppConstants;
import com.eldenix.app.trafficease.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class MtrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private LayoutInflater inflater;
    private Context context;
    private List<TmMtrstop> stations=new ArrayList<>();
    private String language;
    /**
     * -1 means no row is selected, and any value that is not a valid position also highlights
     * nothing.
     */
    private int selectedPosition = -1;
    private int selectedDirection;

    MtrRangeListener listener;
    public MtrAdapter(Context context,MtrRangeListener clicklistener){
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.language=AppHelper.getPref(context, "LANG", "CHI");
        this.listener=clicklistener;

    }
    public void clearStations() {
        stations.clear();
        notifyDataSetChanged();
    }
    public void setSelected(int position, int direction) {
        this.selectedPosition = position;
        this.selectedDirection=direction;
        // Every row is rebound, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();}

    /**
     * Copies the stations into the adapter's own list, so the caller's list is never cleared.
     */
    public void setStations(List<TmMtrstop> list) {
        clearStations();
        this.stations.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.stations.size();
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemHolder itemHolder = (ItemHolder) holder;


        itemHolder.inboundStation.setText(language.equals("CHI") ? stations.get(position).stop_cn : stations.get(position).stop_en);


        // The handler captures the position given at bind time; every change made through this
        // adapter calls notifyDataSetChanged, which rebinds rows with fresh positions.
        itemHolder.inBoundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Highlights the row first, then tells the listener, always as forward.
                setSelected(position, AppConstants.DIRECTION_FORWARD);
                listener.onRangeSelected(AppConstants.DIRECTION_FORWARD, position);

            }
        });
        itemHolder.inboundIcon.setVisibility(View.VISIBLE);

        // Because order 1 is checked before the last index, a lone last station with order 1 gets
        // the first arrow; the next check can still replace either arrow with the last one.
        if (stations.get(position).order == 1)
            itemHolder.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_first));

        else if (position == (stations.size() - 1))
            itemHolder.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_last));
        else
            itemHolder.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_mid));

        // the next station belongs to another line, so this one ends its line
        if (position < (stations.size() - 1)  && (stations.get(position).line != stations.get(position+1).line))
            itemHolder.inboundIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_red_last));




        // Only a forward selection gets the accent colour. Other directions and unselected rows are
        // set white, which also resets recycled rows.
        if (selectedPosition > -1 && selectedPosition == position) {
            if (selectedDirection == AppConstants.DIRECTION_FORWARD)
                itemHolder.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
            else itemHolder.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));

        }
        else{
            itemHolder.inBoundView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The line record is fetched for every row on each bind; its key picks the label colour,
        // from 1 for airportColor through 10 for westColor.
        final TmMtrline mtrline= MtrQuery.findLine(stations.get(position).line);
        itemHolder.line.setText(language.equals("CHI")?mtrline.line_cn:mtrline.line_en);
        // Keys outside 1 to 10 set no colour, so a recycled label keeps the background of the row
        // it showed before.
        if (mtrline.key==1) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.airportColor));
        else
        if (mtrline.key==2) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.disneyColor));
        else
        if (mtrline.key==3) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.eastrailColor));
        else
        if (mtrline.key==4) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.islandColor));
        else
        if (mtrline.key==5) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.ktColor));
        else
        if (mtrline.key==6) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.mosColor));
        else
        if (mtrline.key==7) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tkoColor));
        else
        if (mtrline.key==8) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.twColor));
        else
        if (mtrline.key==9) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.tunchungColor));
        else
        if (mtrline.key==10) itemHolder.line.setBackgroundColor(context.getResources().getColor(R.color.westColor));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, because RecyclerView adds the
        // row itself.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.mtr_cell, parent, false);
        return new ItemHolder(itemview);
    }


    /**
     * Holds the four views of an mtr_cell row; it sets no click handler itself, because
     * onBindViewHolder attaches one to inBoundView.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.inbound_icon)
        ImageView inboundIcon;

        @BindView(R.id.inBoundView)
        View inBoundView;


        @BindView(R.id.inbound_station)
        TextView inboundStation;


        @BindView(R.id.line)
        TextView line;




        public ItemHolder(View itemView) {

            super(itemView);
            // Fills inboundIcon, inBoundView, inboundStation and line from this row, so they are
            // ready when onBindViewHolder first uses them.
            ButterKnife.bind(this, itemView);

        }


    }
}

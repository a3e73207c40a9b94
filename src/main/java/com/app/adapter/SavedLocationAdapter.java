/*
 * Shows saved rows from a list that the caller passes in and keeps sharing. onBindViewHolder fills
 * in the title, the address and the coordinates. Clicks on a row's copy, share and delete buttons
 * reach the OnItemClickListener with the row position, so the caller decides what each button
 * does. updateList removes the entry from that same shared list.
 */
package com.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.ViewLocationActivity;
import com.app.collection.TblMyLocation;
import com.app.helper.OnItemClickListener;
import com.mylocation.action.R;

import java.util.List;

/**
 * One row per saved location. The row's copy, share and delete buttons go to the listener; a tap
 * on the row opens ViewLocationActivity at that row.
 */
public class SavedLocationAdapter extends RecyclerView.Adapter<SavedLocationAdapter.ViewHolder> {

    private final Context context;
    private final List<TblMyLocation> list;
    private final OnItemClickListener onItemClickListener;

    public SavedLocationAdapter(Context context, List<TblMyLocation> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_location, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TblMyLocation location = list.get(position);
        holder.tvTitle.setText(location.Title);
        holder.tvAddress.setText(location.Address);
        // For example, latitude 12.5 and longitude -3.25 show as "( 12.5 , -3.25 )".
        holder.tvLatLng.setText("( " + location.Latitude + " , " + location.Longitude + " )");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Position must be in 0..getItemCount()-1, or list.get throws IndexOutOfBoundsException.
     */
    public TblMyLocation getLocation(int position) {
        return list.get(position);
    }

    /** Removes the row at position, once it is gone from the database. */
    public void updateList(int position) {
        // The list is the caller's own, so the caller sees the removal too; notifyItemRemoved
        // updates only this row and moves the later positions down by one.
        list.remove(position);
        notifyItemRemoved(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        final TextView tvTitle, tvAddress, tvLatLng;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvLatLng = itemView.findViewById(R.id.tv_lat_lng);
            itemView.findViewById(R.id.btn_copy).setOnClickListener(this);
            itemView.findViewById(R.id.btn_share).setOnClickListener(this);
            itemView.findViewById(R.id.btn_delete).setOnClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row taps and button taps share this one listener, and the clicked view tells them
            // apart.
            if (view == itemView) {
                // The adapter holds the application context, so the screen starts in a new task.
                context.startActivity(new Intent(context, ViewLocationActivity.class)
                        .putExtra("position", getAdapterPosition())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                // The listener gets the button view itself, so it can tell the three buttons apart
                // by id.
                onItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}

/*
 * Shows each server of the given list as one code-built TextView row with its hostname and flag.
 * The adapter keeps the caller's list itself, so changes to that list appear after the usual
 * notify calls, and taps go to the listener as adapter positions.
 */
package com.valtavo.eu2vpn.Helper;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.eu2vpn.Model.Server;

import java.util.List;

/**
 * One row a server: its flag and its name; a tap reports the row's position.
 */
public class LocationRecyclerAdapter extends RecyclerView.Adapter<LocationRecyclerAdapter.ViewHolder> {

    public interface OnItemListener {
        void OnItemClick(int position);
    }

    private final List<Server> servers;
    private final OnItemListener listener;

    public LocationRecyclerAdapter(List<Server> servers, OnItemListener listener) {
        this.servers = servers;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Padding values are pixels, not dp, so the rows look smaller on dense screens.
        row.setPadding(32, 32, 32, 32);
        row.setCompoundDrawablePadding(32);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Server server = servers.get(position);
        holder.row.setText(server.getHostname());
        // getFlag gives a drawable resource id shown to the left of the text; the zeros leave the
        // other sides empty.
        holder.row.setCompoundDrawablesWithIntrinsicBounds(server.getFlag(), 0, 0, 0);
        // The position is read at tap time, not bind time, so it stays right after rows move;
        // during a layout change it can be RecyclerView.NO_POSITION.
        holder.row.setOnClickListener(v -> listener.OnItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView row;

        ViewHolder(TextView row) {
            super(row);
            this.row = row;
        }
    }
}

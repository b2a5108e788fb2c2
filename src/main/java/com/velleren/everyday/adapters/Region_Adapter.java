/*
 * Draws each region's name in a dropdown_item row. A tap on the row's ii view passes that region
 * straight to the static editCompanyAccount.get_region, so no fragment instance is needed.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Beans.Region_Model;
import com.velleren.everyday.R;
import com.velleren.everyday.fragments.editCompanyAccount;

import java.util.ArrayList;

/**
 * Region picker rows of editCompanyAccount; a tap hands the region to get_region. The list is null
 * until the regions have loaded, and then shows no rows.
 */
public class Region_Adapter extends RecyclerView.Adapter<Region_Adapter.MyViewHolder> {

    private final ArrayList<Region_Model.Region_class> regions;
    private final Context mContext;

    public Region_Adapter(Context mContext, ArrayList<Region_Model.Region_class> regions, editCompanyAccount fragment) {
        this.mContext = mContext;
        // Kept by reference, so a list the caller assigns to its own variable later is not seen
        // here; a new adapter is needed once the regions load.
        this.regions = regions;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dropdown_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        holder.section_name.setText(regions.get(i).getRegion_name());
    }

    @Override
    public int getItemCount() {
        // The null check gives zero rows, instead of throwing, before the regions arrive.
        return regions == null ? 0 : regions.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView section_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            section_name = itemView.findViewById(R.id.section_name);
            // getAdapterPosition is read at tap time, so the entry handed over is the one the row
            // shows then, not the one it showed when it was created.
            itemView.findViewById(R.id.ii).setOnClickListener(v -> editCompanyAccount.get_region(regions.get(getAdapterPosition())));
        }
    }
}

/*
 * Draws each section's name in a dropdown_item row. A tap on the row's ii view goes through pick,
 * which a subclass can override to send the section to another screen, as dropdwonsection_adapte2
 * does for addOffer.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.R;
import com.velleren.everyday.fragments.editCompanyAccount;

import java.util.ArrayList;

/**
 * Section picker rows of editCompanyAccount; a tap hands the section to get_section. The list is
 * null until the sections have loaded, and then shows no rows.
 */
public class dropdwonsection_adapte extends RecyclerView.Adapter<dropdwonsection_adapte.MyViewHolder> {

    private final ArrayList<sectionModel> sections;
    private final Context mContext;

    public dropdwonsection_adapte(Context mContext, ArrayList<sectionModel> sections, editCompanyAccount fragment) {
        this.mContext = mContext;
        this.sections = sections;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dropdown_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int i) {
        holder.section_name.setText(sections.get(i).getName());
    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null, so the adapter can be set before the sections load.
        return sections == null ? 0 : sections.size();
    }

    /**
     * Package-private, so only adapters in this package can redirect it; here it calls the static
     * editCompanyAccount.get_section.
     */
    void pick(sectionModel section) {
        editCompanyAccount.get_section(section);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView section_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            section_name = itemView.findViewById(R.id.section_name);
            // Calling pick rather than get_section directly is what lets a subclass change where
            // the section goes; the position is read at tap time.
            itemView.findViewById(R.id.ii).setOnClickListener(v -> pick(sections.get(getAdapterPosition())));
        }
    }
}

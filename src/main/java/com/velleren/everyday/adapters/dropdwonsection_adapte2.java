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
import com.velleren.everyday.fragments.addOffer;

import java.util.ArrayList;

/**
 * Section picker rows of addOffer; a tap hands the section to get_section. The list is null
 * until the sections have loaded, and then shows no rows.
 */
public class dropdwonsection_adapte2 extends RecyclerView.Adapter<dropdwonsection_adapte2.MyViewHolder> {

    private final ArrayList<sectionModel> sections;
    private final Context mContext;
    private final addOffer fragment;

    public dropdwonsection_adapte2(Context mContext, ArrayList<sectionModel> sections, addOffer fragment) {
        this.mContext = mContext;
        this.sections = sections;
        this.fragment = fragment;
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
        return sections == null ? 0 : sections.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView section_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            section_name = itemView.findViewById(R.id.section_name);
            itemView.findViewById(R.id.ii).setOnClickListener(v -> fragment.get_section(sections.get(getAdapterPosition())));
        }
    }
}

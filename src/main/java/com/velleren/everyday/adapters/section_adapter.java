/*
 * Lists sections in a RecyclerView using the section_item layout, showing each section's name and
 * image. Tapping a row opens the sections fragment with that section's id as the field_id string
 * argument, replacing the activity's container fragment and adding the change to the back stack.
 * When the saved language is en, the row's img view is rotated 180 degrees. Each holder
 * constructor writes the adapter-wide activity, connectionDetection, fragmentManager and img
 * fields.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.fragments.sections;

import java.util.ArrayList;

public class section_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<sectionModel> sectionModels;
    private final Context mContext;
    AppCompatActivity activity;
    ConnectionDetection connectionDetection;
    FragmentManager fragmentManager;

    Typeface typeface;
    String field_id;

    String lang;
    ImageView img;


    /**
     * The list is held by reference, not copied, so getItemCount reads its current size.
     */
    public section_adapter(Context mContext, ArrayList<sectionModel> sectionModels) {
        this.sectionModels = sectionModels;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_item, viewGroup, false);
        return new section_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        // The name and image are set only when non-null; a recycled row with null values keeps
        // what it last showed.
        if(sectionModels.get(i).getName()!=null) {
            ((MyViewHolder) holder).section_name.setText(sectionModels.get(i).getName());
        }
        if(sectionModels.get(i).getImage()!=null) {
            Glide.with(mContext.getApplicationContext())
                    .load(sectionModels.get(i).getImage())
                    .into(((MyViewHolder) holder).section_image);
        }

        // lang is re-read on every bind; setRotation sets an absolute angle, so rebinding an en
        // row sets 180 again rather than adding another 180.
        lang = SharedPrefManager.getInstance(mContext).getLang();
        if (lang.equals("en")) {

            typeface =  ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
            ((MyViewHolder) holder).view.findViewById(R.id.img).setRotation(180);
        }
        // In the ar branch the img view's rotation is not touched, so it stays as the layout
        // defines it.
        if (lang.equals("ar")) {

            typeface =  ResourcesCompat.getFont(mContext, R.font.bein_black);

        }

    }


    @Override
    public int getItemCount() {
        // The count is read live from the shared list.
        return sectionModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView section_image;
        private final TextView section_name;
        private final RelativeLayout ii;
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            section_image = view.findViewById(R.id.image);

            // The adapter-wide img field is overwritten by every new holder, so it points at the
            // last created row's view; onBindViewHolder finds img on the holder's own view
            // instead.
            img = view.findViewById(R.id.img);

            section_name = view.findViewById(R.id.section_name);
            ii = view.findViewById(R.id.ii);

            // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
            activity = (AppCompatActivity) mContext;
            connectionDetection = new ConnectionDetection(mContext);
            fragmentManager = activity.getSupportFragmentManager();
            ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // The id is taken by adapter position at tap time and stored in the
                    // adapter-wide field_id just before it is put in the bundle.
                    field_id = sectionModels.get(getAdapterPosition()).getId();
                    System.out.println(field_id + "section adapter field_id" );


                    Fragment fragment = new sections();
                        Bundle bundle = new Bundle();
                        bundle.putString("field_id", field_id);

                        fragment.setArguments(bundle);
                        // Replacing R.id.container with addToBackStack lets the back key return to
                        // this section list.
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null).commit();


                }
            });
        }



    }


}

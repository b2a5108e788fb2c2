/*
 * Lists offers in a RecyclerView using the offer_item2 layout, showing each offer's title,
 * discount and a rounded-corner image. Tapping a row opens offer_details with that offer as a
 * serializable argument, replacing the activity's container fragment and adding the change to the
 * back stack. Each holder constructor writes the adapter-wide activity, connectionDetection and
 * fragmentManager fields, and the click listener reads fragmentManager when tapped.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.fragments.offer_details;

import java.util.ArrayList;

public class offer_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<offerModel> offerModels;
    private final Context mContext;
    AppCompatActivity activity;
    ConnectionDetection connectionDetection;
    FragmentManager fragmentManager;

    Typeface typeface;
    String lang;

    /**
     * The list is held by reference, not copied, so getItemCount reads its current size.
     */
    public offer_adapter(Context mContext, ArrayList<offerModel> offerModels) {
        this.offerModels = offerModels;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_item2, viewGroup, false);
        return new offer_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        // Fields are set only when non-null; a recycled row with a null title or discount keeps
        // the text it last showed.
        if(offerModels.get(i).getTitle()!=null) {
            ((MyViewHolder) holder).title.setText(offerModels.get(i).getTitle());
        }
        if(offerModels.get(i).getDiscount()!=null) {
            ((MyViewHolder) holder).discount.setText(offerModels.get(i).getDiscount());
        }
        if(offerModels.get(i).getImage()!=null) {
            // RoundedCorners(15) rounds the loaded bitmap's corners with a 15 pixel radius;
            // passing mContext, an activity, ties the request to that activity's lifecycle.
            Glide.with(mContext).load(offerModels.get(i).getImage()).apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(((MyViewHolder) holder).image);
        }

        // lang is re-read from SharedPrefManager on every bind and kept in the adapter-wide field.
        lang = SharedPrefManager.getInstance(mContext).getLang();
        if (lang.equals("en")) {

            typeface =  ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {

            typeface =  ResourcesCompat.getFont(mContext, R.font.bein_black);

        }

    }


    @Override
    public int getItemCount() {
        // The count is read live, so it follows any change the caller makes to the shared list.
        return offerModels.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final ImageView image;
        private final TextView title;
        private final TextView discount;
        private final RelativeLayout ii;
        /**
         * Views are looked up once per holder and kept in final fields, so binding only sets their
         * contents.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            image = view.findViewById(R.id.section_image);
            title = view.findViewById(R.id.title);
            discount = view.findViewById(R.id.discount);
            ii = view.findViewById(R.id.ii);

            // mContext must be an AppCompatActivity, or this cast throws ClassCastException.
            activity = (AppCompatActivity) mContext;
            connectionDetection = new ConnectionDetection(mContext);
            fragmentManager = activity.getSupportFragmentManager();
            ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        Fragment fragment = new offer_details();
                        Bundle bundle = new Bundle();
                        // The offer is taken by adapter position at tap time, so it matches the
                        // row shown even if the list shifted since binding; it is passed under the
                        // key offerobj.
                        bundle.putSerializable("offerobj", offerModels.get(getAdapterPosition()));

                        fragment.setArguments(bundle);
                        // Replacing R.id.container with addToBackStack lets the back key return to
                        // this list.
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null).commit();


                }
            });

        }



    }


}

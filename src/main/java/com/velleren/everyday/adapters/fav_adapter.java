/*
 * Shows the user's favourite offers in a RecyclerView, each row using the offer_item2 layout with
 * its close icon made visible. Tapping a row opens offer_details with that offer as a serializable
 * argument, replacing the container fragment and adding the change to the back stack. Tapping
 * close opens a full-screen confirmation popup; Yes sends deleteFromFavo through Retrofit with the
 * client id, the offer id and the last bound language, and on success removes the offer from the
 * list and rebinds all rows. The holders write the adapter-wide activity, connectionDetection,
 * fragmentManager and popupWindow fields that the click handlers later read.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.fav_Response;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.fragments.offer_details;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class fav_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<offerModel> offerModels;
    private final Context mContext;
    AppCompatActivity activity;
    ConnectionDetection connectionDetection;
    FragmentManager fragmentManager;

    PopupWindow popupWindow;

    Typeface typeface;
    String lang;

    /**
     * The list is held by reference, so the removal done in the delete callback also changes the
     * caller's list.
     */
    public fav_adapter(Context mContext, ArrayList<offerModel> offerModels) {
        this.offerModels = offerModels;
        this.mContext = mContext;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.offer_item2, viewGroup, false);
        return new fav_adapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int i) {
        // Each field is set only when non-null; because rows are recycled, a null title or
        // discount leaves the text the view last showed.
        if(offerModels.get(i).getTitle()!=null) {
            ((MyViewHolder) holder).title.setText(offerModels.get(i).getTitle());
        }
        if(offerModels.get(i).getDiscount()!=null) {
            ((MyViewHolder) holder).discount.setText(offerModels.get(i).getDiscount());
        }
        // With a null image no load is started, so a recycled row keeps whatever picture it last
        // had.
        if(offerModels.get(i).getImage()!=null) {
            Glide.with(mContext.getApplicationContext())
                    .load(offerModels.get(i).getImage())
                    .into(((MyViewHolder) holder).section_image);
        }

        // lang is re-read on every bind into the adapter-wide field; the delete request sends this
        // last stored value, which is always set because a close icon can only be tapped on a row
        // that has been bound.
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
        // The count is read live from the list, so it drops by one as soon as the delete callback
        // removes an offer.
        return offerModels.size();
    }


    /**
     * Constructing a holder also overwrites the adapter-wide activity, connectionDetection and
     * fragmentManager fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        ImageView close;
        private ImageView section_image;
        private final TextView title;
        private final TextView dateto;
        private final TextView discount;


        private final RelativeLayout ii;
        /**
         * Listeners are attached once per holder and look up their offer by adapter position at
         * tap time, so a recycled holder acts on whatever row it currently shows.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;

            close = view.findViewById(R.id.closse);
            section_image = view.findViewById(R.id.section_image);
            title = view.findViewById(R.id.title);
            dateto = view.findViewById(R.id.dateto);
            discount = view.findViewById(R.id.discount);
            ii = view.findViewById(R.id.ii);

            close.setVisibility(View.VISIBLE);

            // mContext must be an AppCompatActivity, or this cast throws; its support fragment
            // manager is the one whose container is replaced on a row tap.
            activity = (AppCompatActivity) mContext;
            connectionDetection = new ConnectionDetection(mContext);
            fragmentManager = activity.getSupportFragmentManager();
            ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                        Fragment fragment = new offer_details();
                        Bundle bundle = new Bundle();
                        // getAdapterPosition is read at tap time, so the argument matches the
                        // row's current place even after earlier removals shifted it.
                        bundle.putSerializable("offerobj", offerModels.get(getAdapterPosition()));

                        fragment.setArguments(bundle);
                        fragmentManager.beginTransaction()
                                .replace(R.id.container, fragment)
                                .addToBackStack(null).commit();


                }
            });

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // With a null root the popup layout gets no parent params; the PopupWindow
                    // below sizes it to fill the screen both ways.
                    View popupView = inflater.inflate(R.layout.dialogue_message, null);


                    // The last argument makes the popup focusable so it takes touches and the back
                    // key; the field is overwritten on each open, and the dismiss listeners read
                    // the field, so they close the most recently opened popup.
                    popupWindow = new PopupWindow(popupView,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, true);


                    Button no = popupView.findViewById(R.id.no);
                    Button yes = popupView.findViewById(R.id.yes);
                    TextView text=popupView.findViewById(R.id.text);

                    // A tap on the out layout closes the popup without deleting, just as No does.
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();

                        }
                    });
                    text.setText(activity.getResources().getString(R.string.deletefromfav));
                    no.setText(activity.getResources().getString(R.string.no));
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            popupWindow.dismiss();

                        }
                    });


                    yes.setText(mContext.getResources().getString(R.string.yes));
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed first, so it closes whether or not a request
                            // is then sent.
                            popupWindow.dismiss();
                            // With no connection nothing is sent and only the network error toast
                            // is shown.
                            if (connectionDetection.isConnected()) {

                                    Api_Service api_service = Config.getClient().create(Api_Service.class);
                                    // The offer is taken when Yes is pressed; getUser must be
                                    // non-null, or the client id lookup throws.
                                    final offerModel offer = offerModels.get(getAdapterPosition());
                                    Call<fav_Response> call = api_service.deleteFromFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id(), offer.getId(), lang);

                                    // enqueue runs the call in the background, and Retrofit on
                                    // Android delivers these callbacks on the main thread, so the
                                    // list change and notifyDataSetChanged below happen on the UI
                                    // thread.
                                    call.enqueue(new Callback<fav_Response>() {


                                        @Override
                                        public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {

                                            fav_Response fav_response = response.body();

                                            // Only a null body, which Retrofit returns for a
                                            // non-2xx response, shows the error toast; a body
                                            // whose success is anything other than 1 changes
                                            // nothing and shows no message.
                                            if (fav_response != null) {
                                                if (fav_response.getSuccess() == 1) {
                                                    // The offer that was sent is removed, wherever its
                                                    // row is now.
                                                    offerModels.remove(offer);
                                                    Toast.makeText(mContext, activity.getResources().getString(R.string.deletedfromfav), Toast.LENGTH_SHORT).show();
                                                    // The removed index is not tracked, so every row is
                                                    // rebound rather than one removal being animated.
                                                    notifyDataSetChanged();

                                                }
                                            } else {
                                                Toast.makeText(mContext, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<fav_Response> call, Throwable t) {
                                            // A network or conversion failure leaves the list
                                            // unchanged.
                                            Toast.makeText(mContext, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                           } else {
                                Toast.makeText(mContext, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    // Gravity.CENTER with zero offsets centres the popup in the window of the
                    // tapped close icon.
                    popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                }
            });

            
        }



    }


}

/*
 * Shows sale offers from the home endpoint in a two-column grid. onCreateView reconfigures the
 * host activity's toolbar, picks a title font from the stored language, binds views through init,
 * then calls getOffers. getOffers checks connectivity and enqueues a Retrofit request whose
 * callback installs a new adapter over the sale list. Tapping more increments page, hides the
 * button and calls getOffers again.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.home_response;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.offer_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class sell extends Fragment {
    
    View view;
    ArrayList<offerModel> allofferModels;
    Context context;
    ConnectionDetection connectionDetection;
    ProgressBar progressBar;
    RecyclerView recycler;
    TextView more;
    TextView title;

    ImageButton snap_icon;
    ImageButton serch_icon;
    ImageButton insta_icon;
    /**
     * Starts at 1 and only grows, by one per tap on more.
     */
    int page = 1;
    Toolbar toolbar;
    String lang;
    Typeface typeface;

    public static sell newInstance(String param1, String param2) {
        sell fragment = new sell();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    public sell() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_sell, container, false);


        AppCompatActivity activity = (AppCompatActivity) getActivity();

        // The toolbar is looked up in the host activity, not in this fragment's layout, so the
        // title, back button and icon visibility set below change the activity's own bar.
        toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.sale));
        back.setVisibility(View.VISIBLE);

        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        snap_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        insta_icon.setVisibility(View.GONE);
        // lang is also the first argument of the request in getOffers, so it must be set before
        // that call.
        lang = SharedPrefManager.getInstance(activity).getLang();

        // Only en and ar pick a font; any other value leaves typeface at its default null when
        // title.setTypeface runs.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);

        init();
        getOffers();
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page++;
                more.setVisibility(View.GONE);

                getOffers();
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Assigns context, the connection helper and the three views used by getOffers and the more
     * listener; it reads view, so it must follow the inflate in onCreateView.
     */
    private void init() {
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        progressBar = view.findViewById(R.id.progressBar);
        recycler = view.findViewById(R.id.recycler);
        more = view.findViewById(R.id.more);


    }

    /**
     * Fetches the home response for the current language and the stored user's client id; with no
     * connection it only shows the retry message.
     */
    private void getOffers() {
        System.out.println("in offer");

        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);

            Api_Service services = Config.getClient().create(Api_Service.class);
            Call<home_response> call = services.getHome(lang, SharedPrefManager.getInstance(context).getUser().getClient_id());


            call.enqueue(new Callback<home_response>() {
                @Override
                public void onResponse(Call<home_response> call, Response<home_response> response) {
                    // Retrofit returns a null body for unsuccessful HTTP responses, which lands in
                    // the error toast branch.
                    home_response home_response = response.body();
                    progressBar.setVisibility(View.GONE);

                    if (home_response != null) {
                        // Each response replaces the list and builds a new adapter and layout
                        // manager, so the grid shows only the latest sale list.
                        allofferModels = home_response.getSale();

                        offer_adapter offer_adapter = new offer_adapter(context, allofferModels);
                        GridLayoutManager manager = new GridLayoutManager(context, 2);
                        recycler.setLayoutManager(manager);
                        recycler.setAdapter(offer_adapter);
                        recycler.setVisibility(View.VISIBLE);
                        // Disabling nested scrolling keeps the RecyclerView from taking part in
                        // nested scrolling with its parents.
                        recycler.setNestedScrollingEnabled(false);
                    } else {
                        Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<home_response> call, Throwable t) {
                    // Network or conversion errors show the throwable's message and hide the
                    // progress bar.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
    }

}

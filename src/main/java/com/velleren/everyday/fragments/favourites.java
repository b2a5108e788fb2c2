/*
 * Lists the logged-in client's favourite offers. On view creation it sets up the activity's shared
 * toolbar and then requests the favourites, but only when a connection is present. The request
 * carries the stored client id and language. The Retrofit callback hides the progress bar and then
 * does one of three things: fills the list through fav_adapter, toasts the server's message, or on
 * failure toasts the exception message.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.getfav_Response;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.fav_adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The logged-in client's favourite offers, listed through fav_adapter.
 */
public class favourites extends Fragment {
    View view;
    Context context;
    ProgressBar progressBar;
    RecyclerView recycler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_favourites, container, false);
        // The toolbar belongs to the hosting activity, so these visibility and title changes stay
        // on it after this screen unless the next screen sets them itself.
        Toolbar toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        TextView title = toolbar.findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.favourites));
        back.setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.insta_icon).setVisibility(View.GONE);
        toolbar.findViewById(R.id.snap_icon).setVisibility(View.GONE);
        toolbar.findViewById(R.id.serch_icon).setVisibility(View.VISIBLE);
        // The context is kept in a field because getFavourites and its callback use it after
        // onCreateView has returned.
        context = getContext();
        progressBar = view.findViewById(R.id.progressBar);
        recycler = view.findViewById(R.id.recycler);
        // This runs on every view creation, so coming back to this screen reloads the list.
        getFavourites();
        return view;
    }

    private void getFavourites() {
        // When offline, only a toast is shown: the progress bar is never made visible, the list
        // gets no adapter, and nothing retries.
        if (!new ConnectionDetection(context).isConnected()) {
            Toast.makeText(context, R.string.networkerror, Toast.LENGTH_SHORT).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        SharedPrefManager prefs = SharedPrefManager.getInstance(context);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the callback
        // on the main thread. That is why views are touched directly below.
        Config.getClient().create(Api_Service.class).getFavourites(prefs.getUser().getClient_id(), prefs.getLang()).enqueue(new Callback<getfav_Response>() {
            @Override
            public void onResponse(Call<getfav_Response> call, Response<getfav_Response> response) {
                // body() is null for a non-2xx HTTP status. In that case only the progress bar is
                // hidden and no message appears.
                getfav_Response body = response.body();
                progressBar.setVisibility(View.GONE);
                // The list is filled only when there is at least one offer. A body whose offers
                // list is empty or missing falls through to the toast of its message instead of
                // showing an empty list.
                if (body != null && body.getOffers() != null && body.getOffers().size() > 0) {
                    recycler.setLayoutManager(new LinearLayoutManager(context));
                    recycler.setAdapter(new fav_adapter(context, body.getOffers()));
                } else if (body != null) {
                    Toast.makeText(context, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<getfav_Response> call, Throwable t) {
                // Transport errors and unreadable bodies end up here, and the toast shows the
                // exception's own message.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

/*
 * Shows the offers for one field as a two-column grid, with the field id handed in through the
 * fragment's arguments. onCreate reads that id. onCreateView then reshapes the activity's shared
 * toolbar, reads the saved language, binds views in init and starts the request in getOffers. The
 * request is asynchronous: its callback fills the grid or shows a toast, and the progress bar is
 * hidden on every outcome. The order inside onCreateView matters because getOffers relies on lang
 * and on what init sets up.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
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
import com.velleren.everyday.Beans.offer_responce;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.offer_adapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class offersFragment extends Fragment {
    Toolbar toolbar;
    View view;
    TextView title;
    Typeface typeface;
    ProgressBar progressBar;

    ImageButton insta_icon,snap_icon,serch_icon;
    String lang;
    RecyclerView recycler;
    /**
     * Field id read from the arguments and sent with each offers request; it stays null when the
     * fragment is created without arguments.
     */
    String field_id;
    ConnectionDetection connectionDetection;
    Context context;
    private static final String ARG_PARAM1 = "field_id";

    /**
     * Stores param1 under the "field_id" key in the arguments bundle, which the framework restores
     * when it recreates the fragment.
     */
    public static offersFragment newInstance(String param1, String param2) {
        offersFragment fragment = new offersFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            field_id = getArguments().getString(ARG_PARAM1);
            System.out.println(field_id+"offer fregmant field_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_offers, container, false);
        // The toolbar belongs to the host activity, not this layout, so its title, back button and
        // icons are reset for this screen each time the view is created. The cast throws if the
        // host is not an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        toolbar =  getActivity().findViewById(R.id.toolbar);

        // back is looked up only inside the toolbar, while the lookups below go through
        // getRootView and so search the whole window.
        ImageButton back=toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.offers));
        back.setVisibility(View.VISIBLE);
        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        serch_icon.setVisibility(View.VISIBLE);
        insta_icon.setVisibility(View.INVISIBLE);
        snap_icon.setVisibility(View.INVISIBLE);
        lang = SharedPrefManager.getInstance(activity).getLang();

        // Only "en" and "ar" choose a font; for any other language the typeface field keeps its
        // previous value.
        if (lang.equals("en")) {
            typeface= ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface= ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);

        // init must run before getOffers, which reads context, connectionDetection, progressBar
        // and recycler.
        init();
        getOffers();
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
    private void init() {
        context = getContext();
        connectionDetection  = new ConnectionDetection(context);
        progressBar= view.findViewById(R.id.progressBar);
        recycler = view.findViewById(R.id.recycler);
    }

    private void getOffers() {
        System.out.println("in offer");
        // Offline, only a toast is shown and no request is made. Online, the request carries
        // field_id, the current language and the client id of the user held by SharedPrefManager.
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Call<offer_responce> call = Config.getClient().create(Api_Service.class).getOffersByField(field_id,lang,SharedPrefManager.getInstance(context).getUser().getClient_id());
            // enqueue runs the call off the main thread, and Retrofit on Android delivers these
            // callbacks on the main thread, so views are touched directly.
            call.enqueue(new Callback<offer_responce>() {
                @Override
                public void onResponse(Call<offer_responce> call, Response<offer_responce> response) {
                    // body() is null for a non-2xx response; in that case only the progress bar is
                    // hidden.
                    offer_responce offer_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (offer_responce!= null) {
                        if (offer_responce.getOffers()!= null &&offer_responce.getOffers().size()>0) {
                            offer_adapter  adapter= new offer_adapter(context, offer_responce.getOffers());
                            // Two offers per row; each response sets a new adapter and layout
                            // manager.
                            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(adapter);
                            recycler.setVisibility(View.VISIBLE);
                            recycler.setNestedScrollingEnabled(false);
                        }
                        else {
                            // A missing or empty offer list shows the server's message instead of
                            // a grid.
                            Toast.makeText(context, offer_responce.getMessage(), Toast.LENGTH_SHORT).show();

                        }

                    }

                }

                @Override
                public void onFailure(Call<offer_responce> call, Throwable t) {
                    Toast.makeText(context,t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);

                }
            });
        }
        else
        {
            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);

        }
    }
    public void onButtonPressed(Uri uri) {

    }

}

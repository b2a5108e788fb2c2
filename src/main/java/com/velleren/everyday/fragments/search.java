/*
 * Searches offers by a typed key and lists the results in a single vertical column. onCreateView
 * reshapes the activity's shared toolbar, hiding all three icons, reads the saved language, binds
 * views in init and wires the confirm image to getOffers. Nothing is requested until that image is
 * tapped. Each tap sends the trimmed text and, on a non-empty result, replaces the list with a new
 * adapter. The progress bar is shown while a request runs and hidden on every outcome.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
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

public class search extends Fragment {
    Toolbar toolbar;
    View view;
    TextView title;
    Typeface typeface;
    ProgressBar progressBar;

    ImageButton insta_icon,snap_icon,serch_icon;
    String lang;
    RecyclerView recycler;
    ConnectionDetection connectionDetection;
    Context context;
    EditText searchet;
    ImageView ok;

    /**
     * Builds the fragment with an empty argument bundle; the search key comes from the text field,
     * not from arguments.
     */
    public static search newInstance(String param1, String param2) {
        search fragment = new search();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_search, container, false);
        // The toolbar belongs to the host activity, so this screen resets its title, back button
        // and icons each time its view is created. The cast throws if the host is not an
        // AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        toolbar =  getActivity().findViewById(R.id.toolbar);

        ImageButton back=toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.search));
        back.setVisibility(View.VISIBLE);
        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        // GONE rather than INVISIBLE, so the hidden icons take no space in the toolbar.
        serch_icon.setVisibility(View.GONE);
        snap_icon.setVisibility(View.GONE);
        insta_icon.setVisibility(View.GONE);
        lang = SharedPrefManager.getInstance(activity).getLang();

        // Only "en" and "ar" choose a font; any other value leaves the typeface field as it was.
        if (lang.equals("en")) {
            typeface= ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface= ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);


        // init has to run before the listener is set, because it binds ok and searchet.
        init();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, and an empty key is still sent.
                getOffers(searchet.getText().toString().trim());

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
    private void init() {
        context = getContext();
        connectionDetection  = new ConnectionDetection(context);
        progressBar= view.findViewById(R.id.progressBar);
        recycler = view.findViewById(R.id.recycler);
        searchet = view.findViewById(R.id.search);
        ok = view.findViewById(R.id.ok);
    }

    private void getOffers(String key) {
        System.out.println("in offer");
        // Offline, only a toast appears. Online, the request sends the current language and the
        // key. Each tap starts a new request, and each response applies in the order it arrives.
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Call<offer_responce> call = Config.getClient().create(Api_Service.class).getsearch(lang,key);
            call.enqueue(new Callback<offer_responce>() {
                @Override
                public void onResponse(Call<offer_responce> call, Response<offer_responce> response) {
                    // body() is null on a non-2xx response; then only the progress bar is hidden
                    // and the earlier results stay on screen.
                    offer_responce offer_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (offer_responce!= null) {
                        if (offer_responce.getOffers()!= null &&offer_responce.getOffers().size()>0) {
                            offer_adapter  adapter= new offer_adapter(context, offer_responce.getOffers());
                            // Results are shown one per row in a vertical list, unlike the
                            // two-column offers grid.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context,RecyclerView.VERTICAL,false);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(adapter);
                            recycler.setVisibility(View.VISIBLE);
                            recycler.setNestedScrollingEnabled(false);
                        }
                        else {
                            // With no matching offers, the server's message is toasted and any
                            // earlier results remain.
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

}

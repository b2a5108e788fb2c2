/*
 * Shows the server's offers in a two-column grid, loaded one page at a time in the saved language.
 * The first load runs with page 1 when the view is built; the "more" button bumps page, hides
 * itself and requests the next page. The response callback reads the same page field to decide
 * whether to replace or extend allofferModels and whether to show "more" again. loadMoreFailed
 * undoes the bump when a later page brings nothing, keeping page equal to the last page actually
 * shown.
 */
package com.velleren.everyday.fragments;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Beans.offer_responce;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.offer_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class all_offers extends Fragment {
    View view;
    Context context;
    ProgressBar progressBar;
    RecyclerView recycler;
    TextView more;
    /**
     * Page 1 replaces this list with the response's list; later pages are appended in order, so it
     * holds every loaded page.
     */
    ArrayList<offerModel> allofferModels;
    /**
     * One-based page counter; each new view starts it at 1, it grows with "more" and decides
     * whether results replace or extend the list.
     */
    int page =1;
    ImageButton serch_icon;
    ImageButton snap_icon;
    ImageButton insta_icon;
    Typeface typeface;
    String lang;
    TextView title;
    Toolbar toolbar;
    ConnectionDetection connectionDetection;
    public all_offers() {
    }

    public static all_offers newInstance(String param1, String param2) {
        all_offers fragment = new all_offers();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_all_offers, container, false);
        AppCompatActivity activity=(AppCompatActivity) getActivity();
        toolbar=getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title=toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.offers));
        back.setVisibility(View.VISIBLE);
        insta_icon=toolbar.getRootView().findViewById(R.id.insta_icon) ;
        snap_icon=toolbar.getRootView().findViewById(R.id.snap_icon) ;
        serch_icon=toolbar.getRootView().findViewById(R.id.serch_icon) ;
        snap_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        insta_icon.setVisibility(View.GONE);
        lang= SharedPrefManager.getInstance(activity).getLang();
        if(lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);
        init();
        // Fragment fields outlive a destroyed view, so page is reset here; otherwise a rebuilt
        // view would append to the earlier list instead of starting over.
        page = 1;
        getOffers();
        // page is raised before the request goes out and the button is hidden so it cannot be
        // tapped twice during a load; the callback shows it again or loadMoreFailed restores it.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=page+1;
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
    private void init() {
        context=getContext();
        connectionDetection=new ConnectionDetection(context);
        progressBar=view.findViewById(R.id.progressBar);
        recycler=view.findViewById(R.id.recycler);
        more=view.findViewById(R.id.more);
    }
    private void getOffers() {
        System.out.println("in offer");
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api_service = Config.getClient().create(Api_Service.class);
            // The page number is sent as a string, e.g. "2" for the first "more" tap.
            Call<offer_responce> call = api_service.getOffers(lang,String.valueOf(page));
            call.enqueue(new Callback<offer_responce>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<offer_responce> call, Response<offer_responce> response) {
                    offer_responce offer_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (offer_responce != null) {
                        if (offer_responce.getOffers() != null && offer_responce.getOffers().size() > 0) {
                            // Only page 1 replaces the list; any later page is appended item by
                            // item.
                            if (page == 1) {
                                allofferModels = offer_responce.getOffers();
                            } else {
                                for (int i = 0; i < offer_responce.getOffers().size(); i++) {
                                    allofferModels.add(offer_responce.getOffers().get(i));
                                }
                            }
                            // "more" stays visible while pages remain: with getPagesNum() of 3,
                            // page 2 shows it and page 3 hides it.
                            if (offer_responce.getPagesNum() > page) {
                                more.setVisibility(View.VISIBLE);
                            } else {
                                more.setVisibility(View.GONE);
                            }
                            // A new adapter and grid layout manager are bound after every
                            // successful page, over the whole accumulated list.
                            offer_adapter adapter = new offer_adapter(context, allofferModels);
                            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 2);
                            recycler.setLayoutManager(mLayoutManager);
                            recycler.setAdapter(adapter);
                            recycler.setVisibility(View.VISIBLE);
                            recycler.setNestedScrollingEnabled(false);
                        } else {
                            // A response with no offers toasts the server's message and hands the
                            // page number back.
                            Toast.makeText(context, offer_responce.getMessage(), Toast.LENGTH_SHORT).show();
                            loadMoreFailed();
                        }
                    } else {
                        // A null body shows no message but still hands the page number back.
                        loadMoreFailed();
                    }
                }

                @Override
                public void onFailure(Call<offer_responce> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    loadMoreFailed();
                }
            });
        }else {
            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
            loadMoreFailed();
        }
    }

    /**
     * A "more" load that brought no offers gives its page back and shows the button again, so the
     * page can be asked for once more.
     */
    private void loadMoreFailed() {
        // Only a "more" load rolls back: a failed page 2 returns page to 1 and shows the button
        // again, while a failed first load changes neither page nor the button.
        if (page > 1) {
            page = page - 1;
            more.setVisibility(View.VISIBLE);
        }
    }

}

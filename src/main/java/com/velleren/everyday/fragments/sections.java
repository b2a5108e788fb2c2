/*
 * Shows a horizontal strip of sections above a two-column grid of offers, either for one field or
 * for all offers page by page. onCreateView reshapes the activity's shared toolbar, reads the
 * language, binds views and resets paging. It then fires getSection together with one offers
 * request: getOffers when a field id was handed in, otherwise getAllOffers. getAllOffers keeps a
 * running list across pages in allofferModels, and the "more" text asks for the next page. Both
 * requests run at once and share one progress bar, so the first response to arrive hides it.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Beans.offer_responce;
import com.velleren.everyday.Beans.section_responce;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.offer_adapter;
import com.velleren.everyday.adapters.section_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class sections extends Fragment {
    Toolbar toolbar;
    View view;
    TextView title,more;
    Typeface typeface;
    ProgressBar progressBar;

    ImageButton insta_icon,snap_icon,serch_icon;
    String lang;
    /**
     * recycler holds the horizontal sections list, and recycler1 holds the offers grid.
     */
    RecyclerView recycler;
    RecyclerView recycler1;

    ConnectionDetection connectionDetection;
    Context context;
    /**
     * Last page of all offers asked for, starting at 1; the "more" click raises it and
     * loadMoreFailed lowers it again.
     */
    int page=1;
    private static final String ARG_PARAM1 = "field_id";
    /**
     * Field id from the arguments. getOffers sets it to "" once its response arrives, so a later
     * view creation loads all offers instead.
     */
    String field_id;
    /**
     * Every offer loaded so far across pages; it is replaced on page 1 and appended to on later
     * pages.
     */
    ArrayList<offerModel> allofferModels;
    /**
     * Stores param1 under "field_id" in the arguments, which the framework restores along with the
     * fragment.
     */
    public static sections newInstance(String param1, String param2) {
        sections fragment = new sections();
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
        view = inflater.inflate(R.layout.fragment_sections, container, false);
        // The toolbar belongs to the host activity, so this screen resets its title, back button
        // and icons whenever its view is created.
        AppCompatActivity activity = (AppCompatActivity)getActivity();
        toolbar =  getActivity().findViewById(R.id.toolbar);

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

        // Only "en" and "ar" choose a font; other values leave the typeface field unchanged.
        if (lang.equals("en")) {
            typeface= ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface= ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);

        init();
        // The fragment instance, and so page, can outlive its view, so paging starts over each
        // time the view is created again.
        page=1;
        getSection();
        // A null or empty field id picks the paged list of all offers. Field offers come as one
        // unpaged list, and that path never shows "more".
        if (field_id != null&&!field_id.equals(""))
            getOffers();
        else
            getAllOffers();
        // The button is hidden before the request, so it cannot be tapped again while a page
        // loads. Example: with page 1 loaded, a tap sets page to 2 and calls getAllOffers; if that
        // load fails, loadMoreFailed sets page back to 1 and shows the button.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page=page+1;
                more.setVisibility(View.GONE);
                getAllOffers();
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
        recycler1 = view.findViewById(R.id.recycler1);

        more = view.findViewById(R.id.more);
    }

    /**
     * Asks for the sections in the current language; offline it only toasts. A non-empty list
     * fills recycler horizontally, and a null body leaves it as it was.
     */
    private void getSection() {
        System.out.println("in section");
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Call<section_responce> call = Config.getClient().create(Api_Service.class).getSection(lang);
            call.enqueue(new Callback<section_responce>() {
                @Override
                public void onResponse(Call<section_responce> call, Response<section_responce> response) {
                    section_responce section_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (section_responce!= null) {
                        if (section_responce.getFields().size()>0) {
                            section_adapter  adapter= new section_adapter(context, section_responce.getFields());
                            LinearLayoutManager layoutManager = new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
                            recycler.setLayoutManager(layoutManager);
                            recycler.setAdapter(adapter);
                            recycler.setVisibility(View.VISIBLE);
                            recycler.setNestedScrollingEnabled(false);
                        }
                    }
                    else {
                        System.out.println();
                    }
                }

                @Override
                public void onFailure(Call<section_responce> call, Throwable t) {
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

    private void getAllOffers() {
        System.out.println("in offer");
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // The page number is sent as a string, alongside the current language.
            Call<offer_responce> call = Config.getClient().create(Api_Service.class).getOffers(lang,String.valueOf(page));
            call.enqueue(new Callback<offer_responce>() {
                @Override
                public void onResponse(Call<offer_responce> call, Response<offer_responce> response) {
                    offer_responce offer_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (offer_responce!= null) {
                        if (offer_responce.getOffers()!= null &&offer_responce.getOffers().size()>0) {
                            // On page 1 the response's own list becomes allofferModels, so later
                            // pages are added to that same list object.
                            if (page==1){
                                allofferModels = offer_responce.getOffers();

                            }else {
                                // Later pages are appended, so the grid shows every page from 1 up
                                // to page together.
                                for (int i = 0; i < offer_responce.getOffers().size(); i++) {
                                    allofferModels.add(offer_responce.getOffers().get(i));

                                }
                            }
                            // Example: with getPagesNum() at 3, "more" is shown after pages 1 and
                            // 2 and hidden after page 3.
                            if (offer_responce.getPagesNum()>page){
                                more.setVisibility(View.VISIBLE);
                            }else {
                                more.setVisibility(View.GONE);

                            }
                            // Each page gives the whole accumulated list a new adapter and layout
                            // manager, rather than updating the current adapter in place.
                            offer_adapter  adapter= new offer_adapter(context, allofferModels);
                            GridLayoutManager layoutManager = new GridLayoutManager(context,2);
                            recycler1.setLayoutManager(layoutManager);
                            recycler1.setAdapter(adapter);
                            recycler1.setVisibility(View.VISIBLE);
                            recycler1.setNestedScrollingEnabled(false);
                        }
                        else {
                            Toast.makeText(context, offer_responce.getMessage(), Toast.LENGTH_SHORT).show();
                            // An empty page, a null body, a failed call and a missing connection
                            // all reach loadMoreFailed, which acts only beyond page 1.
                            loadMoreFailed();

                        }

                    } else {
                        loadMoreFailed();
                    }

                }

                @Override
                public void onFailure(Call<offer_responce> call, Throwable t) {
                    Toast.makeText(context,t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    loadMoreFailed();

                }
            });
        }
        else
        {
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
        // Page 1 is the floor: a failed first load keeps page at 1 and leaves the button alone.
        // Example: a failed load of page 3 sets page to 2, and the next tap asks for page 3 again.
        if (page > 1) {
            page = page - 1;
            more.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the offers of field_id for the stored user's client id into recycler1, with no paging.
     * Offline, it only toasts.
     */
    private void getOffers() {
            System.out.println("in offer");
            if (connectionDetection.isConnected()) {
                progressBar.setVisibility(View.VISIBLE);
                Call<offer_responce> call = Config.getClient().create(Api_Service.class).getOffersByField(field_id,lang,SharedPrefManager.getInstance(context).getUser().getClient_id());
                call.enqueue(new Callback<offer_responce>() {
                    @Override
                    public void onResponse(Call<offer_responce> call, Response<offer_responce> response) {
                        offer_responce offer_responce = response.body();
                        progressBar.setVisibility(View.GONE);
                        if (offer_responce!= null) {
                            // The grid is filled only when the list is non-empty; otherwise the
                            // server's message is toasted.
                            if (offer_responce.getOffers()!= null &&offer_responce.getOffers().size()>0) {
                                offer_adapter  adapter= new offer_adapter(context, offer_responce.getOffers());
                                GridLayoutManager layoutManager = new GridLayoutManager(context,2);
                                recycler1.setLayoutManager(layoutManager);
                                recycler1.setAdapter(adapter);
                                recycler1.setVisibility(View.VISIBLE);
                                recycler1.setNestedScrollingEnabled(false);
                                field_id = "";

                            }
                            else {
                                Toast.makeText(context, offer_responce.getMessage(), Toast.LENGTH_SHORT).show();
                                field_id = "";


                            }

                        }
                        // Reached on every response, whatever its body. A failed call or no
                        // connection leaves field_id as it was, so the next view creation asks for
                        // that field again.
                        field_id = "";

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

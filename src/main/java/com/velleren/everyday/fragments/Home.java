/*
 * Builds the app's home screen: it sets up the host activity's shared toolbar, loads home data
 * from the API for the stored language and client id, and fills three horizontal lists and two
 * auto-flipping image sliders with page dots. onCreateView must run init before getHome and before
 * attaching the "see" click listeners, since those use the views, context, connection checker and
 * fragment manager that init stores in fields. The server response arrives later in a Retrofit
 * callback. That callback fills the lists and sliders and stores the slider data in images and
 * images2, which the slider click handlers and the two dot builders read afterwards. Tapping a
 * slider opens its link in another app, and the two "see" links replace this fragment in the
 * container.
 */
package com.velleren.everyday.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.home_response;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.Beans.sliderModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.offer_adapter;
import com.velleren.everyday.adapters.sectionhome_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Fragment subclass whose views are all held in fields, filled by init and then read by the
 * network callback and click listeners, so a field is only usable after onCreateView has called
 * init.
 */
public class Home extends Fragment {
    TextView sections,offer,see2,see3,sale;
    RecyclerView recycler,recycler1,recycler3;
    Typeface typeface;
    String lang;
    public Context context;
    ConnectionDetection connectionDetection;
    ProgressBar progressBar;
    LinearLayout linearLayout,dotslayout1;
     /**
      * Dot views for whichever slider last redrew its indicator; createDots and createDots2 both
      * replace this array on every call.
      */
     ImageView dots[];
    /**
     * Main slider entries in server order; index i matches child i of flipper, and that match is
     * how a tap finds its link.
     */
    ArrayList<sliderModel> images;
    /**
     * Second slider entries, matched by index to the children of flipper1 in the same way.
     */
    ArrayList<sliderModel> images2;
    ViewPager pager;
    ViewFlipper flipper,flipper1;
    Float initialXPoint;

    FragmentManager fragmentManager;
    AppCompatActivity activity;
    View view;
    ImageButton insta_icon,snap_icon;
    ImageButton serch_icon;
    Toolbar toolbar;
    TextView title;

    public Home() {
        // Required empty public constructor
    }

    /**
     * Returns a new Home whose arguments Bundle is empty; nothing from the two parameters is put
     * in it.
     */
    public static Home newInstance(String param1, String param2) {
        Home fragment = new Home();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        AppCompatActivity a = (AppCompatActivity) getActivity();

        // The toolbar belongs to the host activity, not to this fragment's layout, so it is looked
        // up through getActivity and its title, back button and icons are changed for every screen
        // that shares it.
        toolbar=getActivity().findViewById(R.id.toolbar);
        final ImageButton back = toolbar.findViewById(R.id.back);
        title=toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.app_name));
        back.setVisibility(View.INVISIBLE);

        insta_icon=toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon=toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon=toolbar.getRootView().findViewById(R.id.serch_icon);



        insta_icon.setVisibility(View.INVISIBLE);
        snap_icon.setVisibility(View.INVISIBLE);
        serch_icon.setVisibility(View.VISIBLE);

        // The typeface is picked only for "en" or "ar"; for any other language it keeps its
        // earlier value, which is null on the first creation. It is set before init because init
        // applies it to the section headers.
        lang = SharedPrefManager.getInstance(a).getLang();
        if (lang.equals("en"))
            typeface = ResourcesCompat.getFont(a, R.font.amaranth_bold);
        if (lang.equals("ar"))
            typeface = ResourcesCompat.getFont(a, R.font.bein_black);
        title.setTypeface(typeface);
        // init must come first: getHome needs connectionDetection, progressBar and context, and
        // the listeners below need see2, see3 and fragmentManager.
        init();
        getHome();


        see2.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The title is set before the transaction so the shared toolbar already shows the
                // offers heading when the new fragment replaces this one.
                all_offers fragment = new  all_offers();
                title.setText(getResources().getString(R.string.offers));
                // addToBackStack lets the back button bring Home back; the same "xyz" name is used
                // for the sale transaction below.
                fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("xyz").commit();

            }
        });

        see3.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                sell fragment = new  sell();
                title.setText(getResources().getString(R.string.sale));
                fragmentManager.beginTransaction().replace(R.id.container, fragment).addToBackStack("xyz").commit();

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
     * Sends a request only when connectionDetection reports a connection, showing the progress bar
     * until the callback hides it. Offline, it just hides the bar and the screen stays empty, with
     * no retry.
     */
    private void getHome() {
        System.out.println("in home");

        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            // The request carries the current language and the client id of the stored user.
            // enqueue runs it in the background, and Retrofit on Android delivers onResponse and
            // onFailure on the main thread, so they may touch views directly.
            Config.getClient().create(Api_Service.class).getHome(lang, SharedPrefManager.getInstance(context).getUser().getClient_id()).enqueue(new Callback<home_response>() {
                @Override
                public void onResponse(Call<home_response> call, Response<home_response> response) {
                    // body() is null for a non-success HTTP status, in which case only the
                    // progress bar is hidden and no section is filled.
                    home_response home_response = response.body();

                    progressBar.setVisibility(View.GONE);

                    if (home_response != null) {
                        // Each block below runs only for a non-empty list, so the offer and sale
                        // headers and lists become visible only when the server sends items. The
                        // fields list gets no visibility change and relies on its layout default.
                        if(home_response.getFields().size()>0) {
                            ArrayList<sectionModel> section = home_response.getFields();
                            sectionhome_adapter mAdapter = new sectionhome_adapter(context, section);
                            // Horizontal layout, and nested scrolling is turned off so these rows
                            // do not take part in nested scrolling inside the screen's vertical
                            // layout.
                            LinearLayoutManager mLayoutManager =new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
                            recycler.setLayoutManager(mLayoutManager);
                            recycler.setAdapter(mAdapter);
                            recycler.setNestedScrollingEnabled(false);
                        }
                        if(home_response.getOffers().size()>0) {

                            offer.setVisibility(View.VISIBLE);
                            ArrayList<offerModel> offers = home_response.getOffers();
                            offer_adapter mAdapter = new offer_adapter(context, offers);
                            LinearLayoutManager mLayoutManager =new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
                            recycler1.setLayoutManager(mLayoutManager);
                            recycler1.setAdapter(mAdapter);
                            recycler1.setVisibility(View.VISIBLE);
                            recycler1.setNestedScrollingEnabled(false);


                        }

                        if(home_response.getSale().size()>0) {

                            sale.setVisibility(View.VISIBLE);
                            ArrayList<offerModel> saleOffers = home_response.getSale();
                            offer_adapter mAdapter = new offer_adapter(context, saleOffers);
                            LinearLayoutManager mLayoutManager =new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL, false);
                            recycler3.setLayoutManager(mLayoutManager);
                            recycler3.setAdapter(mAdapter);
                            recycler3.setVisibility(View.VISIBLE);
                            recycler3.setNestedScrollingEnabled(false);


                        }

                        // One ImageView is created per entry and added in list order, so
                        // flipper1's displayed child index equals the entry's index in images2.
                        // The click listener is reset on the flipper on every pass; each copy does
                        // the same thing, so one listener ends up active.
                        if (home_response.getSliders_2().size() > 0) {
                            images2 = home_response.getSliders_2();
                            System.out.println(images2.size()+"ffdw");
                            for (int i = 0; i < images2.size(); i++) {
                                ImageView imageView = new ImageView(getActivity());
                                Glide.with(context).load(images2.get(i).getImage()).apply(new RequestOptions()).into(imageView);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                flipper1.addView(imageView);
                                flipper1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The link is read from the entry under the currently
                                        // displayed child; a null or empty link makes the tap do
                                        // nothing.
                                        if(images2.get(flipper1.getDisplayedChild()).getLink()!=null&&!images2.get(flipper1.getDisplayedChild()).getLink().equals("")) {
                                            System.out.println(images2.get(flipper1.getDisplayedChild()).getLink());
                                            Uri webpage = Uri.parse(images2.get(flipper1.getDisplayedChild()).getLink());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                            try {
                                                // ACTION_VIEW lets the system pick an app for the
                                                // URI; if none can handle it,
                                                // ActivityNotFoundException is caught and a short
                                                // error toast is shown instead.
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });  // setting on click listener for image view
                            }

                            Animation slide_in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
                            Animation slide_Out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);

// adding these two animations to the flipper
                            if (images2.size() > 1) {

                                flipper1.setInAnimation(slide_in);
                                flipper1.setOutAnimation(slide_Out);
                                flipper1.setAutoStart(true);
                                // Each image stays on screen for 3000 ms before the next one
                                // slides in.
                                flipper1.setFlipInterval(3000/* interval between two flips in milisecond*/);
                                flipper1.startFlipping();
                            }

                            if (images2.size() > 1) {
                                // getInAnimation returns the slide_in set above, so this listener
                                // fires each time a new image slides in and redraws the dots for
                                // it. For example, with 3 images, after the first flip
                                // getDisplayedChild is 1 and the second dot becomes active.
                                flipper1.getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        createDots2(flipper1.getDisplayedChild()); // creating dots for this view
                                        System.out.println(flipper1.getDisplayedChild()+"D");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {

                                        createDots2(flipper1.getDisplayedChild());
                                        System.out.println(flipper1.getDisplayedChild()+"D");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {

                                    }
                                });
                            }
                        }
                        // Same steps as the second slider, but for the main slider: images feed
                        // flipper, and the dots go to linearLayout through createDots.
                        if (home_response.getSliders().size() > 0) {
                            images = home_response.getSliders();
                            System.out.println(images.size()+"ffdw");
                            for (int i = 0; i < images.size(); i++) {
                                ImageView imageView = new ImageView(getActivity());
                                Glide.with(context).load(images.get(i).getImage()).apply(new RequestOptions()).into(imageView);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                flipper.addView(imageView);
                                flipper.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        System.out.println(images.get(flipper.getDisplayedChild()).getLink());
                                        if(images.get(flipper.getDisplayedChild()).getLink()!=null&&!images.get(flipper.getDisplayedChild()).getLink().equals("")) {

                                            Uri webpage = Uri.parse(images.get(flipper.getDisplayedChild()).getLink());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                            try {
                                                startActivity(intent);
                                            } catch (ActivityNotFoundException e) {
                                                Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });  // setting on click listener for image view
                            }

                            Animation slide_in = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);
                            Animation slide_Out = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_out_right);

// adding these two animations to the flipper
                            if (images.size() > 1) {

                                flipper.setInAnimation(slide_in);
                                flipper.setOutAnimation(slide_Out);
                                flipper.setAutoStart(true);
                                flipper.setFlipInterval(3000/* interval between two flips in milisecond*/);
                                flipper.startFlipping();
                            }

                            if (images.size() > 1) {
                                flipper.getInAnimation().setAnimationListener(new Animation.AnimationListener() {

                                    @Override
                                    public void onAnimationStart(Animation arg0) {
                                        createDots(flipper.getDisplayedChild()); // creating dots for this view
                                        System.out.println(flipper.getDisplayedChild()+"D");
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation arg0) {

                                        createDots(flipper.getDisplayedChild());
                                        System.out.println(flipper.getDisplayedChild()+"D");
                                    }

                                    @Override
                                    public void onAnimationEnd(Animation arg0) {

                                    }
                                });
                            }
                        }

                    }


                }


                @Override
                public void onFailure(Call<home_response> call, Throwable t) {

                    // On a network or parsing failure the throwable's message is shown as a toast,
                    // and no data is filled in.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);

                }
            });
        } else {
            progressBar.setVisibility(View.GONE);

        }

    }

    /**
     * Rebuilds the main slider's dot row from scratch: one dot per entry in images, with dot_shape
     * for current_position and inactive_dots for the rest. Each dot gets 8 px margins on its left
     * and right. Nothing happens when the dot layout was not found.
     */
    private void createDots(int current_position) {
        if (linearLayout != null) {
            linearLayout.removeAllViews();

            dots = new ImageView[images.size()];
            // For "en", dots are added in index order. For any other language they are added from
            // the last index down, so the row reads right to left. For example, with 3 images at
            // position 0, the views are added in the order 2, 1, 0, and the active dot ends up
            // last in the row.
            if (lang.equals("en")) {
                for (int i = 0; i < images.size(); i++) {
                    dots[i] = new ImageView(context);
                    if (i == current_position)
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_shape));
                    else
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    linearLayout.addView(dots[i], params);

                }

            } else {

                for (int i = images.size() - 1; i >= 0; i--) {
                    dots[i] = new ImageView(context);
                    if (i == current_position)
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_shape));
                    else
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    linearLayout.addView(dots[i], params);

                }


            }
        }
    }
    /**
     * Same as createDots but for images2 and dotslayout1. It writes into the same dots array, so
     * after either call the array holds only that slider's dots.
     */
    private void createDots2(int current_position) {
        if (dotslayout1 != null) {
            dotslayout1.removeAllViews();

            dots = new ImageView[images2.size()];
            if (lang.equals("en")) {
                for (int i = 0; i < images2.size(); i++) {
                    dots[i] = new ImageView(context);
                    if (i == current_position)
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_shape));
                    else
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    dotslayout1.addView(dots[i], params);

                }

            } else {

                for (int i = images2.size() - 1; i >= 0; i--) {
                    dots[i] = new ImageView(context);
                    if (i == current_position)
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.dot_shape));
                    else
                        dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(8, 0, 8, 0);
                    dotslayout1.addView(dots[i], params);

                }


            }
        }
    }
    /**
     * Must run after view has been inflated, since every lookup goes through it. Context is taken
     * from getContext, and the cast assumes the host activity is an AppCompatActivity, whose
     * support fragment manager the "see" links use.
     */
    private void init() {
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        progressBar=view.findViewById(R.id.progressBar);
        linearLayout = view.findViewById(R.id.dotslayout);
        flipper=view.findViewById(R.id.dotslayoutt);
        dotslayout1 = view.findViewById(R.id.dotslayout1);
        flipper1=view.findViewById(R.id.dotslayoutt1);
        sections=view.findViewById(R.id.sections);
        recycler=view.findViewById(R.id.recycler);
        recycler1=view.findViewById(R.id.recycler1);
        recycler3=view.findViewById(R.id.recycler3);
        sale=view.findViewById(R.id.sale);
        offer=view.findViewById(R.id.offer);
        see2=view.findViewById(R.id.see2);
        see3=view.findViewById(R.id.see3);
        // These headers get the typeface picked in onCreateView. The sale header does not get it
        // here.
        sections.setTypeface(typeface);
        offer.setTypeface(typeface);
        see2.setTypeface(typeface);
        see3.setTypeface(typeface);
        activity = (AppCompatActivity) context;
        fragmentManager = activity.getSupportFragmentManager();
    }

}

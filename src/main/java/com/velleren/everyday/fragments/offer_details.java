/*
 * Shows one offer's details (end date, image, title, description, discount and favorite state) and
 * wires its action icons. The offer comes in through the fragment arguments in onCreate, and
 * onCreateView then binds it to the layout and to toolbar views owned by the host activity. Each
 * action first checks the stored login state. A logged-out user gets the same full-screen
 * login/sign-up popup, while a logged-in user opens Snapchat, Instagram, a WhatsApp chat, the
 * dialer, a map fragment, or a favorites add/remove request sent through Retrofit. The typeface,
 * the context and the shared popupWindow field are set early and read later by click handlers, so
 * the order of setup in onCreateView matters.
 */
package com.velleren.everyday.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.fav_Response;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.Login_Activity;
import com.velleren.everyday.activities.Signup_Activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class offer_details extends Fragment{
    /**
     * Static, so the last coordinates parsed in the map click handler outlive this fragment and
     * can be read through the class by any code in the app; they are written just before the
     * addresslocation fragment is opened.
     */
    public static double latoffer;
    public static double longoffer;
    View view;
    Context context;
    Toolbar toolbar;
    /**
     * The offer being shown, read from the "offerobj" argument. The favorite handler also changes
     * its is_fav value so later taps see the new state.
     */
    offerModel offerobj;
    ConnectionDetection connectionDetection;
    /**
     * Chosen by language in onCreateView and stays null for any language other than "en" or "ar".
     * TextView.setTypeface(null) then falls back to the default typeface.
     */
    Typeface typeface;
    TextView datetotext, dateto,company_name,dicount,descreption;
    ProgressBar progressBar;
    ImageView callb,whatsup,fav_image,map_image,offer_image;
    ImageButton snap_icon,insta_icon,serch_icon;
    TextView title;
    /**
     * One field reused by every popup the handlers create. Each dismiss listener reads the field
     * when it is tapped, so it closes whichever popup was assigned most recently.
     */
    PopupWindow popupWindow;

    /**
     * Language code from SharedPrefManager. It picks the font and is sent with the favorites API
     * calls.
     */
    String lang;

    /**
     * Creates the fragment with an empty argument Bundle and does not read page or title. A caller
     * that wants an offer shown must put it under the "offerobj" key itself, because onCreate
     * reads it only from there.
     */
    public static offer_details newInstance(String page, String title) {
        offer_details offer_details = new offer_details();
        offer_details.setArguments(new Bundle());
        return offer_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast assumes the argument was stored with putSerializable as an offerModel under
            // exactly this key.
            offerobj = (offerModel) getArguments().getSerializable("offerobj");
            System.out.println(offerobj.getId()+"offerobjID ");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_offer_details, container, false);
        // The activity is captured once as AppCompatActivity. The click handlers use it for
        // resources, for starting the login and sign-up activities, and for its support
        // FragmentManager.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // The toolbar belongs to the host activity, not to this fragment's layout. Its back
        // button, title and icons are looked up from the activity's view tree and changed here, so
        // other fragments sharing the toolbar see these changes too.
        toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title= toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.offers));

        back.setVisibility(View.VISIBLE);

        insta_icon=toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon=toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon=toolbar.getRootView().findViewById(R.id.serch_icon);
        serch_icon.setVisibility(View.VISIBLE);


        // An icon is shown only when the link is both non-null and non-empty. For example, an
        // offer with an empty snapchat string hides the Snapchat icon, so its click handler can
        // never run for that offer.
        if(offerobj.getSnapchat()!=null&&!offerobj.getSnapchat().equals("")){
            snap_icon.setVisibility(View.VISIBLE);
        }else{
            snap_icon.setVisibility(View.GONE);

        }
        if(offerobj.getInstagram()!=null&&!offerobj.getInstagram().equals("")){
            insta_icon.setVisibility(View.VISIBLE);
        }else{
            insta_icon.setVisibility(View.GONE);
        }
        // Must run before the font choice below and before init(), which applies the same typeface
        // field to the detail text views.
        lang = SharedPrefManager.getInstance(activity).getLang();

        // Two separate checks rather than else-if. Both compare against fixed codes, so at most
        // one matches.
        if(lang.equals("en")){
            typeface = ResourcesCompat.getFont(activity,R.font.amaranth_bold);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(activity,R.font.bein_black);
        }
        title.setTypeface(typeface);



        // init() sets context and connectionDetection and binds the detail views. Everything after
        // this line, including Glide and every click handler, depends on those fields, so it
        // cannot move below them.
        init();
        dateto.setText(offerobj.getEnds_at());
        // Glide is given the application context, so the image request is tied to the app rather
        // than to this fragment's lifecycle.
        Glide.with(context.getApplicationContext()).load(offerobj.getOffer_image()).into(offer_image);
        company_name.setText(offerobj.getTitle());
        descreption.setText(offerobj.getDescription());
        dicount.setText(offerobj.getDiscount());
        System.out.println("offerobj.getIs_fav()"+offerobj.getIs_fav());

        // Only the value 1 counts as favorite. Any other value, including 0, shows the heart_fill
        // drawable.
        if (offerobj.getIs_fav()==1){
            fav_image.setImageDrawable(getResources().getDrawable(R.drawable.favvv));
        }else{
            fav_image.setImageDrawable(getResources().getDrawable(R.drawable.heart_fill));

        }



        // Each of the five link and contact icons follows the same pattern: check login, then act
        // on the offer's data, or else build the login popup. The popup code is repeated inline in
        // each handler.
        snap_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login state is read fresh on each tap, so logging in through the popup's
                // Login_Activity and coming back lets the next tap go through without rebuilding
                // this fragment.
                if (SharedPrefManager.getInstance(context.getApplicationContext()).isLoggedIn()) {
                    // The visibility check in onCreateView already hides the icon for null or
                    // empty links. This branch hides it again if the link is null at tap time.
                    if (offerobj.getSnapchat() != null) {
                        Uri uri = Uri.parse(offerobj.getSnapchat()); // without 'http://' no app may open it
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // ACTION_VIEW throws ActivityNotFoundException when nothing on the device
                        // can handle the URI. The catch turns that into an error toast instead of
                        // a crash.
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        snap_icon.setVisibility(View.GONE);

                    }

                }else{
                    // The popup view is inflated with a null parent, so the root layout's own
                    // layout params are dropped. The PopupWindow constructor below supplies
                    // full-screen size instead.
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    // FILL_PARENT for both sizes makes the popup cover the screen. The focusable
                    // flag true lets it take focus, so the back key dismisses it.
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    // The full-screen "out" layout acts as a backdrop. Tapping it dismisses the
                    // popup, since a full-screen window has no outside area to tap.
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    // Strings come from the activity's resources, so they follow the current
                    // locale set for that activity.
                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    // Dismissing before starting the activity keeps the popup from staying over
                    // this screen when the user comes back from login or sign-up.
                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    // The popup reuses the language typeface picked in onCreateView. It is null,
                    // meaning default, when the language is neither "en" nor "ar".
                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        });
        insta_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context.getApplicationContext()).isLoggedIn()){

                    // Only null is checked here. An empty string was already filtered out by the
                    // visibility rule in onCreateView.
                    if (offerobj.getInstagram()!=null){
                        String url = offerobj.getInstagram();
                        System.out.println(url+"innsta");
                        Uri uri = Uri.parse(url); // without 'http://' no app may open it
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                        }

                    }else{
                        insta_icon.setVisibility(View.GONE);
                    }

                }else{
                    // Same login popup as the Snapchat handler. Both write the shared popupWindow
                    // field.
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        });

        // Unlike the link icons, the WhatsApp and call icons are always visible. A missing number
        // shows the nonum toast instead of hiding the icon.
        whatsup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SharedPrefManager.getInstance(context.getApplicationContext()).isLoggedIn()){
                    if (offerobj.getWhatsapp()!=null){
                        String number = offerobj.getWhatsapp();
                        System.out.println(number+"num");

                        Uri uri = Uri.parse("https://wa.me/+973-"+number+"?text=hi");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // Fallback when no app handles the wa.me link: the raw number string
                            // itself is parsed as the URI to open. This second startActivity is
                            // not inside a try.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offerobj.getWhatsapp())));
                        }
                    }else{
                        Toast.makeText(context.getApplicationContext(), activity.getResources().getString(R.string.nonum), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }


            }
        });

        // Opens the dialer rather than placing the call, so the user must confirm the call.
        callb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context.getApplicationContext()).isLoggedIn()) {
                    if (offerobj.getPhone() != null) {
                        String phone = offerobj.getPhone();

                        // ACTION_DIAL with a tel: URI pre-fills the number in the dialer app and
                        // needs no call permission. For example, phone "555" becomes tel:555.
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                        dialIntent.setData(Uri.parse("tel:" + phone));
                        startActivity(dialIntent);
                    } else {
                        Toast.makeText(context.getApplicationContext(), activity.getResources().getString(R.string.nonum), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        });

        // For logged-in users with both coordinates, this replaces the activity's container with
        // an addresslocation fragment; otherwise it shows a nolocation toast.
        map_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context.getApplicationContext()).isLoggedIn()) {
                    System.out.println(offerobj.getLat() + offerobj.getLong_loca() + "jjjj");
                    System.out.println(offerobj.getId() + "id");

                    // Both coordinate strings must be non-null. If either is missing, the fragment
                    // switch is skipped and a toast explains why.
                    if (offerobj.getLat() != null && offerobj.getLong_loca() != null) {
                        System.out.println(offerobj.getLat() + "ffff" + offerobj.getLong_loca() + "kkkkkkkkkkkkkkkkk");

                        // Parsed into the static fields before the new fragment is created. The
                        // same values also go to it as strings in its arguments.
                        latoffer = Double.parseDouble(offerobj.getLat());
                        longoffer = Double.parseDouble(offerobj.getLong_loca());

                        // The raw coordinate strings are passed under the keys "lat" and "long",
                        // so addresslocation receives them as text, not as doubles.
                        Fragment fragment = new addresslocation();
                        Bundle args = new Bundle();
                        args.putString("lat", offerobj.getLat());
                        args.putString("long", offerobj.getLong_loca());
                        fragment.setArguments(args);

                        // addToBackStack(null) lets the back key return from the map to this
                        // details screen instead of leaving the container.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
                    } else {
                        Toast.makeText(context.getApplicationContext(), activity.getResources().getString(R.string.nolocation), Toast.LENGTH_SHORT).show();
                    }
                }else{
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }
            }
        });

        // A tap toggles favorite state. 0 adds at once, 1 first asks for confirmation, and any
        // other is_fav value does nothing for a logged-in user.
        fav_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(context).isLoggedIn()){
                    // The model and the icon change before the network request is sent, so the
                    // screen updates at once. The server reply only decides which toast to show.
                    if (offerobj.getIs_fav()==0){
                        offerobj.setIs_fav(1);
                        fav_image.setImageResource(R.drawable.favvv);
                        // With no connection, no request is sent and the network error toast is
                        // shown. The local is_fav and icon keep the values already set above.
                        if(connectionDetection.isConnected()) {
                            Api_Service api_Service = Config.getClient().create(Api_Service.class);
                            // The request sends the stored user's client id, the offer id and the
                            // language code. A new Api_Service is created from Config's client on
                            // each tap.
                            Call<fav_Response> call = api_Service.addToFavo(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                                    offerobj.getId(), lang);

                            System.out.println("ID" + SharedPrefManager.getInstance(context).getUser().getClient_id());
                            // enqueue runs the call in the background, and Retrofit on Android
                            // delivers the callbacks on the main thread, so showing toasts from
                            // them is allowed.
                            call.enqueue(new Callback<fav_Response>() {
                                @Override
                                public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {

                                    fav_Response fav_response = response.body();
                                    // Retrofit's body() is null for non-2xx responses, which lands
                                    // in the error toast. A parsed body whose success is not 1
                                    // shows no toast at all.
                                    if (fav_response != null) {

                                        if (fav_response.getSuccess() == 1) {

                                            Toast.makeText(context, activity.getResources().getString(R.string.addtofav), Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<fav_Response> call, Throwable t) {
                                    Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else{
                            Toast.makeText(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

                        }


                    }else if (offerobj.getIs_fav()==1){
                        // Removing a favorite is a two-step flow. This builds a yes/no popup, and
                        // only the yes handler changes the state and calls the server.
                        LayoutInflater inflater1 = (LayoutInflater) context
                                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        // Uses the dialogue_message layout, which has yes and no buttons, instead
                        // of the login popup's layout. It keeps the same full-screen "out"
                        // backdrop.
                        View popupView = inflater1.inflate(R.layout.dialogue_message, null);

                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                        Button yes,no;
                        TextView text;
                        yes = popupView.findViewById(R.id.yes);
                        no =  popupView.findViewById(R.id.no);
                        text = popupView.findViewById(R.id.text);
                        RelativeLayout out = popupView.findViewById(R.id.out);
                        out.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        text.setText(activity.getResources().getString(R.string.deletefromfav));
                        no.setText(activity.getResources().getString(R.string.no));
                        yes.setText(activity.getResources().getString(R.string.yes));

                        // No only closes the popup, so is_fav stays 1 and the icon stays
                        // unchanged.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        // Dismissed first, then the model and icon are set back to not-favorite
                        // before the delete request, mirroring the add path.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                offerobj.setIs_fav(0);
                                fav_image.setImageResource(R.drawable.heare);
                                // Checked after the local state already changed. When offline, the
                                // icon shows removed while no request reaches the server.
                                if(connectionDetection.isConnected()) {

                                    Api_Service api_Service = Config.getClient().create(Api_Service.class);
                                    Call<fav_Response> call = api_Service.deleteFromFavo(SharedPrefManager.getInstance(context).getUser().getClient_id(),
                                            offerobj.getId(), lang);

                                    // Toasts from this callback follow the same rules as the add
                                    // callback: deletedfromfav only on success 1, and an error
                                    // toast for a null body or a network failure.
                                    call.enqueue(new Callback<fav_Response>() {
                                        @Override
                                        public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                            fav_Response fav_response = response.body();
                                            if (fav_response != null) {

                                                if (fav_response.getSuccess() == 1) {

                                                    Toast.makeText(context, activity.getResources().getString(R.string.deletedfromfav), Toast.LENGTH_SHORT).show();


                                                }
                                            } else {
                                                Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<fav_Response> call, Throwable t) {
                                            Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                        }
                                    });


                                }else{
                                    Toast.makeText(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

                                }
                            }
                        });

                        // show the popup window
                        // which view you pass in doesn't matter, it is only used for the window token
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }else{
                    // Logged-out users get the same login popup here as from the other icons,
                    // instead of any favorite change.
                    LayoutInflater inflater1 = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    View popupView = inflater1.inflate(R.layout.login_popup, null);

                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,true);

                    Button login,signup;
                    TextView text;
                    login = popupView.findViewById(R.id.login);
                    signup =  popupView.findViewById(R.id.signup);
                    text = popupView.findViewById(R.id.text);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });

                    text.setText(activity.getResources().getString(R.string.no_login));
                    login.setText(activity.getResources().getString(R.string.login));
                    signup.setText(activity.getResources().getString(R.string.signup));

                    login.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Login_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    signup.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            Intent intent = new Intent(context , Signup_Activity.class);
                            activity.startActivity(intent);
                        }
                    });

                    text.setTypeface(typeface);
                    login.setTypeface(typeface);
                    signup.setTypeface(typeface);

                    // show the popup window
                    // which view you pass in doesn't matter, it is only used for the window token
                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                }

            }
        });


        // The inflated view is also kept in the field, because init() and every popup's
        // showAtLocation use it. showAtLocation needs the view attached to a window to get its
        // token.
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
     * Binds the detail views from this fragment's layout and applies the language typeface. It
     * must run after view is inflated and after typeface is chosen, as onCreateView does.
     */
    private void init(){
        // context is set only here, and every click handler reads it. Handlers that run before
        // init() would see null.
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        progressBar = view.findViewById(R.id.progressBar);
        datetotext = view.findViewById(R.id.datetotext);
        dateto = view.findViewById(R.id.dateto);
        company_name = view.findViewById(R.id.company_name);
        dicount = view.findViewById(R.id.dicount);
        descreption = view.findViewById(R.id.descreption);
        fav_image = view.findViewById(R.id.fav_image);
        map_image = view.findViewById(R.id.map_image);
        offer_image = view.findViewById(R.id.offer_image);
        callb = view.findViewById(R.id.callb);

        whatsup=view.findViewById(R.id.whatsup);
        // datetotext gets only the typeface here. It gets no text, unlike dateto, which
        // onCreateView fills with the offer's end date.
        datetotext.setTypeface(typeface);
        dateto.setTypeface(typeface);
        company_name.setTypeface(typeface);
        descreption.setTypeface(typeface);
        dicount.setTypeface(typeface);

    }
    /**
     * Shares fixed plain text through the WhatsApp package, using a chooser titled "Share with".
     * It takes a View parameter in the shape of an XML onClick handler and does not use it.
     */
    public void onClickWhatsApp(View view) {
        PackageManager pm=context.getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            String text = "YOUR TEXT HERE";

            // getPackageInfo throws NameNotFoundException when the package is not installed. That
            // skips the share entirely, because setPackage and startActivity are further down in
            // the try.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            // The chooser wraps an intent already restricted by setPackage to the WhatsApp
            // package.
            startActivity(Intent.createChooser(waIntent, "Share with"));
            System.out.println("in whats");
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("in whats"+e.getMessage());
        }
    }
}

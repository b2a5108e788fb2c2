/*
 * Shows the current user's notifications. The toolbar title and icons are set on the host
 * activity, and a font is chosen from the stored language. A logged-in user gets a request for the
 * notification list, whose entries go to Notifications_adapter in the RecyclerView. A guest, a
 * lost connection, a failed call or a response that is null, unsuccessful or empty all leave the
 * message text and image visible as a placeholder.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.About_response;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.adapters.Notifications_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class notification extends Fragment {
    View view;
    Context context;
    ImageButton snap_icon,insta_icon,serch_icon;
    TextView title;
    ConnectionDetection connectionDetection;
    Toolbar toolbar;
    Typeface typeface;
    String lang;
    TextView message;
    ProgressBar progressBar;
    ImageView image;
    ArrayList<About_response.Sofra> notifications;
    RecyclerView recyclerView;

    public notification() {}

    /**
     * Builds the fragment with an empty argument Bundle. Neither parameter is stored.
     */
    public static notification newInstance(String param1, String param2) {
        notification fragment = new notification();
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
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        AppCompatActivity activity=(AppCompatActivity)getActivity();
        // The toolbar and its title, back button and icons belong to the host activity's layout,
        // so they are found through getActivity rather than in this fragment's view.
        toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back= toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.notifications));
        back.setVisibility(View.VISIBLE);
        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        snap_icon.setVisibility(View.GONE);
        insta_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        // Only "en" and "ar" pick a font. Any other language leaves typeface null on a new
        // instance, and that value goes to both the title and the message.
        lang = SharedPrefManager.getInstance(activity).getLang();
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        message = view.findViewById(R.id.message);
        message.setTypeface(typeface);
        image = view.findViewById(R.id.image);
        recyclerView = view.findViewById(R.id.recycler_cart);
        progressBar = view.findViewById(R.id.progressBar);
        notifications = new ArrayList<>();
        // Guests never reach the network. They see only the placeholder message and image.
        if (SharedPrefManager.getInstance(context).isLoggedIn())
        {
            get_notification();
        }
        else {
            message.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
        }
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
     * Loads the notification list for the current language. It shows the list only when the
     * response has success 1 and at least one entry; every other outcome shows the message and
     * image instead.
     */
    public void get_notification (){
        if(connectionDetection.isConnected()){
            // The progress bar is shown only when a request is actually sent, so the offline
            // branch never has to hide it.
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api_service = Config.getClient().create(Api_Service.class);
            api_service.get_notifications(lang).enqueue(new Callback<About_response>() {
                @Override
                public void onResponse(Call<About_response> call, Response<About_response> response) {
                    About_response about_response =response.body();
                    // Hidden before any branching, so each response path, including a null body,
                    // ends with the bar hidden.
                    progressBar.setVisibility(View.INVISIBLE);
                    if (about_response != null){
                        if (about_response.getSuccess() ==1) {
                            if(about_response.getProduct().size()>0){
                                message.setVisibility(View.INVISIBLE);
                                image.setVisibility(View.INVISIBLE);
                                // The adapter gets the list straight from the response body. The
                                // placeholder is hidden first so it does not overlap the list.
                                Notifications_adapter adapter =new Notifications_adapter(context,about_response.getProduct());
                                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                recyclerView.setAdapter(adapter);
                            }else {
                                message.setVisibility(View.VISIBLE);
                                image.setVisibility(View.VISIBLE);
                            }
                        }else {
                            message.setVisibility(View.VISIBLE);
                            image.setVisibility(View.VISIBLE);
                        }
                    }else {
                        message.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFailure(Call<About_response> call, Throwable t) {
                    // A failed call shows a toast and the placeholder, and hides the progress bar
                    // the success path would otherwise hide.
                    Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                    message.setVisibility(View.VISIBLE);
                    image.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }else{
            Toast.makeText(getContext(), R.string.networkerror, Toast.LENGTH_SHORT).show();
            message.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
        }
    }
}

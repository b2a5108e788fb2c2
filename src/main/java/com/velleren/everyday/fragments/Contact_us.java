/*
 * Contact screen: it relabels the host activity's shared toolbar, picks a font from the stored
 * language, and, when online, fetches contact details asynchronously through Retrofit. The first
 * returned record fills the text views and is kept in the contact field; its Facebook value also
 * goes into a static field. Click listeners turn that record into intents for the web, mail,
 * social apps and phone calls. Placing a call depends on the CALL_PHONE permission. If it is
 * missing, the tap only starts a permission request, and the user must tap again once it is
 * granted.
 */
package com.velleren.everyday.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.Contact_Response;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Contact_us extends Fragment {
    View view;
    /**
     * Static, so it is shared by every instance and keeps the last non-null value from any earlier
     * response; getFacebookPageURL builds its link from it.
     */
    public static String FACEBOOK_URL;
    TextView title;
    Toolbar toolbar;
    Context context;
    ConnectionDetection connectionDetection;
    ProgressBar progressBar;
    /**
     * First record of the last successful response, and null until one arrives.
     */
    Contact_Response.Contact contact;
    PopupWindow popupWindow;
    AppCompatActivity activity;
    ImageButton insta_icon, snap_icon, serch_icon;
    String lang;
    Typeface typeface;

    /**
     * Both parameters are ignored, and the arguments bundle stays empty.
     */
    public static Contact_us newInstance(String param1, String param2) {
        Contact_us fragment = new Contact_us();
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
        view = inflater.inflate(R.layout.fragment_contact_us, container, false);
        activity = (AppCompatActivity) getActivity();
        // The toolbar and its icons belong to the host activity's layout, not this fragment's, so
        // these changes stay visible after the fragment leaves, and the activity's layout must
        // contain all these ids.
        toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.callus));
        back.setVisibility(View.VISIBLE);
        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        snap_icon.setVisibility(View.GONE);
        insta_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        // For a language other than "en" or "ar", typeface stays null, and setTypeface(null) falls
        // back to the default font.
        lang = SharedPrefManager.getInstance(activity).getLang();
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);

        final TextView address = view.findViewById(R.id.address_txt);
        final TextView phone = view.findViewById(R.id.phone_txt);
        final TextView phone1 = view.findViewById(R.id.phone_txt1);
        final TextView mail = view.findViewById(R.id.mail_txt);
        final TextView fac = view.findViewById(R.id.face_txt);
        final TextView twi = view.findViewById(R.id.twi_txt);
        final TextView insta = view.findViewById(R.id.insta_txt);
        address.setTypeface(typeface);
        phone.setTypeface(typeface);
        phone1.setTypeface(typeface);
        mail.setTypeface(typeface);
        fac.setTypeface(typeface);
        twi.setTypeface(typeface);
        insta.setTypeface(typeface);
        final ImageView face = view.findViewById(R.id.face);
        final ImageView emailimg = view.findViewById(R.id.mail);
        final ImageView insta_img = view.findViewById(R.id.insta);
        final ImageView twit = view.findViewById(R.id.twit);
        final ImageView web = view.findViewById(R.id.web);

        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        // Offline, no request is made and the text views keep their layout text, so contact stays
        // null and every click handler below returns at once.
        if (connectionDetection.isConnected()) {
            Api_Service apiService =
                    Config.getClient().create(Api_Service.class);


            Call<Contact_Response> call = apiService.get_Contact();
            // enqueue returns immediately and Retrofit delivers the callback on the main thread
            // later, so the listeners below are attached before any data exists.
            call.enqueue(new Callback<Contact_Response>() {

                public void onResponse(
                        @NonNull
                                Call<Contact_Response> call,
                        @NonNull
                                Response<Contact_Response> response) {

                    // Retrofit yields a null body for non-2xx responses, so a server error leaves
                    // the screen unchanged with no message.
                    Contact_Response resource = response.body();
                    if (resource != null) {
                        if (resource.getSuccess() == 1) {
                            // Only index 0 is used; a list of three records shows just the first,
                            // and an empty list leaves contact null.
                            if (resource.getProduct().size() > 0) {
                                contact = resource.getProduct().get(0);

                                if (contact.getAddress() != null) {
                                    address.setText(contact.getAddress());
                                }
                                if (contact.getPhone() != null) {
                                    phone.setText(contact.getPhone());
                                }
                                if (contact.getMobile() != null) {
                                    phone1.setText(contact.getMobile());
                                }
                                if (contact.getEmail() != null) {
                                    mail.setText(contact.getEmail());
                                }
                                if (contact.getFacebook() != null) {
                                    // Only overwritten when non-null, so a record without a
                                    // Facebook value keeps the URL from an earlier response.
                                    FACEBOOK_URL = contact.getFacebook();
                                }
                                if (contact.getTwitter() != null) {
                                }
                                if (contact.getInstagram() != null) {

                                }
                                if (contact.getWebsite() != null) {

                                }

                            }

                        }


                    }
                }

                @Override
                public void onFailure(
                        @NonNull
                                Call<Contact_Response> call,
                        @NonNull
                                Throwable t) {
                    // Called for network failures or when the response cannot be converted.
                    Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            Toast.makeText(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
        // The click handlers read contact, so each one does nothing until a successful response
        // has set it.
        face.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                // The link form depends on whether and which version of the Facebook app is
                // installed.
                String facebookUrl = getFacebookPageURL(activity);
                facebookIntent.setData(Uri.parse(facebookUrl));
                startActivity(facebookIntent);


            }
        });
        twit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                Intent twitter;
                try {
                    // Check if the Twitter app is installed on the phone.
                    activity.getPackageManager().getPackageInfo("com.twitter.android", 0);

                    twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.getTwitter()));
                } catch (Exception e) {
                    twitter = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.getTwitter()));
                }
                activity.startActivity(twitter);

            }

        });
        insta_img.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                Uri uri = Uri.parse(contact.getInstagram());
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

                // Pinning the package sends the link only to the Instagram app. If that app is
                // missing, startActivity throws ActivityNotFoundException, and the catch retries
                // without a package so any handler, such as a browser, opens it.
                instagramIntent.setPackage("com.instagram.android");

                try {
                    startActivity(instagramIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(contact.getInstagram())));
                }
            }

        });

        phone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                // When the permission is missing, the request is started and no call is placed on
                // this tap.
                if (isPermissionGranted())
                    call_action(contact.getPhone());

            }
        });
        phone1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                if (isPermissionGranted())
                    call_action(contact.getMobile());

            }
        });

        web.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.getWebsite()));
                startActivity(browse);
            }
        });
        mail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;

                // ACTION_SENDTO with a mailto URI limits the chooser to apps that send email to
                // the address.
                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", contact.getEmail(), null));

                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                activity.startActivity(Intent.createChooser(mailIntent, null));
            }
        });
        emailimg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (contact == null)
                    return;

                Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto",contact.getEmail(), null));
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                activity.startActivity(Intent.createChooser(mailIntent, null));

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

    public String getFacebookPageURL(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
            } else { //older versions of fb app
                return "fb://profile/" + FACEBOOK_URL;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return FACEBOOK_URL; //normal web url
        }
    }

    /**
     * Before API 23, permissions are granted at install time, so it returns true. From API 23 on,
     * it checks CALL_PHONE at run time, and when the permission is missing it starts a request
     * with code 1 and returns false.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG", "Permission is granted");
                return true;
            } else {


                Log.v("TAG", "Permission is revoked");
                ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        } else {
            Log.v("TAG", "Permission is granted");
            return true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is interrupted, is reported as
                // denied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(context, "Permission granted", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "Permission denied", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * ACTION_CALL places the call without a confirmation step and needs CALL_PHONE, which every
     * caller checks first; "12345" becomes "tel:12345".
     */
    void call_action(String phone_number) {

        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone_number)));
    }


}

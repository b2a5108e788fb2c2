/*
 * Runs a screen for creating an offer: the user fills in a title, a discount and details, picks
 * start and end dates in popup date pickers, picks a gallery image, and chooses a section from a
 * list fetched from the server when the view is built. The chosen section reaches the fragment
 * through the static get_section, which writes the static section_id and the static field and list
 * views. Submitting reads every field plus section_id and the image path and sends them as one
 * multipart request. The view must be inflated and init run before any listener is attached,
 * because the listeners and callbacks read the fields init assigns.
 */
package com.velleren.everyday.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.LoginResponse;
import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.Beans.section_responce;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.RealPathUtil;
import com.velleren.everyday.Rounded_image_corners;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.adapters.dropdwonsection_adapte2;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class addOffer extends Fragment {
    View view;
    AppCompatActivity activity;
    Context context;
    Button add_photos;
    Button addpffer;
    TextView datestart;
    TextView dateend;
    EditText titlele;
    EditText discontval;
    EditText detailR;
    /**
     * Filesystem path of the picked image; onActivityResult replaces it and addoffer turns it into
     * the upload part, so the value addoffer sees is whatever the last successful pick left here.
     */
    String realPathimg = "null";
    /**
     * Request code that upload passes to startActivityForResult and onActivityResult checks, so
     * both sides must keep using this one field.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ConnectionDetection connectionDetection;
    ProgressBar progressBar;
    /**
     * Filled by the section request callback and handed to a new adapter on each touch of the
     * section field.
     */
    ArrayList<sectionModel> sectionsarr;
    /**
     * Static so the static get_section can reach it; each init call points it at the widget in the
     * newest view.
     */
    static AutoCompleteTextView sectionauto;
    PopupWindow popupWindow;
    /**
     * Static for the same reason as sectionauto; shown by a touch on the section field and hidden
     * by get_section.
     */
    static RecyclerView section_recycler;
    /**
     * Static and shared across instances; cleared when a new screen opens, reset to an empty string
     * on every touch of the section field and set only when get_section runs.
     */
    static String section_id;
    /**
     * Last section model passed to get_section; its id and name are copied into section_id and the
     * field's text.
     */
    static sectionModel section_clas;
    ImageButton serch_icon;
    ImageButton snap_icon;
    ImageButton insta_icon;
    TextView title;
    Typeface typeface;
    Toolbar toolbar;
    Rounded_image_corners offer_image;
    /**
     * Language code from SharedPrefManager; it picks the title font and is sent with both the
     * section request and the offer request.
     */
    String lang;
    public addOffer() {
        // Required empty public constructor
    }

    /**
     * Builds a new fragment with an empty argument bundle; param1 and param2 are not stored
     * anywhere.
     */
    public  addOffer newInstance(String param1, String param2) {
        addOffer fragment = new addOffer();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly opened screen starts without the section picked on an earlier one.
        if (savedInstanceState == null) {
            section_id = null;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflation comes first because init and every listener below look up or use widgets
        // inside this view.
        view=inflater.inflate(R.layout.fragment_add_offer, container, false);
        activity=(AppCompatActivity) getActivity();
        // The toolbar belongs to the host activity, so each time this view is built it sets the
        // title, shows the back and search buttons and hides the other two icons.
        toolbar=getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title=toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.addoff));
        back.setVisibility(View.VISIBLE);
        insta_icon=toolbar.getRootView().findViewById(R.id.insta_icon) ;
        snap_icon=toolbar.getRootView().findViewById(R.id.snap_icon) ;
        serch_icon=toolbar.getRootView().findViewById(R.id.serch_icon) ;
        serch_icon.setVisibility(View.VISIBLE);
        snap_icon.setVisibility(View.GONE);
        insta_icon.setVisibility(View.GONE);
        lang= SharedPrefManager.getInstance(activity).getLang();
        // Only "en" and "ar" choose a font for the toolbar title.
        if(lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        title.setTypeface(typeface);
        // Must run before the listeners are attached, since it assigns the buttons, text views and
        // the context the popups use.
        init();
        addpffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addoffer();
            }
        });
        add_photos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });
        // Opens a full-screen, focusable date popup; tapping the outer "out" layout closes it
        // without changes, while OK writes day/month/year with no zero padding, so day 5 with
        // getMonth() returning 2 gives text starting "5/3/".
        datestart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View popupView = inflater.inflate(
                        R.layout.datepickerpopup, null);
                // popupWindow is one field shared by both date popups, and the dismiss listeners
                // read the field, so they close whichever popup was created last.
                popupWindow = new PopupWindow(
                        popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
                );
                Button ok=popupView.findViewById(R.id.ok);
                final DatePicker datePicker1=popupView.findViewById(R.id.datePicker1);
                RelativeLayout layout = popupView.findViewById(R.id.out);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        int dayg= datePicker1.getDayOfMonth();
                        // DatePicker months are zero-based
                        int monthg= datePicker1.getMonth() + 1;
                        int yearg=datePicker1.getYear();
                        datestart.setText(dayg+"/"+monthg+"/"+yearg);
                    }
                });
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        // Same popup as the start date, but OK writes into dateend; the text is sent to the server
        // exactly as shown here.
        dateend.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                LayoutInflater inflater = (LayoutInflater) context.getApplicationContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("InflateParams") View popupView = inflater.inflate(
                        R.layout.datepickerpopup, null);
                popupWindow = new PopupWindow(
                        popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true
                );
                Button ok=popupView.findViewById(R.id.ok);
                final DatePicker datePicker1=popupView.findViewById(R.id.datePicker1);
                RelativeLayout layout = popupView.findViewById(R.id.out);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        int dayg= datePicker1.getDayOfMonth();
                        // DatePicker months are zero-based
                        int monthg= datePicker1.getMonth() + 1;
                        int yearg=datePicker1.getYear();
                        dateend.setText(dayg+"/"+monthg+"/"+yearg);
                    }
                });
                popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
        // The section list is requested once per view creation and only while connected; the
        // progress bar covers the wait.
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api_service = Config.getClient().create(Api_Service.class);
            Call<section_responce> call = api_service.getSection(lang);
            call.enqueue(new Callback<section_responce>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(Call<section_responce> call, Response<section_responce> response) {
                    section_responce section_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (section_responce != null) {
                        // sectionsarr changes only when the response carries at least one section;
                        // an empty list or a null body leaves its earlier value, which is null on
                        // a new fragment.
                        if (section_responce.getFields().size() > 0) {
                            sectionsarr = response.body().getFields();
                        }
                    }
                    else {
                        System.out.println();
                    }
                }

                @Override
                public void onFailure(Call<section_responce> call, Throwable t) {
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        }else {
            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        // Each touch rebuilds the section list from the current sectionsarr and shows it in
        // section_recycler in place of the AutoCompleteTextView's own dropdown, which is closed.
        sectionauto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Clears the earlier choice so that a touch without a later pick leaves an empty
                // id rather than the old one.
                section_id="";
                dropdwonsection_adapte2 adapter = new dropdwonsection_adapte2(activity, sectionsarr,addOffer.this);
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
                section_recycler.setLayoutManager(mLayoutManager);
                section_recycler.setAdapter(adapter);
                section_recycler.setVisibility(View.VISIBLE);
                sectionauto.dismissDropDown();

                // Returning false leaves the touch unconsumed, so the field still receives it and
                // handles focus and typing normally.
                return false;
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
     * Caches the context and looks up this view's widgets; it also repoints the static sectionauto
     * and section_recycler at this view.
     */
    private void init() {
        context=getContext();
        connectionDetection=new ConnectionDetection(context);
        progressBar=view.findViewById(R.id.progressBar);
        titlele=view.findViewById(R.id.titlele);
        discontval=view.findViewById(R.id.discontval);
        detailR=view.findViewById(R.id.detailR);
        dateend=view.findViewById(R.id.dateend);
        datestart=view.findViewById(R.id.datestart);
        add_photos=view.findViewById(R.id.add_photos);
        addpffer=view.findViewById(R.id.addpffer);
        offer_image=view.findViewById(R.id.offer_image);
        sectionauto=view.findViewById(R.id.sectionauto);
        section_recycler=view.findViewById(R.id.section_recycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code is RESULT_OK only if the user selects an Image
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only for the gallery request code with RESULT_OK and a non-null intent;
        // RealPathUtil turns the returned Uri into a file path, which is stored and then loaded by
        // Glide as a centre-cropped preview, with the splash logo shown while loading and on
        // error.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK)
            if (null != data) {
                realPathimg = RealPathUtil.getRealPath(context, data.getData());
                offer_image.setVisibility(View.VISIBLE);
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.splash_logo)
                        .error(R.drawable.splash_logo)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                Glide.with(context).load(realPathimg).apply(options).into(offer_image);
            }
    }
    /**
     * Without read permission it asks for it with request code 2000 and returns without opening
     * the picker; this class overrides no permission-result method, so the picker opens only on a
     * later tap once permission is granted.
     */
    public void upload() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
        } else {
            Intent i = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(i, RESULT_LOAD_IMAGE);
        }
    }
    public void addoffer(){
        File file = new File(realPathimg);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("image", file.getName(), requestBody);

        String title = titlele.getText().toString().trim();
        String descrip=detailR.getText().toString().trim();
        String dstart=datestart.getText().toString().trim();
        String dend=dateend.getText().toString().trim();
        String disc=discontval.getText().toString().trim()+"%";
        String com_id=SharedPrefManager.getInstance(context).getid();
        System.out.println(com_id +"COM_id");
        Api_Service api_service = Config.getClient().create(Api_Service.class);
        Call<LoginResponse> call=api_service.addoffer(title,descrip,com_id,dstart,dend,disc,fileToUpload,section_id,lang);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse != null) {
                    if(loginResponse.getSuccess()==1){
                        Toast.makeText(context, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        // NEW_TASK with CLEAR_TASK clears the current task and makes MainActivity
                        // its root, so this screen and its back stack are gone after a successful
                        // add.
                        Intent myIntent = new Intent(context, MainActivity.class);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        context.startActivity(myIntent);
                    }else{
                        Toast.makeText(context, loginResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Static entry point for a chosen section: it keeps the model, stores its id for addoffer,
     * hides the list, puts the name in the field, then clears focus and closes the dropdown. It
     * uses the static views, so it acts on the most recently created view.
     */
    public static void get_section(sectionModel section) {
        section_clas=section;
        section_id=section_clas.getId();
        section_recycler.setVisibility(View.GONE);
        sectionauto.setText(section_clas.getName());
        sectionauto.clearFocus();
        sectionauto.dismissDropDown();
    }
}

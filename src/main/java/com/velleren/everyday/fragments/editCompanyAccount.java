/*
 * Lets the logged-in company edit its profile and send the changes to the server. The form is
 * filled from the company stored in SharedPrefManager. Two background calls load the region and
 * section lists, which feed custom RecyclerView pickers shown when those fields are touched. A
 * pick comes back through the static get_region or get_section, which store the id and raise
 * flag_region or flag_section; the save handler sends the picked id when the flag is 1 and the
 * stored id otherwise. On a successful save the returned company replaces the stored one and
 * MainActivity restarts in a fresh task.
 */
package com.velleren.everyday.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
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
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Beans.Logincompany_response;
import com.velleren.everyday.Beans.Region_Model;
import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.Beans.section_responce;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.adapters.Region_Adapter;
import com.velleren.everyday.adapters.dropdwonsection_adapte;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class editCompanyAccount extends Fragment {
    View view;
    Context context;
    EditText password ,name ,email ,phone,snapchat,whatsuup,instaa;
    String lang ,region_txt,street_txt,latti,longi;
    Button action;
    TextView title;
    ConnectionDetection connectionDetection;
    TextView warning1,warning2,warning3,warning4;
    Toolbar toolbar;
    Typeface typeface;
    /**
     * Null until the region call returns success 1 with at least one entry. The region touch
     * handler hands whatever value it holds at that moment to Region_Adapter.
     */
    ArrayList<Region_Model.Region_class> regions;
    /**
     * Static so the static callbacks get_region and get_section can write them; they hold only the
     * last pick and are cleared when the matching field is touched again.
     */
    static String region_id,section_id;
    /**
     * Static so the static get_region and get_section can hide these lists. They point at the
     * views bound by the most recent init call.
     */
    static RecyclerView recyclerView,section_recycler;
    ImageButton snap_icon,insta_icon,serch_icon;
    /**
     * Static for the same reason as the lists: get_region and get_section write the picked name
     * into these fields and clear their focus.
     */
    static AutoCompleteTextView region1,sectionauto;
    ArrayList<sectionModel> sectionsarr;
    ProgressBar progressBar;
    TextView location;
    /**
     * The last region and section objects passed to get_region and get_section, kept alongside
     * their ids.
     */
    static Region_Model.Region_class region_clas;
    static sectionModel section_clas;
    EditText confirm_password;
    /**
     * Read once in onCreateView. When nonzero, the address and coordinates come from Map's static
     * street, latti and longi instead of the stored company, and the flag is put back to 0.
     */
    public static int flag = 0;
    /**
     * 1 after get_region runs; the save handler then sends region_id instead of the stored
     * company's region id and resets it to 0. A newly opened screen or a touch of the field also
     * resets it.
     */
    public static int flag_region= 0;
    /**
     * 1 after get_section runs; the save handler then sends section_id instead of the stored field
     * id and resets it to 0. A newly opened screen or a touch of the field also resets it.
     */
    public static int flag_section= 0;
    final String FILE = "pref1";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newly opened screen starts without picks; a view rebuilt on return from Map keeps them.
        if (savedInstanceState == null) {
            flag_region = 0;
            flag_section = 0;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_edit_company_account, container, false);
        // The toolbar, back button, title and icons live in the host activity's layout, not in
        // this fragment's view, so they are looked up through getActivity and the toolbar's root
        // view.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        toolbar = getActivity().findViewById(R.id.toolbar);
        ImageButton back = toolbar.findViewById(R.id.back);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        title.setText(getResources().getString(R.string.editacc));
        back.setVisibility(View.VISIBLE);
        insta_icon = toolbar.getRootView().findViewById(R.id.insta_icon);
        snap_icon = toolbar.getRootView().findViewById(R.id.snap_icon);
        serch_icon = toolbar.getRootView().findViewById(R.id.serch_icon);
        snap_icon.setVisibility(View.GONE);
        serch_icon.setVisibility(View.VISIBLE);
        insta_icon.setVisibility(View.GONE);
        // Only "en" and "ar" pick a font. Any other language leaves typeface as it was, which is
        // null on a new instance, before it is applied to the title.
        lang = SharedPrefManager.getInstance(activity).getLang();
        if (lang.equals("en"))
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        if (lang.equals("ar"))
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        title.setTypeface(typeface);
        // Must run here: it binds every form view and creates connectionDetection, both used by
        // the requests and listeners below.
        init();
        if (connectionDetection.isConnected()) {
            Api_Service api_service = Config.getClient().create(Api_Service.class);
            // The region list only fills the regions field. Nothing is shown until the region
            // field is touched, so a response that is unsuccessful or empty leaves regions
            // unchanged.
            api_service.get_all_regions(lang).enqueue(new Callback<Region_Model>() {
                @Override
                public void onResponse(Call<Region_Model> call, Response<Region_Model> response) {
                    if (response != null && response.body() != null)
                    {
                        if (response.body().getSuccess() == 1)
                            if (response.body().getProduct().size()>0)
                                regions = response.body().getProduct();
                    }
                }
                @Override
                public void onFailure(Call<Region_Model> call, Throwable t) {
                    Toast.makeText(editCompanyAccount.this.getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                }
            });
        }else {
            Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
        // Any touch clears region_id and its flag and shows the custom region list in place of the
        // built-in dropdown; returning false lets the field still take focus and input.
        region1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                region_id="";
                flag_region = 0;
                Region_Adapter region_adapter = new Region_Adapter(activity,regions,editCompanyAccount.this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(region_adapter);
                recyclerView.setVisibility(View.VISIBLE);
                region1.dismissDropDown();
                return false;
            }
        });
        region1.dismissDropDown();
        // Opens Map in place of this fragment and adds it to the back stack, so Back returns here.
        // The flag check further down then decides whether Map's street and coordinates replace
        // the stored address.
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map_fragment =new Map();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, map_fragment).addToBackStack(null).commit();
            }
        });


        if (connectionDetection.isConnected()) {
            // The progress bar tracks only the section request. It is hidden on response, on
            // failure and on the offline branch alike.
            progressBar.setVisibility(View.VISIBLE);
            Api_Service api_service = Config.getClient().create(Api_Service.class);
            api_service.getSection(lang).enqueue(new Callback<section_responce>() {
                @Override
                public void onResponse(Call<section_responce> call, Response<section_responce> response) {
                    // A null body does nothing beyond a blank println. A body with an empty field
                    // list leaves sectionsarr unchanged.
                    section_responce section_responce = response.body();
                    progressBar.setVisibility(View.GONE);
                    if (section_responce != null) {
                        if (section_responce.getFields().size() > 0) {
                            sectionsarr = response.body().getFields();
                        }
                    } else System.out.println();
                }

                @Override
                public void onFailure(Call<section_responce> call, Throwable t) {
                    // Uses the context captured in init rather than looking up the fragment's
                    // context again.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(context, R.string.errortryagain, Toast.LENGTH_SHORT).show();
            progressBar.setVisibility(View.GONE);
        }
        // Same pattern as the region field: clears section_id and its flag and shows the section
        // list, leaving the touch unconsumed.
        sectionauto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                section_id="";
                flag_section = 0;
                dropdwonsection_adapte sectionAdapter=new dropdwonsection_adapte(activity,sectionsarr,editCompanyAccount.this);
                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
                section_recycler.setLayoutManager(linearLayoutManager);
                section_recycler.setAdapter(sectionAdapter);
                section_recycler.setVisibility(View.VISIBLE);
                sectionauto.dismissDropDown();
                return false;
            }

        });
        sectionauto.dismissDropDown();
        // Read once per view creation. The save handler reuses this snapshot for the fallback
        // region and field ids, while the company id is read from SharedPrefManager again at save
        // time.
        CompanyModel company = SharedPrefManager.getInstance(getContext()).getCompany();
        name.setText(company.getUser_name());
        password.setText(company.getPassword());
        phone.setText(company.getPhone());
        email.setText(company.getEmail());
        sectionauto.setText(company.getField());
        region1.setText(company.getRegion());
        snapchat.setText(company.getSnapchat());
        whatsuup.setText(company.getWhatsapp());
        instaa.setText(company.getInstagram());
        // With flag 0 the stored address and coordinate strings are used as they are. Otherwise
        // the Map values are converted with String.valueOf, and flag is cleared so the next
        // rebuild goes back to the stored values.
        if (flag == 0)
        {
            location.setText(company.getAddress());
            System.out.println("1");
            latti = company.getLat_loca();
            longi = company.getLong_loca();
        }
        else
        {
            location.setText(Map.street);
            flag = 0;
            System.out.println("2");
            latti = String.valueOf(Map.latti);
            longi = String.valueOf(Map.longi);

        }
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every input is trimmed before use, so a field holding only spaces is sent as an
                // empty string.
                String name_txt = name.getText().toString().trim();
                String pass_txt = password.getText().toString().trim();
                String confirm_txt = confirm_password.getText().toString().trim();
                String phone_txt = phone.getText().toString().trim();
                String email_txt = email.getText().toString().trim();
                String snap_txt = snapchat.getText().toString().trim();
                String inst_txt = instaa.getText().toString().trim();
                String whats_txt = whatsuup.getText().toString().trim();
                String location_txt = location.getText().toString().trim();
                // Compares the trimmed texts, so "abc " and "abc" count as matching. A mismatch
                // shows the samepass message and sends nothing.
                if (pass_txt.equals(confirm_txt)) {
                    if (connectionDetection.isConnected()) {
                        Api_Service api_service = Config.getClient().create(Api_Service.class);
                        CompanyModel user = new CompanyModel();
                        user.setPhone(phone_txt);
                        user.setPassword(pass_txt);
                        user.setUser_name(name_txt);
                        user.setEmail(email_txt);
                        user.setLang(lang);
                        // The id is taken from the company currently in SharedPrefManager, not
                        // from the form, so the request always targets the logged-in company.
                        user.setId(SharedPrefManager.getInstance(getContext()).getCompany().getId());
                        user.setWhatsapp(whats_txt);
                        user.setInstagram(inst_txt);
                        user.setSnapchat(snap_txt);
                        // Example: the user picks region "5", so get_region sets region_id to "5"
                        // and flag_region to 1, and this save sends "5". The flag then drops to 0,
                        // so a second save without a new pick sends the snapshot's stored region
                        // id again.
                        if (flag_region == 0)
                        {
                            user.setRegion_id(company.getRegion_id());
                            System.out.println(company.getRegion_id() +"company.getRegion_id()");

                        }

                        else
                        {
                            user.setRegion_id(region_id);
                            flag_region = 0;
                            System.out.println(region_id + "region_id)");

                        }
                        // Same rule as the region: section_id is sent only after a pick in this
                        // view, otherwise the snapshot's field id.
                        if (flag_section == 0)
                        {
                            user.setField_id(company.getField_id());
                            System.out.println(company.getField_id() +"company.getField_id()");

                        }

                        else
                        {
                            user.setField_id(section_id);
                            flag_section = 0;
                            System.out.println(section_id +"section_id");

                        }
                        // The region and field names come from the text fields, not from the
                        // picked objects. Text typed without a pick is sent as the name while the
                        // id follows the flag rule above.
                        user.setRegion(region1.getText().toString().trim());
                        user.setField(sectionauto.getText().toString().trim());
                        // latti and longi were set earlier in onCreateView, from either the stored
                        // company or Map.
                        user.setLat_loca(latti);
                        user.setLong_loca(longi);
                        user.setAddress(location_txt);
                        System.out.println("phone_txt"+phone_txt+"name_txt"+name_txt+"email_txt"+email_txt+"lang"+lang
                        +"id"+SharedPrefManager.getInstance(getContext()).getCompany().getId()+"whats_txt"+whats_txt+"inst_txt"+inst_txt+"snap_txt"+
                                snap_txt+"region_id"+region_id+"section_id"+section_id
                        );
                        // A null body is ignored. Success 1 stores the returned company and
                        // restarts MainActivity with NEW_TASK and CLEAR_TASK, dropping the current
                        // task's back stack. Any other success value shows the server's message.
                        api_service.editCompany(user).enqueue(new Callback<Logincompany_response>() {
                            @Override
                            public void onResponse(Call<Logincompany_response> call, Response<Logincompany_response> response) {
                                Logincompany_response responce = response.body();
                                if (responce != null) {
                                    if (responce.getSuccess() == 1) {
                                        SharedPrefManager.getInstance(context).companyLogin(responce.getCompany());
                                        Toast.makeText(context, activity.getResources().getString(R.string.dataedit), Toast.LENGTH_SHORT).show();
                                        Intent to = new Intent(context.getApplicationContext(), MainActivity.class);
                                        to.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        to.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                        to.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                        context.startActivity(to);
                                    } else {
                                        Toast.makeText(context, responce.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                                @Override
                                public void onFailure(Call<Logincompany_response> call, Throwable t) {
                                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }else {
                            Toast.makeText(editCompanyAccount.this.getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(editCompanyAccount.this.getContext(), activity.getResources().getString(R.string.samepass), Toast.LENGTH_SHORT).show();
                    }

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
     * Needs view to be inflated first, since every lookup goes through it. It also sets context
     * and connectionDetection, which the rest of onCreateView relies on.
     */
    private void init() {
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        progressBar = view.findViewById(R.id.progressBar);
        password = view.findViewById(R.id.password);
        name = view.findViewById(R.id.name);
        email = view.findViewById(R.id.email);
        phone = view.findViewById(R.id.phone);
        instaa = view.findViewById(R.id.instaa);
        whatsuup=view.findViewById(R.id.whatsuup);
        snapchat = view.findViewById(R.id.snapchat);
        location = view.findViewById(R.id.location);
        region1 = view.findViewById(R.id.region);
        recyclerView = view.findViewById(R.id.region_recycler);
        sectionauto = view.findViewById(R.id.sectionauto);
        section_recycler=view.findViewById(R.id.section_recycler);
        confirm_password = view.findViewById(R.id.confirm_password);
        action = view.findViewById(R.id.signup);
        warning1 = view.findViewById(R.id.warning1);
        warning2 = view.findViewById(R.id.warning2);
        warning3 = view.findViewById(R.id.warning3);
        warning4 = view.findViewById(R.id.warning4);
    }

    /**
     * Records a picked region. It stores the object and its id, hides the region list, shows the
     * region's name in the field and sets flag_region to 1 so the next save sends this id. Being
     * static, it acts on the views of the most recent init call.
     */
    public static void get_region(Region_Model.Region_class region){
        region_clas = region;
        region_id = region.getRegion_id();
        recyclerView.setVisibility(View.GONE);
        region1.setText(region.getRegion_name());
        region1.clearFocus();
        region1.dismissDropDown();
        flag_region = 1;
    }

    /**
     * The section counterpart of get_region. It stores the pick and its id, hides the section
     * list, shows the name and sets flag_section to 1 for the next save.
     */
    public static void get_section(sectionModel section){
        section_clas =section;
        section_id =section.getId();
        section_recycler.setVisibility(View.GONE);
        sectionauto.setText(section.getName());
        sectionauto.clearFocus();
        sectionauto.dismissDropDown();
        flag_section = 1;
    }

}

/*
 * Shows a list of section records as rows, each with a circular image and a name, and opens an
 * offers screen for the tapped section. The adapter holds the list and the context. Each view
 * holder casts that context to an activity and stores the activity's fragment manager in adapter
 * fields. Its click listener reads the tapped row's id, passes it as the "field_id" argument to a
 * new offersFragment, and swaps that fragment into the activity's container.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.everyday.Beans.sectionModel;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.fragments.offersFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class sectionhome_adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Read by position both when binding and when a row is clicked, and its size is the item
     * count, so entries must stay in step with what the RecyclerView was last told.
     */
    public ArrayList<sectionModel> sectionModels;
    AppCompatActivity activity;
    ConnectionDetection connectionDetection;
    String field_id,lang;
    FragmentManager fragmentManager;
    Typeface typeface;

    public sectionhome_adapter(Context context, ArrayList<sectionModel> sectionModels) {
        this.sectionModels = sectionModels;
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View mView = inflater.inflate(R.layout.section_home_item, viewGroup, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        // A null name or image leaves the view untouched, so a recycled holder keeps whatever text
        // or picture it showed for an earlier row.
        if (sectionModels.get(position).getName() != null) {
            ((MyViewHolder) viewHolder).section_name.setText(sectionModels.get(position).getName());
        }
        if (sectionModels.get(position).getImage()!=null){

            // Glide is given the application context, so the load is not tied to the activity's
            // lifecycle.
            Glide.with(mContext.getApplicationContext()).load(sectionModels.get(position).getImage()).into(((MyViewHolder) viewHolder).section_image);
        }
         // Read again on every bind; only "en" and "ar" pick a font, and any other value leaves
         // typeface as it was before.
         lang = SharedPrefManager.getInstance(mContext).getLang();
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }

    }

    @Override
    public int getItemCount() {
        return sectionModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final CircleImageView section_image;
        private final TextView section_name;
        private final RelativeLayout ii;
        public View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            section_image = view.findViewById(R.id.section_image);
            section_name = view.findViewById(R.id.section_name);
            ii = view.findViewById(R.id.ii);
            // The context passed to the constructor must be an AppCompatActivity, or this cast
            // throws ClassCastException when the first holder is created.
            activity = (AppCompatActivity) mContext;
            connectionDetection = new ConnectionDetection(mContext);
            fragmentManager = activity.getSupportFragmentManager();

            ii.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is taken at click time rather than bind time, so the id belongs
                    // to the row the user actually tapped after any shifts in the list.
                    field_id = sectionModels.get(getAdapterPosition()).getId();
                    System.out.println(field_id + "section adapter field_id");
                    Fragment fragment = new offersFragment();
                    Bundle b = new Bundle();
                    b.putString("field_id", field_id);
                    fragment.setArguments(b);
                    // replace removes whatever fragment fills R.id.container, and
                    // addToBackStack(null) lets the back button return to the screen holding this
                    // list.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment)
                            .addToBackStack(null)
                            .commit();

                }
            });
        }
    }
}

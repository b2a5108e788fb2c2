/*
 * Pages a list of slider images for a ViewPager. Each page inflates the product_image_detail
 * layout, loads the item's image address into its ImageView through Glide, and adds the page to
 * the container. The inflated view itself is returned as the page key, so isViewFromObject
 * compares by identity and destroyItem removes that same view. The constructor reads the saved
 * language once from SharedPrefManager.
 */
package com.velleren.everyday.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.velleren.everyday.Beans.sliderModel;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {

    private ArrayList<sliderModel> images;
    private LayoutInflater layoutInflater;
    private Context context;

    AppCompatActivity activity;

    Typeface typeface;
    String lang;



    /**
     * The list is held by reference, not copied, so getCount always reflects whatever the caller
     * has since added to or removed from it.
     */
    public SliderAdapter(ArrayList<sliderModel> images, Context context) {

        this.images=images;
        this.context=context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        lang = SharedPrefManager.getInstance(context).getLang();
        if (lang.equals("en")) {

            typeface =  ResourcesCompat.getFont(context, R.font.amaranth_bold);

        }
        if (lang.equals("ar")) {

              typeface =  ResourcesCompat.getFont(context, R.font.bein_black);

        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so identity is enough to match a page to
        // its key.
        return view == object;
    }

    @NonNull @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v= layoutInflater.inflate(R.layout.product_image_detail, container, false);
        ImageView imageView=v.findViewById(R.id.img);
        // The context passed to the constructor must be an AppCompatActivity, or this cast throws
        // ClassCastException.
        activity = (AppCompatActivity) context;

        sliderModel slider = images.get(position);
        // A null or empty image string skips the load, and the page is still added with the
        // ImageView as the layout defines it.
        if(slider.getImage()!=null && slider.getImage().length()>0)
        {
            // Loading through the application context ties the Glide request to the app's lifetime
            // rather than to this page.
            Glide.with(context.getApplicationContext())
                    .load(slider.getImage())
                    .into(imageView);

            System.out.println("HERE");
        }
        // The layout was inflated with attachToRoot false, so the page must be added here for the
        // pager to show it.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}

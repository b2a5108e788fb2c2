/*
 * Checks that SliderAdapter makes one ViewPager page per slider and loads each slider's image into
 * that page's img view. Two sliders pointing at images served by the local backend are parsed with
 * Gson and shown in a pager that replaces the activity's content. The test waits until both pages
 * hold decoded bitmaps, compares their top-left pixels, and then removes the adapter.
 */
package com.velleren.everyday.adapters;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.sliderModel;
import com.velleren.everyday.R;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SliderAdapterTest {

    @Test
    public void onePagePerSliderWithItsImage() {
        // The slider images are fetched from the local backend, so it must be running before the
        // pages load.
        BackendServer.ensureStarted();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gson's fromJson reads leniently, which is why unquoted keys and single-quoted strings
        // are accepted here.
        sliderModel[] sliders = new Gson().fromJson("[{image:'http://localhost:8080/images/slider1.png'},"
                + "{image:'http://localhost:8080/images/slider2.png'}]", sliderModel[].class);
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        pager.setAdapter(new SliderAdapter(new ArrayList<>(Arrays.asList(sliders)), activity));

        // pixel gives 0 until a page holds a BitmapDrawable, so the wait covers the image loads as
        // well as page creation. Both pages exist because ViewPager keeps one page on each side of
        // the current one.
        Await.until(() -> pager.getChildCount() == 2 && pixel(pager, 0) != 0 && pixel(pager, 1) != 0);
        // The expected colours follow slider order, so a page showing the other slider's image
        // fails here.
        assertEquals(0xFFFFD54F, pixel(pager, 0));
        assertEquals(0xFFE0E0E0, pixel(pager, 1));

        // setAdapter(null) runs synchronously, so the child count can be checked at once without
        // waiting.
        pager.setAdapter(null);
        assertEquals(0, pager.getChildCount());
    }

    private static int pixel(ViewPager pager, int page) {
        ImageView img = pager.getChildAt(page).findViewById(R.id.img);
        // A drawable that is not a bitmap, or no drawable at all, counts as 0, which the wait
        // reads as not loaded yet.
        return img.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }
}

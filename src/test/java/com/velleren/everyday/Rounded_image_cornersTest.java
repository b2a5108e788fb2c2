/*
 * Checks that Rounded_image_corners clips its drawing to rounded corners. An instance from the
 * add-offer layout is filled with solid red, laid out at 160 by 120 and drawn into a bitmap. The
 * top-left pixel must then be transparent and the centre pixel red. Native graphics mode makes the
 * drawing produce real pixels.
 */
package com.velleren.everyday;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;

import com.velleren.everyday.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Rounded_image_cornersTest {

    @Test
    public void drawingIsClippedToRoundedCorners() {
        // The activity only supplies a themed context for inflation; the layout is never attached
        // to it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A null root inflates the layout detached, which is why the view is measured and laid out
        // by hand below.
        View layout = LayoutInflater.from(activity).inflate(R.layout.fragment_add_offer, null);
        Rounded_image_corners image = layout.findViewById(R.id.offer_image);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        // Exact specs and a layout at 0,0 give the view the bitmap's own 160 by 120 bounds. Pixel
        // (80, 60) is then its centre and (0, 0) falls in a cut-off corner.
        image.measure(View.MeasureSpec.makeMeasureSpec(160, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        image.layout(0, 0, 160, 120);
        // An ARGB_8888 bitmap starts fully transparent, so a corner left undrawn reads as
        // Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));

        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0));
        assertEquals(Color.RED, bitmap.getPixel(80, 60));
    }
}

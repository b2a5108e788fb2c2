/*
 * Tests adding an offer as a logged-in company. Native graphics are used, so bitmaps have real
 * pixels and PNG bytes. pickDate() fills a date field through its popup, and pickImage() goes
 * through the storage permission and the gallery result to load an 8x8 red image. The first test
 * submits an offer and finds it in all_offers, in the API's offer list for field "2" and in the
 * uploaded image bytes. The second test sends an offer after a screen where a section was picked
 * and then left, and checks that it is not stored under that section.
 */
package com.velleren.everyday.fragments;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class addOfferTest {

    /**
     * The month is zero-based, as in DatePicker.updateDate. Month 4 on day 20 shows as
     * "20/5/2025".
     */
    private static void pickDate(addOffer f, TextView field, int year, int month, int day) {
        field.performClick();
        // The field click has to come first, because the popup read here is the one that click
        // opened and stored on the fragment.
        PopupWindow popup = f.popupWindow;
        ((DatePicker) popup.getContentView().findViewById(R.id.datePicker1)).updateDate(year, month, day);
        popup.getContentView().findViewById(R.id.ok).performClick();
    }

    private static File pickImage(MainActivity a, addOffer f) throws Exception {
        f.add_photos.performClick();
        // The first tap without permission only asks for READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // Consuming the permission request here ensures the next started activity read is the
        // gallery pick.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        f.add_photos.performClick();
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File png = new File(a.getCacheDir(), "red.png");
        // The pixel at 4,4, in the middle of this 8x8 bitmap, is the one checked later to prove
        // the picked file was decoded into the image view.
        Bitmap red = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The PNG file's URI is delivered as the successful result of the gallery intent the
        // fragment started.
        shadowOf(a).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Await.until(() -> f.offer_image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) f.offer_image.getDrawable()).getBitmap().getPixel(4, 4) == Color.RED);
        // The file is returned so the caller can compare its bytes with the uploaded image.
        return png;
    }

    @Test
    public void submitsAnOfferThatShowsInAllOffers() throws Exception {
        BackendServer.reset();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).companyLogin(editCompanyAccountTest.stored());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        addOffer f = editCompanyAccountTest.open(a, R.id.nav_add_offer, addOffer.class);
        // The section list has to be loaded before a row can be picked from it.
        Await.until(() -> f.sectionsarr != null);
        // Row 1 of the section list is "Fashion".
        editCompanyAccountTest.pick(f.sectionauto, f.section_recycler, 1);
        assertEquals("Fashion", f.sectionauto.getText().toString());
        pickDate(f, f.datestart, 2025, 4, 20);
        // Month 11 is December, shown as "31/12/2025".
        pickDate(f, f.dateend, 2025, 11, 31);
        assertEquals("20/5/2025", f.datestart.getText().toString());
        assertEquals("31/12/2025", f.dateend.getText().toString());

        File png = pickImage(a, f);
        f.titlele.setText("Fresh juice");
        f.detailR.setText("Any juice for less");
        f.discontval.setText("40");
        f.addpffer.performClick();
        // A successful submission starts a new activity, so the test waits for that started
        // activity.
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Offer added", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // A fresh MainActivity is built from the restart intent, standing in for the restarted
        // app.
        MainActivity b = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        Await.until(() -> b.findViewById(R.id.see2) != null);
        b.findViewById(R.id.see2).performClick();
        Await.until(() -> b.getSupportFragmentManager().findFragmentById(R.id.container) instanceof all_offers);
        all_offers all = (all_offers) b.getSupportFragmentManager().findFragmentById(R.id.container);
        // After the reset, ten offers are expected in all_offers including the new one, and the
        // new offer is at index 0.
        Await.until(() -> all.allofferModels != null && all.allofferModels.size() == 10);
        offerModel added = all.allofferModels.get(0);
        assertEquals("Fresh juice", added.getTitle());
        // The discount is entered as "40" and listed as "40%".
        assertEquals("40%", added.getDiscount());
        // Field "2" is the id that editCompanyAccountTest's save test stores for "Fashion", so the
        // new offer must be the first under that section.
        assertEquals("Fresh juice", Config.getClient().create(Api_Service.class)
                .getOffersByField("2", "en", null).execute().body().getOffers().get(0).getTitle());
        Await.until(() -> all.recycler.getChildCount() > 0);
        assertEquals("Fresh juice", ((TextView) all.recycler.getChildAt(0).findViewById(R.id.title)).getText().toString());
        // The image URL is downloaded and must match the written PNG byte for byte.
        try (InputStream in = new URL(added.getImage()).openStream()) {
            assertArrayEquals(Files.readAllBytes(png.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void anOfferAnsweredAfterBackRestartsWithoutAnEarlierScreensSection() throws Exception {
        BackendServer.reset();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).companyLogin(editCompanyAccountTest.stored());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On this first screen a section is picked, and then the screen is left with back.
        addOffer left = editCompanyAccountTest.open(a, R.id.nav_add_offer, addOffer.class);
        Await.until(() -> left.sectionsarr != null);
        editCompanyAccountTest.pick(left.sectionauto, left.section_recycler, 1);
        a.findViewById(R.id.back).performClick();
        // The new screen gets no section, dates or discount, only an image and a title.
        addOffer f = editCompanyAccountTest.open(a, R.id.nav_add_offer, addOffer.class);
        pickImage(a, f);
        f.titlele.setText("Late juice");
        f.addpffer.performClick();
        // Back is pressed right after submitting, so the server's answer arrives after the
        // fragment has been left.
        a.findViewById(R.id.back).performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The late offer must not appear first under field "2", the section picked on the earlier,
        // abandoned screen.
        assertNotEquals("Late juice", Config.getClient().create(Api_Service.class)
                .getOffersByField("2", "en", null).execute().body().getOffers().get(0).getTitle());
    }
}

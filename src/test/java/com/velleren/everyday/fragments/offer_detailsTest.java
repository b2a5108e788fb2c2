package com.velleren.everyday.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.Config;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.Login_Activity;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.activities.Signup_Activity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class offer_detailsTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        BackendServer.reset();
    }

    static MainActivity start(boolean client) {
        if (client) {
            User user = new User();
            user.setClient_id("1");
            SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(user);
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Home lists offers newest first: position 1 is offer 11, 5 is offer 7, 8 is offer 4.
    private offer_details open(int position) {
        activity.getSupportFragmentManager().popBackStackImmediate();
        RecyclerView offers = activity.findViewById(R.id.recycler1);
        Await.until(() -> offers.getChildCount() > 0);
        offers.scrollToPosition(position);
        Await.until(() -> offers.findViewHolderForAdapterPosition(position) != null);
        offers.findViewHolderForAdapterPosition(position).itemView.performClick();
        Await.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof offer_details);
        return (offer_details) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        Await.until(() -> true);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static List<String> favourites() throws Exception {
        List<String> ids = new ArrayList<>();
        List<offerModel> offers = Config.getClient().create(Api_Service.class).getFavourites("1", "en").execute().body().getOffers();
        for (int i = 0; offers != null && i < offers.size(); i++) {
            ids.add(offers.get(i).getId());
        }
        return ids;
    }

    @Test
    public void loggedOutEveryActionOpensTheLoginPopup() {
        activity = start(false);
        offer_details details = open(1);
        assertEquals("Smart watch", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
        for (int id : new int[] {R.id.snap_icon, R.id.insta_icon, R.id.whatsup, R.id.callb, R.id.map_image, R.id.fav_image}) {
            assertNull(tap(id));
            assertTrue(details.popupWindow.isShowing());
            assertEquals(activity.getString(R.string.no_login),
                    ((TextView) details.popupWindow.getContentView().findViewById(R.id.text)).getText().toString());
            details.popupWindow.getContentView().findViewById(R.id.out).performClick();
            assertFalse(details.popupWindow.isShowing());
        }
        tap(R.id.callb);
        details.popupWindow.getContentView().findViewById(R.id.login).performClick();
        assertFalse(details.popupWindow.isShowing());
        assertEquals(Login_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.callb);
        details.popupWindow.getContentView().findViewById(R.id.signup).performClick();
        assertEquals(Signup_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void clientContactsTheCompanyAndSeesItsPlace() {
        activity = start(true);
        open(1);
        Intent dial = tap(R.id.callb);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:33330002", dial.getDataString());
        assertEquals("https://wa.me/+973-33330002?text=hi", tap(R.id.whatsup).getDataString());
        assertEquals("https://www.snapchat.com/add/everydaycorner", tap(R.id.snap_icon).getDataString());
        Intent insta = tap(R.id.insta_icon);
        assertEquals(Intent.ACTION_VIEW, insta.getAction());
        assertEquals("https://www.instagram.com/everydaycorner", insta.getDataString());

        assertNull(tap(R.id.map_image));
        addresslocation map = (addresslocation) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        LatLng[] marker = new LatLng[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(m -> marker[0] = m.getMarkers().get(0).getPosition());
        Await.until(() -> marker[0] != null);
        assertEquals(26.2550, marker[0].latitude, 1e-9);
        assertEquals(50.5940, marker[0].longitude, 1e-9);
    }

    @Test
    public void linksNoAppOpensShowTheErrorMessage() {
        activity = start(true);
        shadowOf(activity.getApplication()).checkActivities(true);
        Await.until(() -> ((android.widget.ViewFlipper) activity.findViewById(R.id.dotslayoutt1)).getChildCount() == 2);
        for (int link : new int[] {R.id.dotslayoutt, R.id.dotslayoutt1}) {
            ShadowToast.reset();
            assertNull(tap(link));
            assertEquals(activity.getString(R.string.errortryagain), ShadowToast.getTextOfLatestToast());
        }
        open(1);
        for (int link : new int[] {R.id.snap_icon, R.id.insta_icon}) {
            ShadowToast.reset();
            assertNull(tap(link));
            assertEquals(activity.getString(R.string.errortryagain), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void missingNumberOrPlaceShowsItsMessage() {
        activity = start(true);
        open(8);
        assertNull(tap(R.id.callb));
        assertNull(tap(R.id.whatsup));
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.nonum), ShadowToast.getTextOfLatestToast());
        open(5);
        assertNull(tap(R.id.map_image));
        assertEquals(activity.getString(R.string.nolocation), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof offer_details);
    }

    @Test
    public void heartAddsAndAfterYesRemovesTheFavourite() throws Exception {
        activity = start(true);
        offer_details details = open(1);
        tap(R.id.fav_image);
        Await.until(() -> activity.getString(R.string.addtofav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("11", "3"), favourites());

        tap(R.id.fav_image);
        assertEquals(activity.getString(R.string.deletefromfav),
                ((TextView) details.popupWindow.getContentView().findViewById(R.id.text)).getText().toString());
        details.popupWindow.getContentView().findViewById(R.id.no).performClick();
        assertFalse(details.popupWindow.isShowing());
        tap(R.id.fav_image);
        details.popupWindow.getContentView().findViewById(R.id.yes).performClick();
        Await.until(() -> activity.getString(R.string.deletedfromfav).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(List.of("3"), favourites());
    }
}

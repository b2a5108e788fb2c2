/*
 * Tests the notifications and contact-us screens of MainActivity against the local BackendServer.
 * start() optionally stores a logged-in client and then builds the activity. text() reads a
 * TextView, and tap() clicks a view and returns the intent it started, or null if it started none.
 * The tests cover a loaded notification list, the empty state with no client or no network, a
 * server answer that arrives after leaving the screen, and contact taps before and after the
 * contact details load.
 */
package com.velleren.everyday.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NotificationContactTest {
    /**
     * This field is replaced on every start() call, so a test that loops over start() always works
     * with the newest activity.
     */
    private MainActivity a;

    @Before
    public void setUp() {
        // This only makes sure the server is running. Unlike the other test classes, it does not
        // reset the server's data first.
        BackendServer.ensureStarted();
    }

    private void start(String clientId) {
        // A null id skips the login, so no client is stored here before the activity is built.
        if (clientId != null) {
            User client = new User();
            client.setClient_id(clientId);
            SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(client);
        }
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private Intent tap(int id) {
        a.findViewById(id).performClick();
        // getNextStartedActivity consumes the intent it returns. Each tap therefore yields only
        // the intent its own click started, or null if the click started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aClientSeesTheNotificationsFromTheServer() {
        start("1");
        a.findViewById(R.id.nav_notifications).performClick();
        // The wait ends only when exactly three rows are laid out. The later index 1 is the second
        // row.
        Await.until(() -> a.findViewById(R.id.recycler_cart) != null
                && ((RecyclerView) a.findViewById(R.id.recycler_cart)).getChildCount() == 3);
        RecyclerView list = a.findViewById(R.id.recycler_cart);

        assertEquals("Weekend sale", ((TextView) list.getChildAt(1).findViewById(R.id.title)).getText().toString());
        assertEquals("Sale offers end on Saturday.", ((TextView) list.getChildAt(1).findViewById(R.id.text)).getText().toString());
        // The message and image views make up the empty state, so they stay invisible once
        // notifications are shown.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.message).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void noClientOrNoNetworkShowsTheEmptyState() {
        // Two passes run in one test: first with no client stored, then with client "1" and no
        // network. start() rebuilds the activity each time.
        for (String client : new String[]{null, "1"}) {
            start(client);
            if (client != null) {
                // Clearing the active network info makes the shadow ConnectivityManager report no
                // connection. This is done after the activity is built but before notifications
                // are opened.
                shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            }
            a.findViewById(R.id.nav_notifications).performClick();
            // Nothing is expected from the server here, so running the main looper's pending tasks
            // is enough and no wait is used.
            shadowOf(a.getMainLooper()).idle();
            assertEquals(View.VISIBLE, a.findViewById(R.id.message).getVisibility());
            assertEquals(View.VISIBLE, a.findViewById(R.id.image).getVisibility());
            // In the empty state no adapter is set on the list at all.
            assertNull(((RecyclerView) a.findViewById(R.id.recycler_cart)).getAdapter());
        }
        // The toast is checked once, after the loop, so it is the latest toast shown, which comes
        // from the no-network pass.
        assertEquals(a.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationsArrivingAfterBackDoNotCrash() {
        start("1");
        a.findViewById(R.id.nav_notifications).performClick();
        // Running the pending transactions right away makes the notification fragment available
        // for lookup in the container.
        a.getSupportFragmentManager().executePendingTransactions();
        notification f = (notification) a.getSupportFragmentManager().findFragmentById(R.id.container);
        a.findViewById(R.id.back).performClick();
        // Going back detaches the fragment, so its context is null when the server answer arrives.
        assertNull(f.getContext());
        // The test passes if the late answer still sets an adapter on the detached fragment's list
        // without throwing.
        Await.until(() -> f.recyclerView.getAdapter() != null);
    }

    @Test
    public void contactTapsBeforeTheDetailsLoadStartNothing() {
        start(null);
        // There is no client and no network, but CALL_PHONE is granted. A null intent from a phone
        // tap therefore cannot come from a missing permission.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        a.findViewById(R.id.nav_contact).performClick();
        shadowOf(a.getMainLooper()).idle();
        // Each of the eight contact views is tapped while the details are still unloaded, and none
        // of them may start an activity.
        for (int id : new int[]{R.id.phone_txt, R.id.phone_txt1, R.id.mail_txt, R.id.mail, R.id.face, R.id.twit, R.id.insta, R.id.web}) {
            assertNull(tap(id));
        }
    }

    @Test
    public void contactUsShowsTheServerDetailsAndTapsStartTheirIntents() {
        start(null);
        a.findViewById(R.id.nav_contact).performClick();
        // The first phone text changing to the server's value is used as the sign that the contact
        // details have loaded.
        Await.until(() -> text(R.id.phone_txt).equals("17000000"));
        assertEquals("Building 12, Road 34, Manama", text(R.id.address_txt));
        assertEquals("33330000", text(R.id.phone_txt1));
        assertEquals("info@example.com", text(R.id.mail_txt));

        // Without CALL_PHONE the first tap only requests the permission, and Robolectric records
        // that request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, tap(R.id.phone_txt).getAction());
        // No call intent follows the permission request, so the queue of started activities is
        // empty.
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same view starts a call intent.
        assertEquals(Intent.ACTION_CALL, tap(R.id.phone_txt).getAction());
        // The second phone view sends its number as a tel: URI in the intent data.
        assertEquals("tel:33330000", tap(R.id.phone_txt1).getDataString());
        for (int mail : new int[]{R.id.mail_txt, R.id.mail}) {
            // Both mail views start an intent that carries the send intent in EXTRA_INTENT, so the
            // address is checked on that inner intent.
            Intent send = tap(mail).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SENDTO, send.getAction());
            // The part of the URI after the scheme must be the address from the server. The scheme
            // itself is not asserted.
            assertEquals("info@example.com", send.getData().getSchemeSpecificPart());
        }
        // The social and web views each start an intent whose data string is the expected link.
        assertEquals("https://www.facebook.com/everyday", tap(R.id.face).getDataString());
        assertEquals("https://twitter.com/everyday", tap(R.id.twit).getDataString());
        assertEquals("https://www.instagram.com/everyday", tap(R.id.insta).getDataString());
        assertEquals("https://example.com", tap(R.id.web).getDataString());
    }
}

/*
 * Drives the login and signup screens end to end against the local backend, which is reset before
 * each test. The helpers fill fields by resource name, press a button, and wait for the activity
 * to finish or a toast to appear. They also read which bottom-bar entries are visible. The tests
 * check four things: a client login is stored and switches the bar, a company login stores its id
 * without counting as a client login, signup creates a client who can log in again, and failures
 * toast the server message or the network error.
 */
package com.velleren.everyday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;

import com.velleren.everyday.Await;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginSignupTest {

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        BackendServer.reset();
    }

    /**
     * idsAndTexts alternates id names and texts. For example, "phone", "33330001", "password",
     * "client123" fills two fields, while an odd count throws on the missing text. With no pairs,
     * only the button is pressed.
     */
    private static void submit(Activity a, int button, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            int id = a.getResources().getIdentifier(idsAndTexts[i], "id", a.getPackageName());
            ((EditText) a.findViewById(id)).setText(idsAndTexts[i + 1]);
        }
        // Toasts are cleared first so an earlier submit's toast cannot end the wait.
        ShadowToast.reset();
        a.findViewById(button).performClick();
        // A finished activity stands for success and a toast for failure. If neither happens
        // within five seconds, Await fails the test.
        Await.until(() -> a.isFinishing() || ShadowToast.getLatestToast() != null);
    }

    private static String bar(Activity a) {
        String shown = "";
        // Entries are checked in this fixed order, so the result reads like "nav_add_offer
        // nav_edit_account", and an empty string means none is visible.
        for (int id : new int[]{R.id.nav_favourites, R.id.nav_add_offer, R.id.nav_edit_account, R.id.nav_login}) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                shown += a.getResources().getResourceEntryName(id) + " ";
            }
        }
        return shown.trim();
    }

    @Test
    public void clientLogsInFromTheBottomBar() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("nav_login", bar(main.get()));
        main.get().findViewById(R.id.nav_login).performClick();
        // The intent MainActivity started is handed to a new Login_Activity by hand, because
        // Robolectric does not launch started activities itself.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();

        submit(login, R.id.login, "phone", "33330001", "password", "client123");

        assertTrue(login.isFinishing());
        assertEquals("Sara", SharedPrefManager.getInstance(login).getUser().getUser_name());
        // The bar is checked only after a pause and resume, which is when this test expects
        // MainActivity to pick up the stored login.
        main.pause().resume();
        assertEquals("nav_favourites", bar(main.get()));
    }

    @Test
    public void companyLogsInAndTheBarOffersItsScreens() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        // Company mode makes the same login button send a company login.
        login.findViewById(R.id.company).performClick();

        submit(login, R.id.login, "phone", "33330002", "password", "company123");

        // The company's id 1 is stored but isLoggedIn stays false, and a freshly built
        // MainActivity shows only the company entries.
        assertEquals("1", SharedPrefManager.getInstance(login).getid());
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());
        assertEquals("nav_add_offer nav_edit_account", bar(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void signupRegistersAClientThatComesBackLoggedIn() {
        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();

        submit(signup, R.id.signup, "name", "Ali", "phone", "33330009", "email", "ali@example.com", "password", "ali123");

        assertTrue(signup.isFinishing());
        // Sara is client 1, so after the reset the new client is given id 2.
        assertEquals("2", SharedPrefManager.getInstance(signup).getUser().getClient_id());
        // Logging in again with the same phone and password shows that signup stored the password,
        // not only the returned user.
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        submit(login, R.id.login, "phone", "33330009", "password", "ali123");
        assertEquals("Ali", SharedPrefManager.getInstance(login).getUser().getUser_name());
        assertEquals("nav_favourites", bar(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void failuresShowTheServerMessageOrTheNetworkError() {
        Login_Activity login = Robolectric.buildActivity(Login_Activity.class).setup().get();
        submit(login, R.id.login, "phone", "33330001", "password", "wrong");
        assertEquals("Wrong phone or password", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.company).performClick();
        submit(login, R.id.login, "phone", "33330002", "password", "wrong");
        assertEquals("Wrong phone or password", ShadowToast.getTextOfLatestToast());

        Signup_Activity signup = Robolectric.buildActivity(Signup_Activity.class).setup().get();
        // Phone 33330002 belongs to a company, yet signup still reports it as already registered.
        // The email is left empty here.
        submit(signup, R.id.signup, "name", "Sam", "phone", "33330002", "email", "", "password", "x");
        assertEquals("This phone is already registered", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing() || signup.isFinishing());
        assertFalse(SharedPrefManager.getInstance(login).isLoggedIn());

        // With no active network the connection check fails before any request, so the toast is
        // the app's own network error string.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // With no pairs given, the fields keep the earlier inputs and only the button is pressed.
        submit(signup, R.id.signup);
        assertEquals(signup.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
        submit(login, R.id.login);
        assertEquals(login.getString(R.string.networkerror), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Tests the company edit-account screen and provides static helpers that MapTest and addOfferTest
 * reuse. stored() logs in through the API to read the company as the server holds it. open()
 * clicks a navigation item and waits for a fragment of a given type. toMap() opens the map picker,
 * and pick() touches a field and clicks a row in its list. The tests check that a save sends
 * picked regions and sections, that picks touched again or made on a left screen are not sent,
 * that a save answered after back still completes, and that saving without picks keeps the stored
 * values.
 */
package com.velleren.everyday.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Config;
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
public class editCompanyAccountTest {
    /**
     * This activity is rebuilt before each test, after the server reset and the company login.
     */
    MainActivity a;

    @Before
    public void setUp() {
        // The reset must come before stored(), which logs in against the server's fresh data.
        BackendServer.reset();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).companyLogin(stored());
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Logs in with a fixed phone number and password and returns the company record from the
     * response. Because it reads the server each time, tests call it after a save to see what was
     * stored. A checked IOException is rethrown as an AssertionError so callers do not have to
     * declare it.
     */
    static CompanyModel stored() {
        CompanyModel m = new CompanyModel();
        m.setPhone("33330002");
        m.setPassword("company123");
        try {
            return Config.getClient().create(Api_Service.class).loginCompany(m).execute().body().getCompany();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Clicks the navigation item, waits until the container holds a fragment of the requested
     * type, and returns it cast to that type.
     */
    static <T> T open(MainActivity a, int nav, Class<T> type) {
        a.findViewById(nav).performClick();
        Await.until(() -> type.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.container)));
        return type.cast(a.getSupportFragmentManager().findFragmentById(R.id.container));
    }

    /**
     * Clicking the location field opens the Map fragment in the container.
     */
    static Map toMap(MainActivity a, editCompanyAccount f) {
        f.location.performClick();
        Await.until(() -> a.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Map);
        return (Map) a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The field is opened with a touch, and the test waits until the list has more than row
     * children so the row exists. For example, row 2 needs at least three children.
     */
    static void pick(View field, RecyclerView list, int row) {
        touch(field);
        Await.until(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    static String text(editCompanyAccount f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void savesPickedRegionAndSectionAndRestartsMain() {
        editCompanyAccount f = open(a, R.id.nav_edit_account, editCompanyAccount.class);
        assertEquals("Everyday Corner", text(f, R.id.name));
        assertEquals("company123", text(f, R.id.password));
        assertEquals("Shop 5, Road 34, Manama", text(f, R.id.location));
        // Before any pick, the screen shows the company's stored section.
        assertEquals("Restaurants", text(f, R.id.sectionauto));
        Await.until(() -> f.regions != null && f.sectionsarr != null);
        // Region row 2 is "Riffa", which is stored as region id "3". Section row 1 is "Fashion",
        // which is stored as field id "2".
        pick(f.region1, f.recyclerView, 2);
        pick(f.sectionauto, f.section_recycler, 1);
        assertEquals("Riffa", text(f, R.id.region));
        assertEquals("Fashion", text(f, R.id.sectionauto));
        f.name.setText("Corner Two");
        f.confirm_password.setText("other");
        f.action.performClick();
        // Mismatched passwords only show a toast. The test then continues on the same screen.
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());

        f.confirm_password.setText("company123");
        f.action.performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Your data was saved", ShadowToast.getTextOfLatestToast());
        CompanyModel now = stored();
        assertEquals("Corner Two", now.getUser_name());
        assertEquals("3", now.getRegion_id());
        assertEquals("2", now.getField_id());
        // The section name in the stored preferences is also updated after the save.
        assertEquals("Fashion", SharedPrefManager.getInstance(a).getCompany().getField());
    }

    /**
     * Sends a single ACTION_DOWN event at 5,5 in the view's coordinates. pick() opens its lists
     * with this touch rather than with performClick.
     */
    static void touch(View field) {
        long t = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * Saves with a matching confirmation, then consumes the restart intent so that a later wait is
     * not satisfied by this one.
     */
    private void save(editCompanyAccount f) {
        f.confirm_password.setText("company123");
        f.action.performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void aPickTouchedAgainOrLeftOnAnEarlierScreenIsNotSent() {
        editCompanyAccount f = open(a, R.id.nav_edit_account, editCompanyAccount.class);
        Await.until(() -> f.regions != null && f.sectionsarr != null);
        pick(f.region1, f.recyclerView, 2);
        // Touching a field again after a pick must cancel that pick, so the ids stay at the stored
        // "1".
        touch(f.region1);
        pick(f.sectionauto, f.section_recycler, 1);
        touch(f.sectionauto);
        save(f);
        assertEquals("1", stored().getRegion_id());
        assertEquals("1", stored().getField_id());

        pick(f.region1, f.recyclerView, 2);
        pick(f.sectionauto, f.section_recycler, 1);
        // These picks were made on a screen that is left before a new edit screen is opened and
        // saved, so they must not be sent.
        editCompanyAccount again = open(a, R.id.nav_edit_account, editCompanyAccount.class);
        save(again);
        assertEquals("1", stored().getRegion_id());
        assertEquals("1", stored().getField_id());
    }

    @Test
    public void aSaveAnsweredAfterBackStillStoresAndRestarts() {
        editCompanyAccount f = open(a, R.id.nav_edit_account, editCompanyAccount.class);
        f.name.setText("Corner Two");
        f.confirm_password.setText("company123");
        f.action.performClick();
        // Back is pressed right after the save click, so the server's answer arrives after the
        // screen has been left.
        a.findViewById(R.id.back).performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Corner Two", SharedPrefManager.getInstance(a).getCompany().getUser_name());
    }

    @Test
    public void withoutPicksSendsTheStoredPlaceRegionAndSection() {
        editCompanyAccount f = open(a, R.id.nav_edit_account, editCompanyAccount.class);
        Map map = toMap(a, f);
        // Confirming the map without tapping returns to the edit screen with the stored location
        // left in place.
        map.getView().findViewById(R.id.ok).performClick();
        Await.until(() -> f.getView() != null && f.isResumed());
        assertEquals("Shop 5, Road 34, Manama", text(f, R.id.location));
        // Typing a region name without picking it from the list does not change the region id that
        // is sent.
        f.region1.setText("Muharraq");
        f.confirm_password.setText("company123");
        f.action.performClick();
        Await.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        CompanyModel now = stored();
        assertEquals("1", now.getRegion_id());
        assertEquals("1", now.getField_id());
        // The stored latitude string is the value the server held before the save, unchanged.
        assertEquals("26.2235", now.getLat_loca());
        assertEquals("Manama", SharedPrefManager.getInstance(a).getCompany().getRegion());
    }
}

/*
 * Walks the browsing screens hosted in MainActivity against the local backend's fixed catalogue.
 * It covers home with its sections strip, offer lists and sliders; the all-offers, sale, sections,
 * field and search screens; offer details; and a client's favourite flag. The helpers idle the
 * main looper until a list has rows, read titles from offer_adapter's data, and report the
 * fragment in the container. Paging is checked through the more button: after 10 offers it adds
 * the last 2 of 12 and then hides. Offline runs check that each screen toasts the retry error.
 */
package com.velleren.everyday.fragments;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.adapters.offer_adapter;
import com.velleren.everyday.adapters.sectionhome_adapter;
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
public class BrowsingTest {
    private MainActivity a;

    @Before
    public void start() {
        // Nothing is reset here, unlike the login and backend tests, and none of these tests write
        // server data.
        BackendServer.ensureStarted();
    }

    private void open() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private RecyclerView rows(int id) {
        // The id is looked up again on every check because screens replace the fragment, and with
        // it the view that carries that id.
        Await.until(() -> a.findViewById(id) != null && ((RecyclerView) a.findViewById(id)).getChildCount() > 0);
        return a.findViewById(id);
    }

    private List<String> titles(int id) {
        List<String> t = new ArrayList<>();
        // Titles come from the adapter's full offerModels list rather than bound rows, so offers
        // outside the view count too. A list whose adapter is not an offer_adapter throws a
        // ClassCastException here.
        for (offerModel o : ((offer_adapter) rows(id).getAdapter()).offerModels) {
            t.add(o.getTitle());
        }
        return t;
    }

    private Fragment shown() {
        // A condition that always holds makes Await idle the main looper once, which runs pending
        // fragment transactions before the container is read.
        Await.until(() -> true);
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String title() {
        return ((TextView) a.findViewById(R.id.toolbar_title1)).getText().toString();
    }

    @Test
    public void homeShowsRowsAndSlidersAndOpensEachScreen() {
        open();
        sectionhome_adapter strip = (sectionhome_adapter) rows(R.id.recycler).getAdapter();
        assertEquals("Fashion", strip.sectionModels.get(1).getName());
        assertEquals(4, strip.getItemCount());
        // Home's recycler1 shows all 12 offers at once, while all_offers below starts at 10 and
        // pages.
        assertEquals(12, titles(R.id.recycler1).size());
        assertEquals(asList("Smart watch", "Breakfast for two", "Family pizza", "Summer dresses"), titles(R.id.recycler3));
        // Each slider opens its link in another activity, which is read back as the next started
        // intent.
        assertEquals(2, ((android.widget.ViewFlipper) a.findViewById(R.id.dotslayoutt1)).getChildCount());
        click(R.id.dotslayoutt);
        assertEquals("https://example.com/summer-sale", shadowOf(a).getNextStartedActivity().getDataString());
        click(R.id.dotslayoutt1);
        assertEquals("https://example.com/new-shops", shadowOf(a).getNextStartedActivity().getDataString());

        // Row 1 of the strip is Fashion, whose tap opens offersFragment for that field.
        rows(R.id.recycler).getChildAt(1).performClick();
        assertTrue(shown() instanceof offersFragment);
        click(R.id.back);
        rows(R.id.recycler1).getChildAt(0).performClick();
        assertTrue(shown() instanceof offer_details);
        assertEquals("Coffee and cake", ((TextView) a.findViewById(R.id.company_name)).getText().toString());
        click(R.id.back);
        // rows waits for home's offers to be rebuilt before see2 is pressed.
        rows(R.id.recycler1);
        click(R.id.see2);
        assertTrue(shown() instanceof all_offers);
        click(R.id.back);
        // Back from all_offers returns to Home with the app-name title, while sell sets its own
        // sale title.
        assertTrue(shown() instanceof Home);
        assertEquals(a.getString(R.string.app_name), title());
        click(R.id.see3);
        assertTrue(shown() instanceof sell);
        assertEquals(a.getString(R.string.sale), title());
    }

    @Test
    public void allOffersMoreAppendsTheLastPageThenHides() {
        open();
        click(R.id.see2);
        // The first page holds 10 offers. More brings the total to 12 with the first offer still
        // first, and then hides because no page is left.
        assertEquals(10, titles(R.id.recycler).size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.more).getVisibility());
        click(R.id.more);
        Await.until(() -> rows(R.id.recycler).getAdapter().getItemCount() == 12);
        assertEquals("Coffee and cake", titles(R.id.recycler).get(0));
        assertEquals("Two burgers for one", titles(R.id.recycler).get(11));
        assertEquals(View.GONE, a.findViewById(R.id.more).getVisibility());
    }

    @Test
    public void moreRetriesAfterAFailedPageAndAReturnStartsOver() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        open();
        rows(R.id.recycler1);
        // The same retry and reload checks run on two screens: all offers, which lists in
        // recycler, and sections, which lists in recycler1.
        for (int[] screen : new int[][] {{R.id.see2, R.id.recycler}, {R.id.nav_sections, R.id.recycler1}}) {
            click(screen[0]);
            Await.until(() -> titles(screen[1]).size() == 10);
            // Pressing more offline leaves it visible so it can be pressed again; restoring the
            // saved network info brings the connection back.
            shadowOf(cm).setActiveNetworkInfo(null);
            click(R.id.more);
            assertEquals(View.VISIBLE, a.findViewById(R.id.more).getVisibility());
            shadowOf(cm).setActiveNetworkInfo(online);
            click(R.id.more);
            Await.until(() -> rows(screen[1]).getAdapter().getItemCount() == 12);
            rows(screen[1]).getChildAt(0).performClick();
            assertTrue(shown() instanceof offer_details);
            click(R.id.back);
            // Coming back from details reloads the list from the first page, so the count drops
            // from 12 back to 10.
            Await.until(() -> titles(screen[1]).size() == 10);
            click(R.id.back);
        }
    }

    @Test
    public void factoriesOpenTheGivenField() {
        open();
        shown();
        // Field id 2 with no second argument makes both fragments load the three Fashion offers
        // that the strip's second entry also opens.
        for (Fragment f : new Fragment[] {offersFragment.newInstance("2", null), sections.newInstance("2", null)}) {
            // commitNow applies the replacement at once, so the wait only covers the network load.
            a.getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
            int list = f instanceof sections ? R.id.recycler1 : R.id.recycler;
            Await.until(() -> titles(list).equals(asList("Winter jackets", "Shoes clearance", "Summer dresses")));
        }
    }

    @Test
    public void sellShowsTheSaleOffers() {
        open();
        click(R.id.see3);
        shown();
        // The sale screen lists the same four offers as home's recycler3, in the same order.
        assertEquals(asList("Smart watch", "Breakfast for two", "Family pizza", "Summer dresses"), titles(R.id.recycler));
    }

    @Test
    public void offersFragmentShowsOnlyThatFieldsOffers() {
        open();
        rows(R.id.recycler).getChildAt(1).performClick();
        shown();
        assertEquals(asList("Winter jackets", "Shoes clearance", "Summer dresses"), titles(R.id.recycler));
    }

    @Test
    public void sectionsShowAllOffersPagedAndAFieldOnTap() {
        open();
        click(R.id.nav_sections);
        shown();
        assertEquals(10, titles(R.id.recycler1).size());
        // Sections lists the four fields in recycler and the paged offers in recycler1.
        assertEquals(4, rows(R.id.recycler).getAdapter().getItemCount());
        click(R.id.more);
        Await.until(() -> rows(R.id.recycler1).getAdapter().getItemCount() == 12);
        // Tapping the third field opens a new sections screen limited to that field's three
        // offers.
        rows(R.id.recycler).getChildAt(2).performClick();
        assertTrue(shown() instanceof sections);
        Await.until(() -> titles(R.id.recycler1).size() == 3);
        assertEquals(asList("Smart watch", "Phone cases", "Headphones deal"), titles(R.id.recycler1));
    }

    @Test
    public void searchListsMatchesOrShowsTheServerMessage() {
        open();
        click(R.id.serch_icon);
        shown();
        ((EditText) a.findViewById(R.id.search)).setText(" pizza ");
        click(R.id.ok);
        assertEquals(asList("Family pizza"), titles(R.id.recycler));
        ((EditText) a.findViewById(R.id.search)).setText("zzz");
        click(R.id.ok);
        // A search with no match shows the server's message as a toast.
        Await.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No offers match your search", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aClientSeesTheirFavouriteFlagged() {
        User client = new User();
        client.setClient_id("1");
        // Client 1 is stored as logged in before the activity starts, and home's offers then flag
        // only that client's favourite, Headphones deal.
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).userLogin(client);
        open();
        List<String> favs = new ArrayList<>();
        for (offerModel o : ((offer_adapter) rows(R.id.recycler1).getAdapter()).offerModels) {
            if (o.getIs_fav() == 1) favs.add(o.getTitle());
        }
        assertEquals(asList("Headphones deal"), favs);
        // The third strip entry lists Smart watch, Phone cases and Headphones deal. Its third row
        // opens Headphones deal, whose details must keep is_fav at 1.
        rows(R.id.recycler).getChildAt(2).performClick();
        shown();
        rows(R.id.recycler).getChildAt(2).performClick();
        assertEquals(1, ((offer_details) shown()).offerobj.getIs_fav());
    }

    @Test
    public void offlineLoadsNothingAndAsksToRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is removed before the activity is built, so home loads nothing: its offer
        // list stays gone and no toast appears.
        shadowOf(cm).setActiveNetworkInfo(null);
        open();
        shown();
        assertEquals(View.GONE, a.findViewById(R.id.recycler1).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        // Each screen is opened offline and must toast the retry error. Search requests only when
        // ok is pressed, hence the extra click.
        for (int screen : new int[] {R.id.see2, R.id.see3, R.id.nav_sections, R.id.serch_icon}) {
            // Toasts are cleared for each screen so the assertion sees only that screen's toast.
            ShadowToast.reset();
            click(screen);
            shown();
            if (screen == R.id.serch_icon) click(R.id.ok);
            assertEquals(a.getString(R.string.errortryagain), ShadowToast.getTextOfLatestToast());
            click(R.id.back);
        }
    }
}

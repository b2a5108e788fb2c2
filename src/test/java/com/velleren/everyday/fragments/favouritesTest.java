/*
 * Tests the client's favourites screen, using the activity returned by
 * offer_detailsTest.start(true) after a server reset. The first test lists one favourite, opens
 * its details, returns to the list, deletes the favourite through the confirmation popup, checks
 * the API, and reopens the screen to get the empty toast. The second test adds a second favourite
 * through the API, deletes both rows without waiting between the deletes, and expects both to be
 * gone.
 */
package com.velleren.everyday.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Await;
import com.velleren.everyday.Config;
import com.velleren.everyday.R;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class favouritesTest {

    @Test
    public void listsTheClientsFavouritesOpensOneAndDeletesAfterYes() throws Exception {
        BackendServer.reset();
        MainActivity activity = offer_detailsTest.start(true);
        activity.findViewById(R.id.nav_favourites).performClick();
        Await.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof favourites);
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Exactly one favourite row is expected for this client after the reset.
        Await.until(() -> list.getChildCount() == 1);
        assertEquals("Headphones deal", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        Await.until(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof offer_details);
        assertEquals("Headphones deal", ((TextView) activity.findViewById(R.id.company_name)).getText().toString());
        // Popping the back stack synchronously returns from the details screen to the list before
        // it is looked up again.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // The list is looked up again after the pop rather than reusing the earlier reference.
        RecyclerView again = activity.findViewById(R.id.recycler);
        Await.until(() -> again.getChildCount() == 1);
        again.getChildAt(0).findViewById(R.id.closse).performClick();
        // The delete button opens a popup, and the latest popup window the app showed is read to
        // check its text and press yes.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(activity.getString(R.string.deletefromfav), ((TextView) popup.getContentView().findViewById(R.id.text)).getText().toString());
        popup.getContentView().findViewById(R.id.yes).performClick();
        Await.until(() -> again.getAdapter().getItemCount() == 0);
        assertEquals(activity.getString(R.string.deletedfromfav), ShadowToast.getTextOfLatestToast());
        // A success value of 0 from the favourites call for client "1" is taken as proof that
        // nothing is left on the server.
        assertEquals(0, Config.getClient().create(Api_Service.class).getFavourites("1", "en").execute().body().getSuccess());

        activity.findViewById(R.id.nav_favourites).performClick();
        // Reopening the screen with no favourites shows this toast, so the wait checks the toast
        // text.
        Await.until(() -> "No favourites yet".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoDeletesInFlightRemoveBothRows() throws Exception {
        BackendServer.reset();
        Api_Service api = Config.getClient().create(Api_Service.class);
        // A second favourite is added before the activity starts, so the list opens with two rows.
        api.addToFavo("1", "1", "en").execute();
        MainActivity activity = offer_detailsTest.start(true);
        activity.findViewById(R.id.nav_favourites).performClick();
        Await.until(() -> activity.findViewById(R.id.recycler) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Rows 0 and 1 are deleted one after the other without waiting, so both delete requests
        // are in flight at once.
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).findViewById(R.id.closse).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.yes).performClick();
        }
        // Both rows must be gone from the adapter and from the server once both answers arrive.
        Await.until(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, api.getFavourites("1", "en").execute().body().getSuccess());
    }
}

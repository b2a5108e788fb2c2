/*
 * Checks that offer_adapter and fav_adapter each render an offer carrying only an id and a title,
 * showing that title in the row. Each adapter in turn is put on MainActivity's recycler1 list, and
 * the test waits for its single row.
 */
package com.velleren.everyday.adapters;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velleren.everyday.Await;
import com.velleren.everyday.Beans.offerModel;
import com.velleren.everyday.R;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class offer_adapterTest {

    @Test
    public void anOfferWithATitleButNoCompanyShowsItsTitle() {
        BackendServer.ensureStarted();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every other field keeps its default and there is no company data, so binding the row has
        // to cope with that for the title to appear.
        offerModel offer = new Gson().fromJson("{\"id\": \"20\", \"title\": \"Lone offer\"}", offerModel.class);
        ArrayList<offerModel> one = new ArrayList<>(Collections.singletonList(offer));
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[] {new offer_adapter(a, one), new fav_adapter(a, one)}) {
            // Home's own list is reused, and setting a new layout manager and adapter replaces
            // whatever it had loaded.
            RecyclerView list = a.findViewById(R.id.recycler1);
            list.setLayoutManager(new LinearLayoutManager(a));
            list.setAdapter(adapter);
            // Attaching an adapter creates rows only at the next layout pass on the main looper,
            // hence the wait for exactly one row.
            Await.until(() -> list.getChildCount() == 1);
            assertEquals("Lone offer", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        }
    }
}

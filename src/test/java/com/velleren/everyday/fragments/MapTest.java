/*
 * Drives the company edit-account screen into the map picker and checks what a tap brings back. A
 * stored company is logged in and the activity is built. Then the test taps the map's tile view,
 * confirms with the ok button and waits for the edit screen to resume. The picked point is read
 * from the static Map.latti and Map.longi fields, and the edit screen's location text and its
 * latti and longi strings must all match it.
 */
package com.velleren.everyday.fragments;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.velleren.everyday.Await;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.activities.MainActivity;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Test
    public void tapAndConfirmBringBackStreetAndCoordinates() {
        // Resetting the server must come first, since stored() logs in against it to fetch the
        // company record.
        BackendServer.reset();
        SharedPrefManager.getInstance(RuntimeEnvironment.getApplication()).companyLogin(editCompanyAccountTest.stored());
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        editCompanyAccount f = editCompanyAccountTest.open(a, R.id.nav_edit_account, editCompanyAccount.class);
        Map map = editCompanyAccountTest.toMap(a, f);
        // The tap position is computed from the tile view's size, so the test waits until layout
        // has given it a width. At width zero the tap would land at 0,0.
        Await.until(() -> map.getChildFragmentManager().findFragmentById(R.id.map).getView().getWidth() > 0);
        View tiles = map.getChildFragmentManager().findFragmentById(R.id.map).getView();
        long t = SystemClock.uptimeMillis();
        // A single ACTION_UP event is sent at a quarter of the width and height. For an 800x600
        // view that is the point 200,150.
        tiles.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, tiles.getWidth() / 4f, tiles.getHeight() / 4f, 0));
        map.getView().findViewById(R.id.ok).performClick();
        // The edit fragment has to be showing and resumed again before its fields are read.
        Await.until(() -> f.getView() != null && f.isResumed());
        // The coordinates are read from static fields of Map, not from the fragment instance, and
        // are compared within 1e-3.
        assertEquals(26.2455, Map.latti, 1e-3);
        assertEquals(50.5656, Map.longi, 1e-3);
        // The location text is the two doubles joined by a comma and a space, using the same
        // string conversion as String.valueOf.
        assertEquals(Map.latti + ", " + Map.longi, f.location.getText().toString());
        assertEquals(String.valueOf(Map.latti), f.latti);
        assertEquals(String.valueOf(Map.longi), f.longi);
    }
}

/*
 * Checks MainActivity's first screen after a full setup. Home must fill the container and the
 * toolbar must show the app name. The back button must be invisible while the search icon is
 * visible.
 */
package com.velleren.everyday.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velleren.everyday.R;
import com.velleren.everyday.fragments.Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnHomeWithTheAppNameAndNoBackButton() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Home);
        TextView title = activity.findViewById(R.id.toolbar_title1);
        assertEquals(activity.getString(R.string.app_name), title.getText().toString());
        // INVISIBLE, unlike GONE, keeps the back button's space in the toolbar.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.back).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.serch_icon).getVisibility());
    }
}

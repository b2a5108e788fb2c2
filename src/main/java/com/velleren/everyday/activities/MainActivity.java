/*
 * Every bar button either swaps the container's fragment through open or, for login, starts
 * Login_Activity. Which buttons are visible is decided in onResume from SharedPrefManager, so it
 * is worked out again each time the screen comes back to the front.
 */
package com.velleren.everyday.activities;

import android.os.Bundle;
import android.view.View;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;
import com.velleren.everyday.fragments.Contact_us;
import com.velleren.everyday.fragments.Home;
import com.velleren.everyday.fragments.addOffer;
import com.velleren.everyday.fragments.editCompanyAccount;
import com.velleren.everyday.fragments.favourites;
import com.velleren.everyday.fragments.notification;
import com.velleren.everyday.fragments.search;
import com.velleren.everyday.fragments.sections;

/**
 * The one screen: the shared toolbar, the container every fragment is swapped into, and a bottom
 * bar to the top-level screens that the stored account may open.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar's back button goes through onBackPressed, so it pops the fragment back stack
        // before it leaves the activity.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.serch_icon).setOnClickListener(v -> open(new search()));
        findViewById(R.id.nav_home).setOnClickListener(v -> open(new Home()));
        findViewById(R.id.nav_sections).setOnClickListener(v -> open(new sections()));
        findViewById(R.id.nav_favourites).setOnClickListener(v -> open(new favourites()));
        findViewById(R.id.nav_notifications).setOnClickListener(v -> open(new notification()));
        findViewById(R.id.nav_contact).setOnClickListener(v -> open(new Contact_us()));
        findViewById(R.id.nav_add_offer).setOnClickListener(v -> open(new addOffer()));
        findViewById(R.id.nav_edit_account).setOnClickListener(v -> open(new editCompanyAccount()));
        findViewById(R.id.nav_login).setOnClickListener(v -> startActivity(new Intent(this, Login_Activity.class)));
        // Runs only on first creation; after recreation the fragment manager restores the
        // container's fragment itself, and this replace would swap the restored screen for Home.
        if (savedInstanceState == null) {
            // Not added to the back stack, so back from this first Home closes the activity.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new Home()).commit();
        }
    }

    /**
     * Runs again when Login_Activity or Signup_Activity closes, so the bar follows the account.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPrefManager prefs = SharedPrefManager.getInstance(this);
        boolean client = prefs.isLoggedIn();
        // The two stored accounts exclude each other, since each login call clears the other, so
        // at most one of client and company is true.
        boolean company = prefs.getid() != null;
        findViewById(R.id.nav_favourites).setVisibility(client ? View.VISIBLE : View.GONE);
        findViewById(R.id.nav_add_offer).setVisibility(company ? View.VISIBLE : View.GONE);
        findViewById(R.id.nav_edit_account).setVisibility(company ? View.VISIBLE : View.GONE);
        // Login shows only when neither account is stored; with a client stored, favourites shows
        // and the two company items are hidden.
        findViewById(R.id.nav_login).setVisibility(client || company ? View.GONE : View.VISIBLE);
    }

    private void open(Fragment fragment) {
        // Each opened screen goes on the back stack, so back returns to the one before it.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}

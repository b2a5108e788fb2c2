package com.velleren.everyday;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Beans.User;

/**
 * The stored session: the language and the logged-in client or company, kept as JSON in the
 * app's shared preferences. One account is stored at a time.
 */
public class SharedPrefManager {
    private static final String PREFS = "everyday";
    private static final String KEY_LANG = "lang";
    private static final String KEY_USER = "user";
    private static final String KEY_COMPANY = "company";
    private static SharedPrefManager instance;
    private final Context context;
    private final Gson gson = new Gson();

    private SharedPrefManager(Context context) {
        this.context = context;
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        // Only the application context is kept, so the singleton never holds on to the activity
        // passed in.
        Context app = context.getApplicationContext();
        // Rebuilt only when the application context differs from the stored one.
        if (instance == null || instance.context != app) {
            instance = new SharedPrefManager(app);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * The language sent with requests; "en" until another is stored.
     */
    public String getLang() {
        return prefs().getString(KEY_LANG, "en");
    }

    public void userLogin(User user) {
        // Removing the company in the same edit means isLoggedIn and getid are never both true
        // after this call.
        prefs().edit().putString(KEY_USER, gson.toJson(user)).remove(KEY_COMPANY).apply();
    }

    public void companyLogin(CompanyModel company) {
        // Clears any stored client in the same edit, for the same reason as userLogin.
        prefs().edit().putString(KEY_COMPANY, gson.toJson(company)).remove(KEY_USER).apply();
    }

    /**
     * The stored client, or an empty one (no client_id) when no client is logged in.
     */
    public User getUser() {
        // Gson returns null for a null string, so a missing key becomes an empty User instead of
        // null.
        User user = gson.fromJson(prefs().getString(KEY_USER, null), User.class);
        return user != null ? user : new User();
    }

    public boolean isLoggedIn() {
        return getUser().getClient_id() != null;
    }

    /**
     * The stored company, or null when no company is logged in.
     */
    public CompanyModel getCompany() {
        // Unlike getUser, this passes the null on, so callers must check it.
        return gson.fromJson(prefs().getString(KEY_COMPANY, null), CompanyModel.class);
    }

    /**
     * The logged-in company's id, or null.
     */
    public String getid() {
        CompanyModel company = getCompany();
        return company != null ? company.getId() : null;
    }
}

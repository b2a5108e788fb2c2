/*
 * Receives Firebase registration-token refresh callbacks, reads the current token from
 * FirebaseInstanceId when a refresh arrives, and writes a debug log line.
 */
package com.velleren.everyday;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    /**
     * Firebase calls this whenever the instance's registration token changes.
     */
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        FirebaseInstanceId.getInstance().getToken();
        //Noting the refresh on logcat
        Log.d("lllllllllllllll", "Refreshed token received");
    }

    private void sendRegistrationToServer(String token) {
    }
}

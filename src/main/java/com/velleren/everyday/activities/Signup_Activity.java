/*
 * Sends the four trimmed form fields plus the stored language as a User. The answer goes to
 * Login_Activity.storeAndFinish, which stores the returned client and closes the screen on success
 * 1, or shows the server's message otherwise.
 */
package com.velleren.everyday.activities;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;

/**
 * Registers a new client; on success the client is stored, so the app comes back logged in.
 */
public class Signup_Activity extends AppCompatActivity {
    EditText name, phone, email, password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        name = findViewById(R.id.name);
        phone = findViewById(R.id.phone);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        findViewById(R.id.signup).setOnClickListener(v -> {
            // Without a connected network nothing is sent and only the error toast appears.
            if (new ConnectionDetection(this).isConnected()) {
                signup();
            } else {
                Toast.makeText(this, R.string.networkerror, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void signup() {
        // No client_id is set here; the stored client comes from the server's answer, not from
        // this object.
        User user = new User();
        user.setUser_name(name.getText().toString().trim());
        user.setPhone(phone.getText().toString().trim());
        user.setEmail(email.getText().toString().trim());
        user.setPassword(password.getText().toString().trim());
        user.setLang(SharedPrefManager.getInstance(this).getLang());
        // userLogin also clears any stored company, so after signup MainActivity shows the
        // client's bar.
        Config.getClient().create(Api_Service.class).signup(user).enqueue(Login_Activity.storeAndFinish(this,
                body -> SharedPrefManager.getInstance(this).userLogin(body.getClient())));
    }
}

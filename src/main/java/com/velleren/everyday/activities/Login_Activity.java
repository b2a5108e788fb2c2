/*
 * Both login paths read the same phone and password fields, trim them, and send them with the
 * stored language through the shared Retrofit client. The answer goes to storeAndFinish together
 * with a callback that stores the account from the body: body.getClient on the client path,
 * body.getCompany on the company path. Signup_Activity reuses storeAndFinish, so changing it
 * changes registration too.
 */
package com.velleren.everyday.activities;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velleren.everyday.Api_Service;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Beans.LoginResponse;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.Config;
import com.velleren.everyday.ConnectionDetection;
import com.velleren.everyday.R;
import com.velleren.everyday.SharedPrefManager;

import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Logs in a client, or a company when the company box is ticked; on success the account is stored
 * and the screen closes.
 */
public class Login_Activity extends AppCompatActivity {
    EditText phone, password;
    CheckBox company;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        company = findViewById(R.id.company);
        Button login = findViewById(R.id.login);
        // The network check runs first, so no request is made offline; only then does the checkbox
        // choose which endpoint is called.
        login.setOnClickListener(v -> {
            if (!new ConnectionDetection(this).isConnected()) {
                Toast.makeText(this, R.string.networkerror, Toast.LENGTH_SHORT).show();
            } else if (company.isChecked()) {
                loginCompany();
            } else {
                loginClient();
            }
        });
    }

    private void loginClient() {
        User user = new User();
        // Trimming means a phone typed with a trailing space is sent without it.
        user.setPhone(phone.getText().toString().trim());
        user.setPassword(password.getText().toString().trim());
        user.setLang(SharedPrefManager.getInstance(this).getLang());
        // userLogin also removes any stored company, so switching from a company to a client
        // leaves only the client stored.
        Config.getClient().create(Api_Service.class).login(user).enqueue(storeAndFinish(this,
                body -> SharedPrefManager.getInstance(this).userLogin(body.getClient())));
    }

    private void loginCompany() {
        CompanyModel model = new CompanyModel();
        model.setPhone(phone.getText().toString().trim());
        model.setPassword(password.getText().toString().trim());
        model.setLang(SharedPrefManager.getInstance(this).getLang());
        // companyLogin likewise removes any stored client.
        Config.getClient().create(Api_Service.class).loginCompany(model).enqueue(storeAndFinish(this,
                body -> SharedPrefManager.getInstance(this).companyLogin(body.getCompany())));
    }

    /**
     * On success stores the account the answer carries and closes the screen; otherwise shows the
     * server's message, or the error.
     */
    static <T extends LoginResponse> Callback<T> storeAndFinish(AppCompatActivity activity, Consumer<T> store) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                T body = response.body();
                // Retrofit gives a null body for non-2xx replies, so any HTTP error ends here
                // rather than in onFailure.
                if (body == null) {
                    Toast.makeText(activity, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                } else if (body.getSuccess() == 1) {
                    store.accept(body);
                    // The account is stored before finish, so MainActivity.onResume, which runs
                    // when this screen closes, already sees the new account.
                    activity.finish();
                } else {
                    Toast.makeText(activity, body.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached when no response arrived or the body could not be converted; the
                // throwable's message is shown as it is.
                Toast.makeText(activity, t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        };
    }
}

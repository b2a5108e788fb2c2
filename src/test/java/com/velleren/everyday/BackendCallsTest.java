/*
 * Calls backend endpoints directly through the Retrofit service with synchronous execute() calls.
 * The local BackendServer is started once and reset before each test. The tests cover password
 * restore, phone lookup, token and account edits, company registration and login, and localized
 * about text plus settings. Each checks the success flag, and most also send a request that must
 * return 0.
 */
package com.velleren.everyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.velleren.everyday.Beans.About_response;
import com.velleren.everyday.Beans.CompanyModel;
import com.velleren.everyday.Beans.Login_response;
import com.velleren.everyday.Beans.Logincompany_response;
import com.velleren.everyday.Beans.User;
import com.velleren.everyday.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The backend calls no screen makes, against the stand-in in stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendCallsTest {
    private Api_Service api;

    @Before
    public void setUp() {
        BackendServer.ensureStarted();
        // The reset is needed because restore changes the password that
        // tokenAndEditsChangeTheStoredClient logs in with, and the edit renames the client other
        // tests expect to be called Sara.
        BackendServer.reset();
        // Calls below use execute() on the test thread, so no looper idling is needed, unlike the
        // screen tests.
        api = Config.getClient().create(Api_Service.class);
    }

    /**
     * Builds a User request body. Callers pass null for fields the endpoint does not use.
     */
    private static User user(String clientId, String phone, String password) {
        User user = new User();
        user.setClient_id(clientId);
        user.setPhone(phone);
        user.setPassword(password);
        return user;
    }

    @Test
    public void restoreSetsThePasswordOfThatPhone() throws IOException {
        // After restoring phone 33330001 to fresh99, that password logs in as Sara and the old
        // client123 is refused. Restoring an unknown phone returns 0.
        assertEquals(1, api.restore(user(null, "33330001", "fresh99")).execute().body().getSuccess());
        Login_response login = api.login(user(null, "33330001", "fresh99")).execute().body();
        assertEquals(1, login.getSuccess());
        assertEquals("Sara", login.getClient().getUser_name());
        assertEquals(0, api.login(user(null, "33330001", "client123")).execute().body().getSuccess());

        assertEquals(0, api.restore(user(null, "39999999", "x")).execute().body().getSuccess());
    }

    @Test
    public void checkExistLooksThePhoneUp() throws IOException {
        assertEquals(1, api.checkExist(user(null, "33330001", null)).execute().body().getSuccess());
        assertEquals(1, api.checkExist(user(null, "33330002", null)).execute().body().getSuccess());
        assertEquals(0, api.checkExist(user(null, "39999999", null)).execute().body().getSuccess());
    }

    @Test
    public void tokenAndEditsChangeTheStoredClient() throws IOException {
        // Both request objects are reused for the failing half by switching their client id to 99,
        // which matches no stored client.
        User token = user("1", null, null);
        token.setToken("token-42");
        assertEquals(1, api.send_Token(token).execute().body().getSuccess());

        User edit = user("1", null, null);
        edit.setUser_name("Sara Ali");
        Login_response edited = api.edit_account(edit).execute().body();
        assertEquals(1, edited.getSuccess());
        assertEquals("Sara Ali", edited.getClient().getUser_name());
        // The edit request carried no token, yet the response still holds token-42, so an edit
        // changes only the fields it sends.
        assertEquals("token-42", edited.getClient().getToken());
        // A fresh login shows the new name, so the edit was stored and not only echoed back.
        Login_response login = api.login(user(null, "33330001", "client123")).execute().body();
        assertEquals("Sara Ali", login.getClient().getUser_name());

        token.setClient_id("99");
        edit.setClient_id("99");
        assertEquals(0, api.send_Token(token).execute().body().getSuccess());
        assertEquals(0, api.edit_account(edit).execute().body().getSuccess());
    }

    @Test
    public void registerCompanyAddsACompanyThatCanLogIn() throws IOException {
        CompanyModel company = new CompanyModel();
        company.setUser_name("Fresh Bakery");
        company.setPhone("33330005");
        company.setPassword("bake123");
        company.setRegion_id("3");
        Logincompany_response added = api.registerCompany(company).execute().body();
        assertEquals(1, added.getSuccess());
        assertEquals("Fresh Bakery", added.getCompany().getUser_name());
        // Region id 3 comes back as the name Riffa. The new id differs from 1, the id the existing
        // company 33330002 logs in with, so nothing was overwritten.
        assertEquals("Riffa", added.getCompany().getRegion());
        assertNotEquals("1", added.getCompany().getId());

        CompanyModel login = new CompanyModel();
        login.setPhone("33330005");
        login.setPassword("bake123");
        Logincompany_response loggedIn = api.loginCompany(login).execute().body();
        assertEquals(1, loggedIn.getSuccess());
        assertEquals(added.getCompany().getId(), loggedIn.getCompany().getId());

        // Phone 33330001 already belongs to the client Sara, so registering a company with it is
        // refused.
        company.setPhone("33330001");
        assertEquals(0, api.registerCompany(company).execute().body().getSuccess());
    }

    @Test
    public void aboutComesInTheAskedLanguageAndSettingsAnswer() throws IOException {
        // The language code selects the text. Arabic must give a different first title but the
        // same number of entries as English.
        About_response en = api.get_About("en").execute().body();
        About_response ar = api.get_About("ar").execute().body();
        assertEquals("About Everyday", en.getProduct().get(0).getTitle());
        assertNotEquals(en.getProduct().get(0).getTitle(), ar.getProduct().get(0).getTitle());
        assertEquals(en.getProduct().size(), ar.getProduct().size());

        assertEquals(1, api.getSetting().execute().body().getSuccess());
    }
}

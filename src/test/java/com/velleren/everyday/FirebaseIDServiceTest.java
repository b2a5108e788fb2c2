/*
 * Checks that FirebaseIDService is the service this app registers for the token refresh intent,
 * and that starting it with that intent logs a refresh message. The package manager query checks
 * the manifest wiring. Building and starting the service runs its handling, and its log tag is
 * then searched for the message.
 */
package com.velleren.everyday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.iid.FirebaseInstanceIdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FirebaseIDServiceTest {

    @Test
    public void tokenRefreshEventIsLogged() {
        // setPackage limits resolution to this app's own services.
        Intent event = new Intent(FirebaseInstanceIdService.TOKEN_REFRESH_EVENT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        // get(0) throws if no service declares the action, which fails the test before the service
        // is ever started.
        assertEquals(FirebaseIDService.class.getName(), found.get(0).serviceInfo.name);

        // startCommand(0, 1) passes no flags and start id 1, delivering the intent the way a
        // system start would.
        Robolectric.buildService(FirebaseIDService.class, event).create().startCommand(0, 1);

        assertTrue(ShadowLog.getLogsForTag("lllllllllllllll").stream()
                .anyMatch(l -> l.msg.equals("Refreshed token received")));
    }
}

/*
 * Checks that RemoteDisplayStopListener clears the service's virtual display whenever its stop
 * task completes. An error status should reach the service's callbacks only when the task failed.
 * Each half gives the service a fresh virtual display, completes the listener with an already
 * finished task, and checks the display field and the collected statuses. The log lines under the
 * service's tag are compared at the end.
 */
package com.google.android.gms.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.view.Surface;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteDisplayStopListenerTest {

    @Test
    public void stopReportsErrorOnlyOnFailureAndAlwaysClearsDisplay() {
        CastRemoteDisplayLocalService service = Robolectric.buildService(CastRemoteDisplayLocalService.class).create().get();
        List<Status> errors = new ArrayList<>();
        // Callbacks is used as a single-method interface here, so errors::add records every
        // reported status in order.
        CastRemoteDisplayLocalService.Callbacks callbacks = errors::add;
        // The listener reaches the callbacks through the service's zzepa weak reference.
        service.zzepa = new WeakReference<>(callbacks);
        RemoteDisplayStopListener listener = new RemoteDisplayStopListener(service);

        // A real 10 by 10 virtual display at 160 dpi on a throwaway surface gives the listener
        // something to release.
        service.display = service.getSystemService(DisplayManager.class)
                .createVirtualDisplay("cast", 10, 10, 160, new Surface(new SurfaceTexture(0)), 0);
        assertNotNull(service.display);
        listener.onComplete(Tasks.forResult(null));
        assertNull(service.display);
        assertEquals(0, errors.size());

        service.display = service.getSystemService(DisplayManager.class)
                .createVirtualDisplay("cast", 10, 10, 160, new Surface(new SurfaceTexture(0)), 0);
        listener.onComplete(Tasks.forException(new Exception("stop failed")));
        assertNull(service.display);
        // The status is read before the size is checked, so a failure that reported nothing shows
        // up as an index error.
        assertEquals(2202, errors.get(0).getStatusCode());
        assertEquals(1, errors.size());

        // Log entries build up across both halves, so index 0 comes from the successful stop and
        // index 1 from the failed one.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(CastRemoteDisplayLocalService.TAG);
        assertEquals("remote display stopped", logs.get(0).msg);
        assertEquals("Unable to stop the remote display, result unsuccessful", logs.get(1).msg);
    }
}

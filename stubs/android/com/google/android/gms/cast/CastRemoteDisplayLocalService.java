// Stand-in for Google Cast's CastRemoteDisplayLocalService (a remote display on a Cast device, not
// available here): only the members RemoteDisplayStopListener uses. It logs, holds its callbacks
// weakly and holds the display that a stop clears.
package com.google.android.gms.cast;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.os.IBinder;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;

public class CastRemoteDisplayLocalService extends Service {
    static final String TAG = "CastRemoteDisplayLocalService";

    public interface Callbacks {
        void onRemoteDisplaySessionError(Status errorReason);
    }

    WeakReference<Callbacks> zzepa = new WeakReference<>(null);
    VirtualDisplay display;

    void zzdv(String message) {
        Log.d(TAG, message);
    }

    static void access$4000(CastRemoteDisplayLocalService service, VirtualDisplay display) {
        service.display = display;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

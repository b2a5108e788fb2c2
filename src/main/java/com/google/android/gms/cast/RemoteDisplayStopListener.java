/*
 * Completion listener for a Void task that reports to a CastRemoteDisplayLocalService, logging the
 * outcome through zzdv and raising an error status on failure.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

final class RemoteDisplayStopListener implements OnCompleteListener<Void> {
    private CastRemoteDisplayLocalService service;

    RemoteDisplayStopListener(CastRemoteDisplayLocalService service) {
        this.service = service;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        if (!task.isSuccessful()) {
            this.service.zzdv("Unable to stop the remote display, result unsuccessful");
            // zzepa.get() may return null, so the error callback fires only when it holds a value.
            if (this.service.zzepa.get() != null) {
                this.service.zzepa.get().onRemoteDisplaySessionError(new Status(2202));
            }
        } else {
            this.service.zzdv("remote display stopped");
        }
        // Runs after both branches, passing null to access$4000.
        CastRemoteDisplayLocalService.access$4000(this.service, null);
    }
}

/*
 * A bound service whose binder hands back the service object itself, so clients in the same
 * process call its methods directly once bound.
 */
package com.crm.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/** The app's background service, which the tab screens bind to reach it. */
public class MyCrmService extends Service {
    private final DataBinder binder = new DataBinder();

    public class DataBinder extends Binder {
        public MyCrmService getService() {
            return MyCrmService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}

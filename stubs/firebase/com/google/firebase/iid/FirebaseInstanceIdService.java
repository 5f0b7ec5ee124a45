// Stand-in for Firebase's FirebaseInstanceIdService: no served firebase-iid has it, and the push
// service can't be reached here. Its start command is the token event.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start calls onTokenRefresh, whatever the intent; Firebase calls it only on its
        // token events.
        onTokenRefresh();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}

// Stand-in for JPush's JCommonService (cn.jpush.android.service): the service the app extends for the push SDK to
// run in. With no push service here it does no work and can't be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

/*
 * Bridges Android service binding to a ServiceClient by storing the Stub-converted binder on the
 * client, then waking one thread waiting on the client's lock.
 */
package org.dranetix.device.identifier.service.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import org.dranetix.device.identifier.service.remote.Stub;

public class BinderConnection implements ServiceConnection {

    public final ServiceClient client;

    public BinderConnection(ServiceClient client) {
        this.client = client;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder boundService) {
        // Set before notifying so the woken thread finds the service already stored.
        client.service = Stub.asInterface(boundService);
        // Wake the thread waiting for the service to be bound
        synchronized (client.lock) {
            client.lock.notify();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Later callers see null until the service binds again.
        client.service = null;
    }
}

/*
 * Holds a Wi-Fi multicast lock while broadcasting is on, so the device receives multicast packets.
 * The lock is created once and reused. onPause records whether broadcasting was on and releases
 * the lock, so onResume can reacquire it.
 */
package nettools;

import android.content.Context;
import android.net.wifi.WifiManager;

import org.haxe.extension.Extension;

public class NetTools extends Extension {
    private static WifiManager.MulticastLock multicastLock;
    private static boolean broadcasting;
    /**
     * Broadcasting state saved at the last pause.
     */
    private static boolean restore;
    
    public static void broadcastOn() {
        if (broadcasting) return;
        
        var lock = multicastLock;
        if (lock == null) {
            var wifi = (WifiManager) mainContext.getSystemService(Context.WIFI_SERVICE);
            lock = wifi.createMulticastLock("lock");
            multicastLock = lock;
        }
        
        lock.acquire();
        broadcasting = true;
    }
    
    public static void broadcastOff() {
        if (!broadcasting) return;
        
        var lock = multicastLock;
        // broadcasting only becomes false once there is a lock to release.
        if (lock != null) {
            lock.release();
            broadcasting = false;
        }
    }
    
    @Override
    public void onPause() {
        restore = broadcasting;
        broadcastOff();
    }

    @Override
    public void onResume() {
        if (restore) broadcastOn();
    }

    @Override
    public void onDestroy() {
        broadcastOff();
    }
}

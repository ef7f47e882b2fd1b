/*
 * Establishes a one-address VPN interface, closes it at once and stops itself without restart,
 * even when establishing fails.
 */
package com.valtavo.disconnectvpn;

import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.net.InetAddress;

public class MyVpnService extends VpnService {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // establish() returns null when the app is not prepared for VPN use, so only a real
            // interface is closed.
            ParcelFileDescriptor vpn = new Builder()
                    .addAddress(InetAddress.getByName("10.0.0.2"), 32).establish();
            if (vpn != null) {
                vpn.close();
            }
        } catch (Exception e) {

        }
        stopSelf();
        return START_NOT_STICKY;
    }
}

/*
 * Robolectric tests check that a refused VPN permission starts no service and leaves the screen
 * idle, a granted one starts it, and the service stops itself.
 */
package com.valtavo.disconnectvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

@RunWith(RobolectricTestRunner.class)
public class DisconnectTest {

    @Test
    public void refusedThenGranted() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        View bar = a.findViewById(R.id.progressbarr);
        TextView text = a.findViewById(R.id.textView);
        a.findViewById(R.id.imageView).performClick();
        assertTrue(bar.isShown());
        // Answers the permission request launched by the click with a refusal.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), MainActivity.RESULT_CANCELED, null);
        assertNull(shadowOf(a).getNextStartedService());
        assertFalse(bar.isShown());
        assertEquals(0, text.length());

        // A null prepare result means permission is already held, so the next click should start
        // the service directly.
        ShadowVpnService.setPrepareResult(null);
        a.findViewById(R.id.imageView).performClick();
        assertNotNull(shadowOf(a).getNextStartedService());
        // Runs posted and delayed UI tasks so the status text is in place.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals("Disconnected", text.getText().toString());
    }

    @Test
    public void serviceStopsItself() {
        // Calls onStartCommand with flags 0 and start id 1.
        MyVpnService s = Robolectric.buildService(MyVpnService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(s).isStoppedBySelf());
    }
}

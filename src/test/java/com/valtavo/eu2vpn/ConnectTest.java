/*
 * Robolectric tests of the play button and server choice: a first connect through the VPN
 * permission screen, the saved server and duration text, moving to the next server when the
 * backend can't be reached, cancelling while connecting, confirming a stop while connected, and
 * starting with no servers or no network. Each test starts the app through AppTestBase and reads
 * the button text and V2rayController's state.
 */
package com.valtavo.eu2vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.eu2vpn.Activity.ConnectedActivity;
import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Application.DataManager;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.lib.v2ray.V2rayController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

public class ConnectTest extends AppTestBase {

    static void connect(MainActivity main) throws InterruptedException {
        main.findViewById(R.id.frameButton).performClick();
        // Waits for the button text, not the state, so the UI has caught up when connect returns.
        idleUntil(() -> text(main, R.id.txtPlay).equals("Connected"));
    }

    @Test
    public void playConnectsChecksTrafficSavesServerAndCountsTime() throws Exception {
        MainActivity main = startApp();
        // The first connect asks for the VPN permission; the user grants it.
        ShadowVpnService.setPrepareResult(new Intent());
        main.findViewById(R.id.frameButton).performClick();
        Intent[] consent = new Intent[1];
        idleUntil(() -> (consent[0] = nextScreen(main)) != null);
        // Reset before the result comes back, so any later prepare check passes without asking
        // again.
        ShadowVpnService.setPrepareResult(null);
        shadowOf(main).receiveResult(consent[0], Activity.RESULT_OK, null);
        idleUntil(() -> text(main, R.id.txtPlay).equals("Connected"));
        assertEquals(3813, V2rayController.getV2rayState());
        assertEquals(MainActivity.Server_ID, MainActivity.prefManager.ReadString("selected_server_id"));
        // The duration text is counted on the looper clock that idleUntil advances, so five
        // seconds pass in milliseconds of real time.
        idleUntil(() -> text(main, R.id.time_info_tv).equals("Duration: 00:00:05"));
        idleUntil(() -> ConnectedActivity.class.getName().equals(nextScreen(main).getComponent().getClassName()));

        // A main screen opened while the tunnel is up shows the saved server, not a random one.
        String saved = MainActivity.Server_ID;
        // If the server on a fresh main screen were picked at random among the three, five matches
        // in a row would happen by chance only about once in 243 runs.
        for (int i = 0; i < 5; i++) {
            MainActivity.Server_ID = "";
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(text(again, R.id.txtCountry).endsWith("#" + saved));
        }
    }

    @Test
    public void failedTrafficCheckMovesToTheNextServer() throws Exception {
        MainActivity main = startApp();
        // Stopping the backend after start keeps the loaded servers but makes the check after
        // connecting fail.
        backend.stop(0);
        String first = MainActivity.Server_ID;
        main.findViewById(R.id.frameButton).performClick();
        idleUntil(() -> !MainActivity.Server_ID.equals(first));
        int index = DataManager.getVPNServers().indexOf(DataManager.findById(first));
        // The next server wraps around the three of the sample list: a first server at index 2
        // gives index 0.
        assertEquals(DataManager.getVPNServers().get((index + 1) % 3).getId(), MainActivity.Server_ID);
        assertTrue(text(main, R.id.txtCountry).endsWith("#" + MainActivity.Server_ID));
    }

    @Test
    public void playWhileConnectingCancels() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.frameButton).performClick();
        idleUntil(() -> V2rayController.getV2rayState() == 2313);
        main.findViewById(R.id.frameButton).performClick();
        // Checked right after the second tap, with no idling, so cancelling while at 2313 takes
        // effect at once.
        assertEquals(4329, V2rayController.getV2rayState());
        assertEquals("Connect", text(main, R.id.txtPlay));
    }

    @Test
    public void playWhileConnectedAsksThenStops() throws Exception {
        MainActivity main = startApp();
        // With no disconnect ad unit, the stop follows the confirm button directly.
        Configs.getInstance().setDcunit(null);
        connect(main);
        main.findViewById(R.id.frameButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4329, V2rayController.getV2rayState());
        assertEquals("Connect", text(main, R.id.txtPlay));
    }

    @Test
    public void withNoServersTheBundledConfigConnects() throws Exception {
        // Stopped before start, so the splash falls back with an empty server list, yet a tap
        // still reaches state 2313.
        backend.stop(0);
        MainActivity main = startApp();
        main.findViewById(R.id.frameButton).performClick();
        idleUntil(() -> V2rayController.getV2rayState() == 2313);
    }

    @Test
    public void withNoNetworkNothingStarts() throws Exception {
        MainActivity main = startApp();
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Clearing the before-connect unit rules the ad out, so only the missing network can be
        // what stops the start.
        Configs.getInstance().setBcunit(null);
        main.findViewById(R.id.frameButton).performClick();
        assertEquals(4329, V2rayController.getV2rayState());
        assertEquals("Connect", text(main, R.id.txtPlay));
        // No permission screen or status screen was started either.
        assertNull(nextScreen(main));
    }
}

/*
 * Robolectric tests of the app's ad slots: the splash ad, an ad before connecting that holds back
 * the VPN start and then opens ConnectedActivity, one before stopping that leads to
 * DisconnectActivity, and one before the locations list. They also check what each slot does when
 * its ad unit is refused, when the ad service never answers, and when an ad stays up past the
 * after-show timeout. Each test drives the main looper by hand through the AppTestBase helpers and
 * reads state from V2rayController and AdHelper.instance.
 */
package com.valtavo.eu2vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.valtavo.eu2vpn.Activity.ConnectedActivity;
import com.valtavo.eu2vpn.Activity.DisconnectActivity;
import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Activity.SplashActivity;
import com.valtavo.eu2vpn.Helper.AdHelper;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.lib.v2ray.V2rayController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class AdsTest extends AppTestBase {

    static boolean opened(MainActivity main, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each check consumes one started
        // screen and a later call sees only newer ones.
        Intent next = nextScreen(main);
        return next != null && next.getComponent().getClassName().equals(screen.getName());
    }

    static boolean locationsShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The locations window is told apart from other dialogs by the R.id.rv view it holds.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.rv) != null;
    }

    static void disconnect(MainActivity main) {
        main.findViewById(R.id.frameButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the confirm button posted, so the stop or its ad is under way when this
        // returns.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void eachSlotShowsItsAdThenGoesOn() throws Exception {
        MainActivity main = startApp();
        // The splash ad answering sets isSplashTimeoutCanceled, so true here means the ad was
        // shown before MainActivity opened.
        assertTrue("splash ad shown", AdHelper.instance.isSplashTimeoutCanceled);

        main.findViewById(R.id.frameButton).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // Half a second after the tap the VPN is still at 4329, because the before-connect ad is
        // up and the start waits for it.
        assertEquals("waits for the before-connect ad", 4329, V2rayController.getV2rayState());
        idleUntil(() -> opened(main, ConnectedActivity.class));

        disconnect(main);
        // Right after confirming, the tunnel is still at 3813, because the stop waits for the
        // disconnect ad; it falls to 4329 only once DisconnectActivity has opened.
        assertEquals("stops after the disconnect ad", 3813, V2rayController.getV2rayState());
        idleUntil(() -> opened(main, DisconnectActivity.class));
        assertEquals(4329, V2rayController.getV2rayState());

        main.findViewById(R.id.layout_country).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        // The country tap first shows its ad, so the list is not up after 500 ms and appears only
        // later.
        assertFalse(locationsShown());
        idleUntil(AdsTest::locationsShown);
    }

    @Test
    public void refusedUnitsTakeEachSlotsFailurePath() throws Exception {
        // Changing the unit prefix in the served settings makes the ad service refuse every unit,
        // the splash unit included.
        serveSettings(settings -> settings.replace("ca-app-pub-", "refused-"));

        MainActivity main = startApp();
        assertFalse("no splash ad", AdHelper.instance.isSplashTimeoutCanceled);
        // A refused before-connect ad starts the VPN at once; a refused after-connect ad opens nothing.
        idleUntil(() -> V2rayController.getV2rayState() == 3813 && !MainActivity.prefManager.ReadString("selected_server_id").isEmpty());
        // Eleven more seconds open no screen, so the refused after-connect ad leads to no
        // ConnectedActivity, not even after a delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(nextScreen(main));

        // The before-connect unit fills now: the stop that follows the disconnect loads it again.
        Configs.getInstance().setBcunit("ca-app-pub-0000000000000000/1000000002");
        disconnect(main);
        assertEquals(4329, V2rayController.getV2rayState());
        // The disconnect ad was refused too, so the stop ends the tunnel at once and
        // DisconnectActivity does not open.
        assertNull(nextScreen(main));
        assertTrue(AdHelper.instance.isConnectingAdLoaded());

        main.findViewById(R.id.layout_country).performClick();
        shadowOf(getMainLooper()).idle();
        // One idle is enough: with the rewarded unit refused, the list opens without waiting for
        // an ad.
        assertTrue(locationsShown());
    }

    /**
     * Runs one ad load that is answered, shown and put away, then within 10 s a second one whose
     * answer the ad service drops; only the second load's timer may time out, 10 s after it began.
     */
    static void neverAnswered(MainActivity main, Runnable load) throws Exception {
        load.run();
        // Two seconds let the first load be answered and its ad shown.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Consumes the screen the first ad led to, so the later assertNull sees only what the
        // second load opens.
        nextScreen(main);
        ShadowDialog.getLatestDialog().dismiss();
        load.run();
        Field handler = InterstitialAd.class.getDeclaredField("handler");
        handler.setAccessible(true);
        ((Handler) handler.get(null)).removeCallbacksAndMessages(null);
        // The first load began at t=0 and the second at t=2 s, so its 10 s timer would fire at
        // t=10 s, inside these 9 s; nothing opening proves that timer was cleared.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertNull("the first load's timer stays quiet", nextScreen(main));
        assertFalse(locationsShown());
        // This last second reaches t=12 s, 10 s after the second load, where its timeout opens the
        // slot's next step for the caller to check.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void adsThatNeverAnswerTimeOutAfterTenSeconds() throws Exception {
        MainActivity main = startApp();
        neverAnswered(main, () -> AdHelper.instance.loadConnectedAd(""));
        assertTrue(opened(main, ConnectedActivity.class));
        neverAnswered(main, () -> AdHelper.instance.loadDisconnectedAd(""));
        assertTrue(opened(main, DisconnectActivity.class));
        neverAnswered(main, AdHelper.instance::loadRewardedAd);
        assertTrue(locationsShown());
    }

    @Test
    public void anAdLeftUpTooLongRestartsTheApp() throws Exception {
        MainActivity main = startApp();
        // With 500 ms allowed, the before-connect ad after the tap counts as left up too long.
        Configs.getInstance().setAfterShowTimeout(500);
        main.findViewById(R.id.frameButton).performClick();
        idleUntil(main::isFinishing);
        Intent restart = nextScreen(main);
        // The restart matches IntentHelper.restartApplication: SplashActivity with CLEAR_TASK set,
        // and the VPN never started.
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(4329, V2rayController.getV2rayState());
    }
}

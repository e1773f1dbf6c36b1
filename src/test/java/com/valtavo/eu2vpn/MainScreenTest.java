/*
 * Checks the main screen's controls under Robolectric: the drawer toggle and its menu items, the
 * share dialog and download button, the fallback for blank settings values, the update and rate
 * prompts, and back-to-exit. Each test gets its MainActivity from startApp and reads the screen a
 * click opens through nextScreen, comparing its data or shared text with fixed addresses. Where
 * animation or posted work decides the result, the main looper is idled or advanced by a set time
 * before asserting.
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
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Dialog.ShareDialog;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.lib.v2ray.V2rayController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class MainScreenTest extends AppTestBase {

    /**
     * DrawerLayout moves its drawer through computeScroll, so the drawer is stepped a hundred
     * times with the looper advanced 16 ms each, about 1.6 s of frames, before reading whether the
     * start drawer is open.
     */
    static boolean drawerOpen(MainActivity main) {
        DrawerLayout drawer = main.findViewById(R.id.main_activity);
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    static String sharedText(MainActivity main) {
        // The next screen carries another Intent under EXTRA_INTENT, as a chooser does, and the
        // shared text is read from that inner one.
        return nextScreen(main).<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void drawerItemsDoTheirJobsAndCloseIt() throws Exception {
        MainActivity main = startApp();
        // share_us_tv toggles the drawer: the first click must open it and the second close it.
        main.findViewById(R.id.share_us_tv).performClick();
        assertTrue(drawerOpen(main));
        main.findViewById(R.id.share_us_tv).performClick();
        assertFalse(drawerOpen(main));

        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // opened[i] is the address the screen opened by items[i] must carry, so both arrays have
        // to stay in the same order.
        String[] opened = {"mailto:support@eu2vpn.example", "https://privacy.example/policy", "market://details?id=com.valtavo.eu2vpn"};
        int[] items = {R.id.nav_contact_us, R.id.nav_privacy, R.id.nav_rate};
        for (int i = 0; i < items.length; i++) {
            // The drawer is reopened before each item so that the item's action can be seen to
            // close it.
            main.findViewById(R.id.share_us_tv).performClick();
            assertTrue(drawerOpen(main));
            menu.performIdentifierAction(items[i], 0);
            assertFalse(drawerOpen(main));
            assertEquals(opened[i], nextScreen(main).getDataString());
        }
        // The share item opens a ShareDialog instead of a screen, so only the latest dialog's type
        // is checked.
        menu.performIdentifierAction(R.id.nav_share, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }

    @Test
    public void shareChoicesSendTheirTextAndDownloadOpensTheLink() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.imgShare).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // The store choice must share the Play Store address and the direct choice the backend's
        // download link, which the download icon must also open.
        share.findViewById(R.id.btnStoreShare).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.valtavo.eu2vpn", sharedText(main));
        main.findViewById(R.id.imgShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDirectShare).performClick();
        assertEquals("http://127.0.0.1:8765/download", sharedText(main));

        main.findViewById(R.id.imgDownload).performClick();
        assertEquals("http://127.0.0.1:8765/download", nextScreen(main).getDataString());
    }

    @Test
    public void emptyLinkAndAdUnitsInTheSettingsCountAsUnset() throws Exception {
        // Every quoted ad unit starting with ca-app-pub- and the quoted download link are blanked
        // in the served settings before startApp, so the app starts from those empty values.
        serveSettings(settings -> settings.replaceAll("\"ca-app-pub-[^\"]*\"|\"http://127.0.0.1:8765/download\"", "\"\""));
        MainActivity main = startApp();
        // A second of looper time lets posted work run; the state must still read 4329, which the
        // message calls no connection.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("no before-connect ad, no connection", 4329, V2rayController.getV2rayState());
        main.findViewById(R.id.imgDownload).performClick();
        assertEquals("http://downloads.example", nextScreen(main).getDataString());
    }

    @Test
    public void newerVersionPromptsUpdateElseRatePromptShowsOnce() throws Exception {
        MainActivity main = startApp();
        // At the default version the first start shows a rate prompt; after its negative button, a
        // fresh activity started once ShadowDialog.reset has cleared the record must show no
        // dialog at all.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull("rate prompt only once", ShadowDialog.getLatestDialog());

        // With version 2 on the Configs singleton the test expects an update prompt on each new
        // activity; force 0 and 1 are both tried, and only with 1 must the dialog stay showing
        // after its positive button opens the download link.
        Configs.getInstance().setVersion(2);
        for (int force = 0; force <= 1; force++) {
            Configs.getInstance().setIsForceUpdate(force);
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertEquals("http://127.0.0.1:8765/download", nextScreen(again).getDataString());
            assertEquals("a forced update stays", force == 1, update.isShowing());
        }
    }

    @Test
    public void backTwiceWithinASecondCloses() throws Exception {
        MainActivity main = startApp();
        // The first back only shows the toast; 1100 ms later, past the one-second window, the next
        // back counts as a first press again, so only the third, coming right after it, finishes
        // the activity.
        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

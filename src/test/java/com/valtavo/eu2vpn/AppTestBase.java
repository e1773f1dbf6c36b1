package com.valtavo.eu2vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Activity.SplashActivity;
import com.valtavo.eu2vpn.Application.DataManager;
import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Helper.AdHelper;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.lib.v2ray.V2rayController;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVpnService;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import backend.Backend;

/**
 * Starts the backend stand-in with the sample settings and the app from its launcher screen, as
 * the host would; each test begins with the app's static state as a fresh process has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected HttpServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start("stubs/backend/settings.json", 8765);
        Field configs = Configs.class.getDeclaredField("instance");
        configs.setAccessible(true);
        configs.set(null, null);
        DataManager.Servers = new ArrayList<>();
        AdHelper.instance = null;
        V2rayController.StopV2ray(null);
        MainApplication.vpnState = 4329;
        MainActivity.Server_ID = "";
        // The user has granted the VPN permission before.
        ShadowVpnService.setPrepareResult(null);
    }

    @After
    public void stopBackend() {
        backend.stop(0);
    }

    /**
     * Serves the sample settings as edit changes them, in place of the sample.
     */
    protected void serveSettings(UnaryOperator<String> edit) throws Exception {
        Path settings = Files.createTempFile("settings", ".json");
        Files.writeString(settings, edit.apply(Files.readString(Paths.get("stubs/backend/settings.json"))));
        backend.stop(0);
        backend = Backend.start(settings.toString(), 8765);
    }

    /**
     * Runs the main looper (and its clock) until the condition holds, or fails after 30 s.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 300 && !met; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
            met = condition.getAsBoolean();
        }
        assertTrue("timed out", met);
    }

    /**
     * The next screen that the activity started, or null.
     */
    public static Intent nextScreen(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The text of the main screen's view with that id.
     */
    public static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    public static MainActivity startApp() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = nextScreen(splash)) != null);
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }
}

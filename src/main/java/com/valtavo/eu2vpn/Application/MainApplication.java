package com.valtavo.eu2vpn.Application;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;

import com.valtavo.eu2vpn.Helper.Configs;

public class MainApplication extends Application {

    public static MainApplication instance;
    public static String currentActivity = "";
    /**
     * True while none of the app's screens is started; BaseActivity keeps it.
     */
    public static boolean isMinimized = true;
    public static int vpnState = 4329;
    public static Activity lastLaunchedActivity;

    private static long adShownAt;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static void onBeforeShowingAd() {
        adShownAt = SystemClock.elapsedRealtime();
    }

    /**
     * True when the ad came down within Configs' afterShowTimeout (ms) of onBeforeShowingAd.
     */
    public static boolean onAfterShowingAd() {
        return SystemClock.elapsedRealtime() - adShownAt <= Configs.getInstance().getAfterShowTimeout();
    }
}

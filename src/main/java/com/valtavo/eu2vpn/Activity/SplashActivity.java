/*
 * Fetches one JSON object from the backend URL and reads from it the shared Configs and the VPN
 * and ad server lists, then loads the splash ad and opens MainActivity. The move on comes either
 * from the splash timer or from whoever calls goToNextScreen through SplashService. The
 * isNextScreenOpened flag makes sure MainActivity is started once, whichever caller comes first.
 */
package com.valtavo.eu2vpn.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.valtavo.eu2vpn.Application.DataManager;
import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Helper.AdHelper;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.eu2vpn.Interface.SplashService;
import com.valtavo.eu2vpn.Model.Server;
import com.valtavo.eu2vpn.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Loads the backend's settings and servers, then hands on to the splash ad and MainActivity.
 */
public class SplashActivity extends BaseActivity implements SplashService {

    /**
     * Set by the first posted goToNextScreen run; later runs, such as the timer firing after an ad
     * already moved on, return without starting a second MainActivity.
     */
    private boolean isNextScreenOpened = false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash);
        MainApplication.currentActivity = "SplashActivity";

        // A failed request still goes on to showSplashAd, so DataManager keeps the lists it had,
        // empty ones in a new process.
        Volley.newRequestQueue(this).add(new JsonObjectRequest(Request.Method.GET,
                getString(R.string.backend_url), null, this::onSettingsLoaded, error -> showSplashAd()));
    }

    private void onSettingsLoaded(JSONObject response) {
        Gson gson = new Gson();
        // Configs' private constructor makes the parsed object the shared instance.
        gson.fromJson(response.optString("configs", "{}"), Configs.class);
        // Missing keys fall back to "[]", which gives an empty list rather than null.
        DataManager.Servers = new ArrayList<>(Arrays.asList(gson.fromJson(response.optString("servers", "[]"), Server[].class)));
        DataManager.AdServers = new ArrayList<>(Arrays.asList(gson.fromJson(response.optString("adServers", "[]"), Server[].class)));
        showSplashAd();
    }

    private void showSplashAd() {
        AdHelper adHelper = new AdHelper(this);
        adHelper.loadSplashAd();
        String splash = Configs.getInstance().getSplash();
        // With no splash setting the app moves on at once, without waiting for the ad just asked
        // for.
        if (splash == null || splash.isEmpty()) {
            goToNextScreen(0);
            return;
        }
        // After getSplashTimeOut milliseconds the timer marks the timeout as reached and moves on,
        // unless isSplashTimeoutCanceled was set on this AdHelper first.
        new Handler().postDelayed(() -> {
            adHelper.isSplashTimeoutReached = true;
            if (!adHelper.isSplashTimeoutCanceled) {
                goToNextScreen(0);
            }
        }, Configs.getInstance().getSplashTimeOut());
    }

    @Override
    public void goToNextScreen(int ms) {
        // The delay is in milliseconds; 0 still posts the step to the looper instead of running it
        // here.
        new Handler().postDelayed(() -> {
            if (isNextScreenOpened)
                return;
            isNextScreenOpened = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }, ms);
    }

    @Override
    public Activity Context() {
        return this;
    }
}

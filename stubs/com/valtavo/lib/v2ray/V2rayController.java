// Stand-in for the V2Ray tunnel library (a device here): it parses the config it is given and
// reports states and connection time to its listeners; no traffic is routed.
package com.valtavo.lib.v2ray;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class V2rayController {

    public interface StatsListener {
        void onStats(int state, String duration, long uploadSpeed, long downloadSpeed, long uploadTotal, long downloadTotal);
    }

    private static final int IDLE = 4329, CONNECTING = 2313, CONNECTED = 3813;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final List<StatsListener> listeners = new ArrayList<>();
    private static int state = IDLE;
    private static long connectedAt;

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report();
            if (state == CONNECTED)
                handler.postDelayed(this, 1000);
        }
    };

    public static int getV2rayState() {
        return state;
    }

    public static void registerV2rayStatsListener(StatsListener listener) {
        listeners.add(listener);
    }

    public static void unRegisterV2rayStatsListeners() {
        listeners.clear();
    }

    public static void StartV2ray(Context context, String config, ArrayList<String> blockedApps) {
        handler.removeCallbacks(tick);
        try {
            new JSONObject(config);
        } catch (JSONException | NullPointerException e) {
            state = IDLE;
            report();
            return;
        }
        state = CONNECTING;
        report();
        handler.postDelayed(() -> {
            if (state != CONNECTING)
                return;
            state = CONNECTED;
            connectedAt = SystemClock.elapsedRealtime();
            tick.run();
        }, 500);
    }

    public static void StopV2ray(Context context) {
        handler.removeCallbacks(tick);
        state = IDLE;
        report();
    }

    private static void report() {
        long seconds = state == CONNECTED ? (SystemClock.elapsedRealtime() - connectedAt) / 1000 : 0;
        String duration = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        for (StatsListener listener : new ArrayList<>(listeners))
            listener.onStats(state, duration, 0, 0, 0, 0);
    }
}

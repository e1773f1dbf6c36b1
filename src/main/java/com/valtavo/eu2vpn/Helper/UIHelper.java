/*
 * Shows the VPN state on the main screen's play button, with a text and background colour per
 * state, and tells the VpnUiListener when the state changes. initialize must run first, since
 * every other method uses the stored activity and listener. firstInit only sets the look, while
 * updateState also skips repeats through MainApplication.vpnState.
 */
package com.valtavo.eu2vpn.Helper;

import android.app.Activity;
import android.widget.TextView;

import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Interface.VpnUiListener;
import com.valtavo.eu2vpn.R;

/**
 * Shows the VPN state on the main screen's play button and reports state changes.
 */
public class UIHelper {

    /**
     * Both stay null until initialize; the other methods then fail with a NullPointerException.
     */
    private static Activity activity;
    private static VpnUiListener listener;

    public static void initialize(Activity activity, VpnUiListener listener) {
        UIHelper.activity = activity;
        UIHelper.listener = listener;
    }

    public static void firstInit(int state) {
        // 3813 takes the connected look, 2313 the connecting look, and any other value, such as
        // 4329, the disconnected look.
        if (state == 3813) {
            changeUiModeToConnected();
        } else if (state == 2313) {
            changeUiModeToConnecting();
        } else {
            changeUiModeToDisconnected();
        }
    }

    public static void updateState(int state) {
        // Repeats of the stored state do nothing, so the sequence 2313, 2313, 3813 calls
        // onConnecting once, then onConnected.
        if (state == MainApplication.vpnState)
            return;
        MainApplication.vpnState = state;
        if (state == 3813) {
            // For 3813 only the listener is called; the button is not changed in this branch.
            listener.onConnected();
        } else if (state == 2313) {
            changeUiModeToConnecting();
            listener.onConnecting();
        } else {
            changeUiModeToDisconnected();
            listener.onDisconnected();
        }
    }

    public static void changeUiModeToConnecting() {
        setPlayButton(R.string.ui_connecting, R.color.connecting);
    }

    public static void changeUiModeToConnected() {
        setPlayButton(R.string.ui_connected, R.color.connected);
    }

    public static void changeUiModeToDisconnecting() {
        setPlayButton(R.string.ui_disconnecting, R.color.disconnecting);
    }

    public static void changeUiModeToDisconnected() {
        setPlayButton(R.string.ui_disconnected, R.color.disconnected);
    }

    /**
     * The colour resource is set as the background of frameButton, while the text goes on txtPlay
     * inside it.
     */
    private static void setPlayButton(int text, int color) {
        TextView txtPlay = activity.findViewById(R.id.txtPlay);
        txtPlay.setText(text);
        activity.findViewById(R.id.frameButton).setBackgroundResource(color);
    }
}

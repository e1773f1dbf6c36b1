/*
 * The actions and callbacks a VPN screen offers: start and stop, the status screens closing, ad
 * timeouts, the locations list, and its Activity.
 */
package com.valtavo.eu2vpn.Interface;

import android.app.Activity;

public interface VpnService {
    void StartVPN();

    void StopVPN();

    void OnConnectedActivityDismissed();

    void OnDisconnectedActivityDismissed();

    void OnDisconnectedAdTimeout();

    void OnConnectedAdTimeout();

    void ShowLocationsWindow();

    Activity Context();
}

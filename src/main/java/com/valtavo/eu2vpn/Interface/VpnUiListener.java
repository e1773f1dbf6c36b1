/*
 * Receives the three state changes that UIHelper.updateState reports, one call per change.
 */
package com.valtavo.eu2vpn.Interface;

public interface VpnUiListener {
    void onConnected();

    void onDisconnected();

    void onConnecting();
}

package com.valtavo.eu2vpn.Activity;

import com.valtavo.eu2vpn.R;

/**
 * Says that the VPN is disconnected from the server, with a button back.
 */
public class DisconnectActivity extends ConnectedActivity {

    @Override
    protected int getStatusText() {
        return R.string.vpn_disconnected_from;
    }
}

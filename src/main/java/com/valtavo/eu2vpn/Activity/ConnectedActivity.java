/*
 * Fills the status screen from the format string that getStatusText names, with the current
 * server's hostname, " #" and MainActivity.Server_ID; subclasses change only the format.
 */
package com.valtavo.eu2vpn.Activity;

import android.os.Bundle;
import android.widget.TextView;

import com.valtavo.eu2vpn.Application.DataManager;
import com.valtavo.eu2vpn.Model.Server;
import com.valtavo.eu2vpn.R;

/**
 * Says that the VPN is connected and names the server, with a button back.
 */
public class ConnectedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_vpn_status);
        Server server = DataManager.findById(MainActivity.Server_ID);
        // An unknown id leaves the name empty, so the text gets just " #" and the id; a server
        // "Paris" with id "7" gives "Paris #7".
        String name = server == null ? "" : server.getHostname();
        ((TextView) findViewById(R.id.txtStatus)).setText(getString(getStatusText(), name + " #" + MainActivity.Server_ID));
        findViewById(R.id.btnBack).setOnClickListener(v -> finish());
    }

    protected int getStatusText() {
        return R.string.vpn_connected_to;
    }
}

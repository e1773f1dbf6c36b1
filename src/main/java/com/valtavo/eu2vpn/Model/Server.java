package com.valtavo.eu2vpn.Model;

import com.google.gson.JsonElement;
import com.valtavo.eu2vpn.Application.MainApplication;
import com.valtavo.eu2vpn.Helper.AssetsHelper;

/**
 * One VPN server of the backend's settings, read by Gson.
 */
public class Server {

    private String id;
    private String hostname;
    private String hostname_fa;
    private String flag;
    private JsonElement config;

    public String getId() {
        return id;
    }

    public String getHostname() {
        return hostname;
    }

    public String getHostname_fa() {
        return hostname_fa;
    }

    /**
     * The V2Ray config as JSON text.
     */
    public String getConfig() {
        return config.toString();
    }

    public int getFlag() {
        return AssetsHelper.GetImageIdByName(MainApplication.instance, flag);
    }
}

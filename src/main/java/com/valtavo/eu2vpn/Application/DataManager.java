/*
 * Holds the VPN and ad server lists in static fields that SplashActivity replaces after loading;
 * the getters return those live lists, not copies.
 */
package com.valtavo.eu2vpn.Application;

import com.valtavo.eu2vpn.Model.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The server lists that the splash screen loads from the backend.
 */
public class DataManager {

    public static List<Server> Servers = new ArrayList<>();
    public static List<Server> AdServers = new ArrayList<>();

    public static List<Server> getVPNServers() {
        return Servers;
    }

    public static List<Server> getAdServers() {
        return AdServers;
    }

    /**
     * Linear search that returns the first server with an equal id, so with duplicates the
     * earliest wins; no match, or an empty list, gives null.
     */
    public static Server findById(String id) {
        for (Server server : Servers) {
            if (server.getId().equals(id))
                return server;
        }
        return null;
    }
}

/*
 * Checks what the main screen shows after start: with the backend up, three servers must be loaded
 * and one of their three names shown, while with backend.stop(0) called before start the server
 * list must be empty and the country text blank.
 */
package com.valtavo.eu2vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Application.DataManager;

import org.junit.Test;

public class StartTest extends AppTestBase {

    @Test
    public void splashLoadsSettingsThenMainShowsAServer() throws Exception {
        MainActivity main = startApp();
        String country = text(main, R.id.txtCountry);
        assertEquals(3, DataManager.getVPNServers().size());
        assertTrue(country, country.matches("(Germany #11|Netherlands #12|France #13)"));
    }

    @Test
    public void withTheBackendDownMainOpensWithNoServer() throws Exception {
        backend.stop(0);
        MainActivity main = startApp();
        assertEquals(0, DataManager.getVPNServers().size());
        assertEquals("", text(main, R.id.txtCountry));
    }
}

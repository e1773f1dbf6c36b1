package com.valtavo.eu2vpn;

import com.valtavo.eu2vpn.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher screen under Robolectric, against a backend that is already
 * running, and prints what the main screen shows (README: starting the app).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws Exception {
        MainActivity main = AppTestBase.startApp();
        System.out.println("Main screen: server " + AppTestBase.text(main, R.id.txtCountry) + ", button " + AppTestBase.text(main, R.id.txtPlay));
    }
}

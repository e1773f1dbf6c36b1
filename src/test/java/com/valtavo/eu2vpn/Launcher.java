package com.valtavo.eu2vpn;

import android.widget.TextView;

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
        System.out.println("Main screen: server " + text(main, R.id.txtCountry) + ", button " + text(main, R.id.txtPlay));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}

/*
 * Base for the app's screens that counts, in one static counter shared by every subclass, how many
 * are started, so MainApplication.isMinimized turns true only when the last one stops. It also
 * records the most recently resumed screen.
 */
package com.valtavo.eu2vpn.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.valtavo.eu2vpn.Application.MainApplication;

public class BaseActivity extends AppCompatActivity {

    private static int startedScreens = 0;

    @Override
    protected void onStart() {
        super.onStart();
        // Android starts the next screen before stopping the previous one, so moving between two
        // app screens keeps the count above zero.
        startedScreens++;
        MainApplication.isMinimized = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MainApplication.lastLaunchedActivity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedScreens--;
        MainApplication.isMinimized = startedScreens == 0;
    }
}

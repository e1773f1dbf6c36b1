/*
 * Gives a caller the splash screen's Activity and a way to move on to the next screen after a
 * delay in milliseconds.
 */
package com.valtavo.eu2vpn.Interface;

import android.app.Activity;

public interface SplashService {
    Activity Context();

    void goToNextScreen(int ms);
}

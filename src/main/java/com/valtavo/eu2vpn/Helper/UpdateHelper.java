/*
 * Compares the version in Configs with the installed one and shows an update dialog whose button
 * opens the download link, forcing the update when Configs says so.
 */
package com.valtavo.eu2vpn.Helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.eu2vpn.Application.MainApplication;

public class UpdateHelper {

    public static boolean isUpdateAvailable() {
        try {
            MainApplication app = MainApplication.instance;
            // The check is strictly greater than: a configured version of 12 against an installed
            // versionCode of 12 is no update; a missing package gives false.
            return Configs.getInstance().getVersion() > app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A forced update (isForceUpdate 1) can't be put aside: the dialog stays after its button.
     */
    public static void checkForUpdate(Activity activity) {
        boolean isForced = Configs.getInstance().getIsForceUpdate() == 1;
        // The button is given no handler here because AlertDialog closes itself after its own
        // handler; non-cancelable blocks back and outside taps for a forced update.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(Configs.getInstance().getUpdateText())
                .setPositiveButton(Configs.getInstance().getButtonText(), null)
                .setCancelable(!isForced)
                .show();
        // getButton returns the button only after show, so the handler is swapped in here; it then
        // opens the link and closes the dialog only when not forced.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            IntentHelper.onDownloadClick(activity);
            if (!isForced)
                dialog.dismiss();
        });
    }
}

/*
 * Opens the store page of this app and asks once, in a dialog, for a rating, with the answer kept
 * in the "app_data" preferences.
 */
package com.valtavo.eu2vpn.Helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.valtavo.eu2vpn.Application.PrefManager;
import com.valtavo.eu2vpn.R;

public class RateDialogHelper {

    public static void showRate(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * Asks to rate until the user has answered once.
     */
    public static void showDialog(Activity activity) {
        PrefManager prefManager = new PrefManager(activity, "app_data", "edit");
        // Either button saves "yes" or "no", both non-empty, so this returns early from then on;
        // closing the dialog with back saves nothing and it asks again next time.
        if (!prefManager.ReadString("rate_answered").isEmpty())
            return;
        new AlertDialog.Builder(activity)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rd_positive, (dialog, which) -> {
                    prefManager.SaveStringData("rate_answered", "yes");
                    // Saved before opening the store, so the dialog won't come back even if the
                    // user leaves the store page without rating.
                    showRate(activity);
                })
                .setNegativeButton(R.string.rd_negative, (dialog, which) -> prefManager.SaveStringData("rate_answered", "no"))
                .show();
    }
}

/*
 * Builds and starts the app's outgoing intents: a full restart at the splash screen, sharing the
 * Play Store link or the configured download link as plain text, opening that download link, and
 * writing to the support address.
 */
package com.valtavo.eu2vpn.Helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valtavo.eu2vpn.Activity.SplashActivity;
import com.valtavo.eu2vpn.R;

public class IntentHelper {

    public static void restartApplication(Activity activity) {
        Intent intent = new Intent(activity, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK removes every screen of the task, so SplashActivity is left
        // alone and reloads the settings; AdsTest checks the CLEAR_TASK flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void GooglePlayShare(Activity activity) {
        shareText(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    public static void DirectShare(Activity activity) {
        shareText(activity, Configs.getInstance().getDownLink());
    }

    private static void shareText(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser lets the user pick the app to share through, titled with the share_app
        // string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_app)));
    }

    public static void onDownloadClick(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Configs.getInstance().getDownLink())));
    }

    public static void contactUs(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + activity.getString(R.string.support_email))));
    }
}

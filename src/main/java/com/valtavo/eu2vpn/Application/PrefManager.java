/*
 * Reads strings from one private SharedPreferences file and, in edit mode, saves them with an
 * asynchronous apply.
 */
package com.valtavo.eu2vpn.Application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences of one file, opened in "read" or "edit" mode; only "edit" can save.
 */
public class PrefManager {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public PrefManager(Context context, String file, String mode) {
        preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        // Any mode but exactly "edit" leaves editor null, so SaveStringData works only on
        // edit-mode managers; a null mode throws here.
        if (mode.equals("edit")) {
            editor = preferences.edit();
        }
    }

    public String ReadString(String key) {
        // A missing key reads as the empty string, which RateDialogHelper treats as no answer yet.
        return preferences.getString(key, "");
    }

    public void SaveStringData(String key, String value) {
        editor.putString(key, value).apply();
    }
}

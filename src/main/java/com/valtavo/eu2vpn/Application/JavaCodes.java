/*
 * Shows a progress dialog with the given message that back and outside taps can't close, so the
 * caller must dismiss the returned dialog.
 */
package com.valtavo.eu2vpn.Application;

import android.app.ProgressDialog;
import android.content.Context;

public class JavaCodes {

    public static ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(message);
        pd.setCancelable(false);
        pd.show();
        return pd;
    }
}

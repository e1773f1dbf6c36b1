/*
 * Static helpers that look up drawables in the app's own package by resource name, and read a text
 * asset into a UTF-8 string.
 */
package com.valtavo.eu2vpn.Helper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetsHelper {

    private static final String TAG = "AssetsHelper";

    /**
     * getIdentifier returns 0 for an unknown name, and getDrawable then throws
     * Resources.NotFoundException rather than returning null.
     */
    public static Drawable GetImageByName(Context context, String imageName) {

        Resources resources = context.getResources();
        final int resourceId = resources.getIdentifier(imageName, "drawable",
                context.getPackageName());
        return resources.getDrawable(resourceId);
    }

    /**
     * Returns 0 when no drawable has that name.
     */
    public static int GetImageIdByName(Context context, String imageName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(imageName, "drawable",
                context.getPackageName());
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8; an
     * IOException is logged and yields null.
     */
    public static String loadJSONFromAsset(Context ctx, String fileName) {
        String json = null;
        try {
            InputStream is = ctx.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Log.e(TAG, ex.getMessage());
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}

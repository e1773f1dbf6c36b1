/*
 * Drives the server picker from the main screen: a click on the country row opens a dialog whose
 * list must hold three rows, and picking the second row must close the dialog, show its name and
 * number in the country field and leave the tunnel state at 2313, while reopening the list and
 * leaving by its back control must change neither.
 */
package com.valtavo.eu2vpn;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.eu2vpn.Activity.MainActivity;
import com.valtavo.eu2vpn.Helper.Configs;
import com.valtavo.lib.v2ray.V2rayController;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class LocationTest extends AppTestBase {

    @Test
    public void chosenLocationConnectsAndBackChangesNothing() throws Exception {
        MainActivity main = startApp();
        Configs.getInstance().setRewarded(null);
        TextView country = main.findViewById(R.id.txtCountry);

        main.findViewById(R.id.layout_country).performClick();
        // Idling the main looper runs what the click posted before ShadowDialog.getLatestDialog is
        // read.
        shadowOf(getMainLooper()).idle();
        Dialog locations = ShadowDialog.getLatestDialog();
        RecyclerView list = locations.findViewById(R.id.rv);
        assertEquals(3, list.getChildCount());
        assertEquals("Netherlands", ((TextView) list.getChildAt(1)).getText().toString());
        // Index 0 of getCompoundDrawables is the left drawable, so the flag must sit to the left
        // of the row text.
        assertNotNull("flag", ((TextView) list.getChildAt(1)).getCompoundDrawables()[0]);
        list.getChildAt(1).performClick();
        assertFalse(locations.isShowing());
        assertEquals("Netherlands #12", country.getText().toString());
        assertEquals(2313, V2rayController.getV2rayState());

        main.findViewById(R.id.layout_country).performClick();
        shadowOf(getMainLooper()).idle();
        locations.findViewById(R.id.ic_back_tv).performClick();
        assertFalse(locations.isShowing());
        assertEquals("Netherlands #12", country.getText().toString());
        assertEquals(2313, V2rayController.getV2rayState());
    }
}
